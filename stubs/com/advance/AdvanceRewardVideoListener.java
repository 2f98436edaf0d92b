// Stand-in for the Advance ad SDK (strategy/aggregation layer): no ad network is reached here; every
// load answers "no fill" through the listener the caller set, init and settings calls are kept.
package com.advance;

public interface AdvanceRewardVideoListener extends AdvanceBaseListener {
    void onAdLoaded(AdvanceRewardVideoItem item);

    void onAdShow();

    void onAdClicked();

    void onAdClose();

    void onAdReward();

    void onVideoCached();

    void onVideoSkip();

    void onVideoComplete();

    void onRewardServerInf(RewardServerCallBackInf inf);
}
