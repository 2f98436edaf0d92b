// Stand-in for the GroMore (CSJ mediation v2) SDK: no mediation SDK runs here; every ad load answers
// "no fill" through the load callback, init is accepted, custom-adapter callbacks report nothing.
package com.bytedance.msdk.api.reward;

import java.util.Map;

public interface RewardItem {
    boolean rewardVerify();

    float getAmount();

    String getRewardName();

    Map<String, Object> getCustomData();
}
