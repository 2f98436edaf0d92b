// Stand-in for the CSJ/GroMore mediation SDK (custom-adapter API): no mediation runs here, so the
// adapters are never asked to load; the members the adapters call exist and report nothing.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;

import java.util.Map;

public abstract class MediationCustomInitLoader {
    public abstract String getNetworkSdkVersion();

    public abstract void initializeADN(Context context, MediationCustomInitConfig config, Map<String, Object> extra);

    public void callInitSuccess() {
    }
}
