// Stand-in for the GroMore (CSJ mediation v2) SDK: no mediation SDK runs here; every ad load answers
// "no fill" through the load callback, init is accepted; what a custom native ad reports to the host
// (render, show, click, dislike) is kept in order, as the host would receive it.
package com.bytedance.msdk.api.v2.ad.custom.nativeAd;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;

public abstract class GMCustomNativeAd {
    private final List<String> reported = new ArrayList<>();

    /** What this ad reported to the host, in order. */
    public List<String> getReported() {
        return reported;
    }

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

    public void callNativeVideoStart() {
    }

    public void callNativeVideoPause() {
    }

    public void callNativeVideoCompleted() {
    }

    public void callNativeVideoError(GMCustomAdError error) {
    }

    public void callNativeRenderSuccess(float width, float height) {
        reported.add("rendered");
    }

    /**
     * Render failures and video events are not added to the report list.
     */
    public void callNativeRenderFail(View view, String msg, int code) {
    }

    public void callNativeAdShow() {
        reported.add("show");
    }

    public void callNativeAdClick() {
        reported.add("click");
    }

    public void callNativeDislikeSelected(int position, String value) {
        // Recorded as close whatever position and value are passed.
        reported.add("close");
    }
}
