// Stand-in for the CSJ/GroMore mediation SDK (custom-adapter API): no mediation runs here, so the
// adapters are never asked to load; the members the adapters call exist and report nothing.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomAdBaseLoader;

public abstract class MediationCustomInterstitialLoader extends MediationCustomAdBaseLoader {
    public abstract void showAd(Activity activity);

    public void callInterstitialShow() {
    }

    public void callInterstitialAdOpened() {
    }

    public void callInterstitialAdClick() {
    }

    public void callInterstitialAdLeftApplication() {
    }

    public void callInterstitialClosed() {
    }
}
