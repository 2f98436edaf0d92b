// Stand-in for the GroMore (CSJ mediation v2) SDK: no mediation SDK runs here; every ad load answers
// "no fill" through the load callback, init is accepted, custom-adapter callbacks report nothing.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public class GMSplashAd {
    public GMSplashAd(Activity activity, String adUnitId) {
    }

    /** Nothing is ever loaded, so there is no price. */
    public String getShowEcpm() {
        return null;
    }

    /**
     * The listener is dropped, unlike GroMore, so show, click and dismiss events never arrive.
     */
    public void setAdSplashListener(GMSplashAdListener listener) {
    }

    public void loadAd(GMAdSlotSplash adSlot, Object networkRequestInfo, final GMSplashAdLoadCallback callback) {
        AdError.postNoFill(new AdError.Callback() {
            @Override
            public void onError(AdError error) {
                callback.onSplashAdLoadFail(error);
            }
        });
    }

    public void showAd(ViewGroup container) {
    }
}
