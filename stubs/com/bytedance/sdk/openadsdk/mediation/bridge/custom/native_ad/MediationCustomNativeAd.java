// Stand-in for the CSJ/GroMore mediation SDK (custom-adapter API): no mediation runs here, so the
// adapters are never asked to load; the members the adapters call exist and report nothing.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import android.view.View;

public abstract class MediationCustomNativeAd {
    public View getExpressView() {
        return null;
    }

    public boolean hasDislike() {
        return false;
    }

    public void render() {
    }

    public void onDestroy() {
    }

    public void setBiddingPrice(double price) {
    }

    public void callVideoStart() {
    }

    public void callVideoPause() {
    }

    public void callVideoCompleted() {
    }

    public void callVideoError(int code, String msg) {
    }

    public void callRenderSuccess(float width, float height) {
    }

    public void callRenderFail(View view, int code, String msg) {
    }

    public void callAdShow() {
    }

    public void callAdClick() {
    }

    public void callDislikeSelected(int position, String value) {
    }
}
