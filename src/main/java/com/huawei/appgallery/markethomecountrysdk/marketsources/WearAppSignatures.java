/*
 * Exposes the wear market package name and its single accepted SHA-256 digest through
 * PackageSignatureSource.
 */
package com.huawei.appgallery.markethomecountrysdk.marketsources;

import java.util.ArrayList;

public class WearAppSignatures extends PackageSignatureSource {
    @Override
    public final String getPackageName() {
        return "com.huawei.appmarket.wear";
    }

    @Override
    public final ArrayList<String> getSignatures() {
        // Freshly built on each call and holds one 64-character uppercase hex digest.
        ArrayList<String> sigList = new ArrayList<>();
        sigList.add("A9436644E0BD71FF512C63839F8AC27114399F36956958688555DFCC63257EDE");
        return sigList;
    }
}
