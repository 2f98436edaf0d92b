// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: the reward video screen for landscape devices (BaseRewardActivity does the work).
package com.melsaro.sdk.activity;

public class LandscapeRewardActivity extends BaseRewardActivity {
}
