/*
 * Pairs the car market package name with its one accepted SHA-256 signature digest, exposed
 * through the PackageSignatureSource contract.
 */
package com.huawei.appgallery.markethomecountrysdk.marketsources;

import java.util.ArrayList;

public class CarAppSignatures extends PackageSignatureSource {
    @Override
    public final String getPackageName() {
        // 车机应用市场 包名
        return "com.huawei.appmarket.car";
    }

    @Override
    public final ArrayList<String> getSignatures() {
        // A new list is built on every call, so callers may edit it without changing later
        // results.
        ArrayList<String> sigList = new ArrayList<>();
        //车机应用市场sha-256签名
        sigList.add("38FD5031B1C4C081E382AC2EA7ABE8C107931CB30E15DEE9A8396E104572FFA4");

        return sigList;
    }
}
