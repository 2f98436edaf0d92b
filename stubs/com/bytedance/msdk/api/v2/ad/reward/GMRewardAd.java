// Stand-in for the GroMore (CSJ mediation v2) SDK: no mediation SDK runs here; every ad load answers
// "no fill" through the load callback, init is accepted, custom-adapter callbacks report nothing.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd {
    public GMRewardAd(Activity activity, String adUnitId) {
    }

    public void loadAd(GMAdSlotRewardVideo adSlot, final GMRewardedAdLoadCallback callback) {
        AdError.postNoFill(new AdError.Callback() {
            @Override
            public void onError(AdError error) {
                callback.onRewardVideoLoadFail(error);
            }
        });
    }

    /** Nothing is ever loaded, so there is no price. */
    public String getShowEcpm() {
        return null;
    }

    public boolean isReady() {
        // Always false, unlike GroMore, where it turns true once an ad has loaded.
        return false;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
    }

    public void showRewardAd(Activity activity) {
    }
}
