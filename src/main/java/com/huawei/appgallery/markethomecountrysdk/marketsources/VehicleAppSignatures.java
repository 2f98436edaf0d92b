/*
 * Reports the vehicle market package name and its single SHA-256 digest; this package name differs
 * from the one in CarAppSignatures.
 */
package com.huawei.appgallery.markethomecountrysdk.marketsources;

import java.util.ArrayList;

public class VehicleAppSignatures extends PackageSignatureSource {
    @Override
    public final String getPackageName() {
        // 车载应用市场 包名
        return "com.huawei.appmarket.vehicle";
    }

    @Override
    public final ArrayList<String> getSignatures() {
        // A new list per call, so a caller's edits never reach later results.
        ArrayList<String> signatures = new ArrayList<>();

        // 车载应用市场 sha-256 签名
        signatures.add("AF31957DA537B4791BD8F0B92B5ADCA38DBEC1743449CE90046CB05632BC02F3");

        return signatures;
    }
}
