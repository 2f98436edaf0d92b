// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: what a reward video ad (RewardVideoADImp and its reward screen) tells its host.
package com.melsaro.sdk.core.rewardvideo;

import com.melsaro.sdk.core.BaseAdErrorListener;
import com.melsaro.sdk.core.BaseAdListener;
import com.melsaro.sdk.util.ADError;

public interface RewardVideoADListener extends BaseAdListener, BaseAdErrorListener {
    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExposure();

    void onADClicked();

    void onReward();

    void onADClose();

    void onVideoComplete();

    void onNoAD(ADError adError);
}
