/*
 * Gives the phone market package name together with two accepted signature digests, returned as a
 * list of uppercase hex strings.
 */
package com.huawei.appgallery.markethomecountrysdk.marketsources;

import java.util.ArrayList;

public class MarketAppSignatures extends PackageSignatureSource {
    @Override
    public final String getPackageName() {
        return "com.huawei.appmarket";
    }

    @Override
    public final ArrayList<String> getSignatures() {
        // A fresh list per call holds both digests in the order added, and edits by a caller do
        // not carry into later calls.
        ArrayList<String> sigList = new ArrayList<>();
        // 手机应用市场 SHA-256 签名
        sigList.add("3BAF59A2E5331C30675FAB35FF5FFF0D116142D3D4664F1C3CB804068B40614F");
        // 手机应用市场 SHA-256 签名
        sigList.add("FFE391E0EA186D0734ED601E4E70E3224B7309D48E2075BAC46D8C667EAE7212");

        return sigList;
    }
}
