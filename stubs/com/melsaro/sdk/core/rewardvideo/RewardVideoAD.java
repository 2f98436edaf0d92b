// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk): the ad service is not
// rebuilt here, so every load answers "no fill" (ADError 204) through the listener that was set.
package com.melsaro.sdk.core.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melsaro.sdk.util.ADError;

public class RewardVideoAD {
    private RewardVideoADListener listener;
    private MercuryRewardOptions rewardOptions;

    public RewardVideoAD(Context context, String adspotId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void setRewardOptions(MercuryRewardOptions rewardOptions) {
        this.rewardOptions = rewardOptions;
    }

    public void setOrientation(int orientation) {
    }

    public void setDefaultVolumeEnable(boolean enable) {
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(ADError.parseErr(ADError.CODE_NO_AD, "no fill"));
                }
            }
        });
    }

    /** Nothing was loaded, so there is nothing to show. */
    public void showAD(Activity activity) {
    }

    /** Filled only after a watched ad; none is ever shown here. */
    public MercuryRewardResult getRewardResult() {
        return null;
    }

    public int getEcpm() {
        return 0;
    }

    public void destroy() {
        listener = null;
    }
}
