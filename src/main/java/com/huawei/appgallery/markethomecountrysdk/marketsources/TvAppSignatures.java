/*
 * Supplies the TV market package name and its single accepted SHA-256 digest via
 * PackageSignatureSource.
 */
package com.huawei.appgallery.markethomecountrysdk.marketsources;

import java.util.ArrayList;

public class TvAppSignatures extends PackageSignatureSource {
    @Override
    public final String getPackageName() {
        return "com.huawei.appmarket.tv";
    }

    @Override
    public final ArrayList<String> getSignatures() {
        // Each call builds a new one-element list holding a 64-character uppercase hex digest.
        ArrayList<String> sigList = new ArrayList<>();
        sigList.add("CE1EF7188F820973C191227D95D54311ED3A65EC83E37009E898A1C058BBC775");
        return sigList;
    }
}
