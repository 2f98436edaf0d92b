// Stand-in for a missing part of the vendored Bayes basic SDK (com.solraren.sdk.basic), written from its
// callers: a small helper doing its plain job.
package com.solraren.sdk.basic.single;

/** Run-time state of the SDK, kept in SingletonHolder. */
public class SdkHelper {
    public String bundleName = "";
    public boolean hasPkgListUpdate = false;
    public boolean initReported = false;
    public boolean oaidReady = false;
    public long sdkInitTime = 0L;
}
