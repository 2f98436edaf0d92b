package com.huawei.appgallery.markethomecountrysdk.marketsources;

import java.util.ArrayList;

/****************************************************************
 * Application signature information center
 */
public abstract class PackageSignatureSource {
    /**
     * @return Application package name
     */
    abstract public String getPackageName();

    /**
     * @return Signature information
     * sha-256
     */
    abstract public ArrayList<String> getSignatures();
}
