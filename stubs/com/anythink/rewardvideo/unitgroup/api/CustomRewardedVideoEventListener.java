// Stand-in for the TopOn (AnyThink) SDK custom-network API: no TopOn mediation runs here, so the
// adapters are never asked to load; the members they call exist and report nothing further.
package com.anythink.rewardvideo.unitgroup.api;

public interface CustomRewardedVideoEventListener {
    void onRewardedVideoAdPlayStart();

    void onReward();

    void onRewardedVideoAdPlayClicked();

    void onRewardedVideoAdPlayEnd();

    void onRewardedVideoAdClosed();
}
