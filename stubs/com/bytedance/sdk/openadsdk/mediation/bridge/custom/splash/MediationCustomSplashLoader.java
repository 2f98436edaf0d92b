// Stand-in for the CSJ/GroMore mediation SDK (custom-adapter API): no mediation runs here, so the
// adapters are never asked to load; the members the adapters call exist and report nothing.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomAdBaseLoader;

public abstract class MediationCustomSplashLoader extends MediationCustomAdBaseLoader {
    public abstract void showAd(ViewGroup container);

    public void callSplashAdShow() {
    }

    public void callSplashAdClicked() {
    }

    public void callSplashAdSkip() {
    }

    public void callSplashAdDismiss() {
    }
}
