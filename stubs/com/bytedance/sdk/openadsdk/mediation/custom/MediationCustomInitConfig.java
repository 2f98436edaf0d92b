// Stand-in for the CSJ/GroMore mediation SDK (custom-adapter API): no mediation runs here, so the
// adapters are never asked to load; the members the adapters call exist and report nothing.
package com.bytedance.sdk.openadsdk.mediation.custom;

public class MediationCustomInitConfig {
    private final String appId;
    private final String appKey;

    public MediationCustomInitConfig(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
