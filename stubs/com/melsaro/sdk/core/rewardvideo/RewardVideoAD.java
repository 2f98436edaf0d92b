// Front of the vendored Mercury ad SDK (com.melsaro.sdk), written from its callers: thin, it creates
// the SDK's own RewardVideoADImp and hands calls on.
package com.melsaro.sdk.core.rewardvideo;

import android.app.Activity;
import android.content.Context;

public class RewardVideoAD {
    private final RewardVideoADImp imp;

    /** The hosts pass their Activity, which the SDK's ads need. */
    public RewardVideoAD(Context context, String adspotId, RewardVideoADListener listener) {
        imp = new RewardVideoADImp((Activity) context, adspotId, listener);
    }

    /** The Imp's reward screen takes no reward options. */
    public void setRewardOptions(MercuryRewardOptions rewardOptions) {
    }

    /** The Imp picks its reward screen by the activity's own orientation. */
    public void setOrientation(int orientation) {
    }

    public void setDefaultVolumeEnable(boolean enable) {
        imp.setDefaultVolumeEnable(enable);
    }

    public void loadAD() {
        imp.loadAD();
    }

    public void showAD(Activity activity) {
        imp.showAD();
    }

    /** No server verifies the reward here, so there is no result; the hosts then take it as valid. */
    public MercuryRewardResult getRewardResult() {
        return null;
    }

    public int getEcpm() {
        return imp.getECPM();
    }

    public void destroy() {
        imp.destroy();
    }
}
