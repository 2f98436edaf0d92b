/*
 * Carries the outcome of a rewarded video's reward check: whether the reward is granted, an error
 * code and message, the user, the reward name and amount, extra custom info, and whether the SDK
 * or a server did the check. Fields are public and set directly, and toString prints all of them
 * except the verify type.
 */
package com.melsaro.sdk.core.rewardvideo;

import androidx.annotation.Keep;

import com.solraren.sdk.basic.model.BYBaseModel;

/**
 * 返回奖励是否校验成功，
 */
@Keep
public class MercuryRewardResult extends BYBaseModel {

    /**
     *是否获得发放奖励权益，
     * true，奖励校验成功，
     * false，奖励校验失败
     */
    public boolean isRewardValid = false;
    public int errCode;
    public String errMsg;
    public String userID;
    public String rewardName;
    public int rewardAmount;
    /**
     * 额外给自定义信息
     */
    public String extCustomInf;

    /**
     * Values for rewardVerifyType. The default is SDK verification.
     */
    public static final int REWARD_VERIFY_TYPE_SDK = 1;
    public static final int REWARD_VERIFY_TYPE_SERVER = 2;
    public int rewardVerifyType = REWARD_VERIFY_TYPE_SDK;
    @Override
    public String toString() {
        return "MercuryRewardResult{" +
                "isRewardValid=" + isRewardValid +
                ", errCode=" + errCode +
                ", errMsg='" + errMsg + '\'' +
                ", userID='" + userID + '\'' +
                ", rewardName='" + rewardName + '\'' +
                ", rewardAmount=" + rewardAmount +
                ", extCustomInf='" + extCustomInf + '\'' +
                '}';
    }
}
