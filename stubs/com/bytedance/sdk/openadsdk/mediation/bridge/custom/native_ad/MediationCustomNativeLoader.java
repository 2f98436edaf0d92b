// Stand-in for the CSJ/GroMore mediation SDK (custom-adapter API): no mediation runs here, so the
// adapters are never asked to load; the members the adapters call exist and report nothing.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomAdBaseLoader;

import java.util.List;

public abstract class MediationCustomNativeLoader extends MediationCustomAdBaseLoader {
    public void callLoadSuccess(List<MediationCustomNativeAd> ads) {
    }
}
