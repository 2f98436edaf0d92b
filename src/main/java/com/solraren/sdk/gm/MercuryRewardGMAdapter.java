/*
 * Adapts a rewarded video ad to the mediation SDK's custom reward adapter. load builds the ad from
 * the configured slot id and wires its listener to the base class callbacks. It then applies the
 * optional volume, orientation and reward options read from the custom adapter JSON and starts
 * loading. A load event goes through callSucc, which reports success once and sets hasAdSuccess.
 * isReadyStatus depends on that flag, and showAd does nothing until load has created the ad. Bid
 * results are only logged.
 */
package com.solraren.sdk.gm;

import android.app.Activity;
import android.content.Context;

import com.advance.supplier.csj.LogHelper;
import com.solraren.sdk.basic.util.BYLog;
import com.solraren.sdk.basic.util.BYStringUtil;
import com.solraren.sdk.cus.MercuryADNUtil;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.reward.GMCustomRewardAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.melsaro.sdk.core.rewardvideo.MercuryRewardOptions;
import com.melsaro.sdk.core.rewardvideo.RewardVideoAD;
import com.melsaro.sdk.core.rewardvideo.RewardVideoADListener;
import com.melsaro.sdk.util.ADError;

import java.util.Map;

/**
 * Mercury 激励视频适配器
 */
public class MercuryRewardGMAdapter extends GMCustomRewardAdapter {
    String TAG = "[Mercury_ADN] --" + this.getClass().getSimpleName() + "--";

    /**
     * Created by load; null before load runs or when construction throws.
     */
    RewardVideoAD mercuryAD;

    /**
     * 本次加载是否成功
     */
    boolean hasAdSuccess = false;

    /**
     * 广告准备好的状态
     */
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        // Ready needs both an existing ad object and a reported load success; any exception also
        // yields not ready.
        try {
            if (mercuryAD != null && hasAdSuccess) {
                return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
            }
            return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    /*
     * 初始化&加载广告
     */
    public void load(Context context, GMAdSlotRewardVideo adSlot, GMCustomServiceConfig config) {
        try {

            // The network slot id configured for this placement in the mediation console.
            String mercuryKey = config.getADNNetworkSlotId();
            mercuryAD = new RewardVideoAD(context, mercuryKey, new RewardVideoADListener() {
                @Override
                public void onADExposure() {
                    LogHelper.log(new StringBuilder(), TAG, "onADExposure");
                    // The exposure event is what the mediation layer treats as the rewarded ad
                    // being shown; onADShow below only logs.
                    callRewardedAdShow();
                }

                @Override
                public void onADLoad() {
                    LogHelper.log(new StringBuilder(), TAG, "onADLoad");
                    callSucc();
                }

                @Override
                public void onVideoCached() {
                    LogHelper.log(new StringBuilder(), TAG, "onVideoCached");
                }

                @Override
                public void onADShow() {
                    LogHelper.log(new StringBuilder(), TAG, "onADShow");
                }

                @Override
                public void onADClicked() {
                    LogHelper.log(new StringBuilder(), TAG, "onADClicked");
                    callRewardClick();
                }

                @Override
                public void onReward() {
                    LogHelper.log(new StringBuilder(), TAG, "onReward");
                    try {
                        // Without a slot the reward defaults to amount 0 and an empty name. The
                        // values are copied into finals because the anonymous RewardItem can only
                        // capture effectively final locals.
                        float reward = 0f;
                        String name = "";
                        if (adSlot != null) {
                            reward = adSlot.getRewardAmount();
                            name = adSlot.getRewardName();
                        }
                        final float finalReward = reward;
                        final String finalName = name;
                        callRewardVerify(new RewardItem() {
                            @Override
                            public float getAmount() {
                                return finalReward;
                            }

                            @Override
                            public String getRewardName() {
                                return finalName;
                            }

                            @Override
                            public Map<String, Object> getCustomData() {
                                // No custom data is passed along, and rewardVerify always returns
                                // true, so every reward event counts as verified.
                                return null;
                            }

                            @Override
                            public boolean rewardVerify() {
                                return true;
                            }
                        });
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onADClose() {
                    LogHelper.log(new StringBuilder(), TAG, "onADClose");
                    callRewardedAdClosed();
                }

                @Override
                public void onVideoComplete() {
                    LogHelper.log(new StringBuilder(), TAG, "onVideoComplete");
                    callRewardVideoComplete();
                }

                @Override
                public void onNoAD(ADError adError) {
                    BYLog.e(TAG + "onNoAD \uff0cadError =" + adError);
                    // The network error is converted into the mediation error type before the load
                    // is reported as failed.
                    callLoadFail(MercuryADNUtil.buildCustomAdError(adError));
                }
            });

            // 自定义适配器参数
            String cusJson = config.getCustomAdapterJson();


            /**
             * 设置视频播放声音设置（自定义设置）.
             * <p>
             * 值为 1 表示静音
             */
            {
                // "1" mutes: it calls setDefaultVolumeEnable(false), any other non-empty value
                // enables sound, and an empty value keeps the SDK default. This block has no catch
                // of its own, so an exception here reaches the outer catch and loadAD is never
                // called.
                String muteStr = MercuryADNUtil.getJsonConfigValue(cusJson, "mry_reward_v_mute");
                if (!BYStringUtil.isEmpty(muteStr)) {
                    mercuryAD.setDefaultVolumeEnable(!BYStringUtil.isEqual("1", muteStr));
                }
            }
            /**
             * 设置看视频广告过程中的横竖屏
             */
            try {
                String portraitStr = MercuryADNUtil.getJsonConfigValue(cusJson, "mry_reward_orientation");
                if (!BYStringUtil.isEmpty(portraitStr)) {
                    // A non-numeric value throws NumberFormatException, which is caught here; the
                    // default orientation is kept and loading continues.
                    mercuryAD.setOrientation(Integer.parseInt(portraitStr));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            /**
             * setRewardOptions方法设置激励视频相关参数
             */
            try {

                String userId = MercuryADNUtil.getJsonConfigValue(cusJson, "mry_reward_option_user_id");
                String rewardName = MercuryADNUtil.getJsonConfigValue(cusJson, "mry_reward_option_reward_name");
                String rewardAccount = MercuryADNUtil.getJsonConfigValue(cusJson, "mry_reward_option_reward_account");
                String ext = MercuryADNUtil.getJsonConfigValue(cusJson, "mry_reward_option_ext_custom");

                MercuryRewardOptions.Builder rwBud = new MercuryRewardOptions.Builder();
                // Records whether any option was supplied, so reward options are set only when at
                // least one field is present.
                boolean hasExt = false;
                // 用户唯一标识
                if (BYStringUtil.isNotEmpty(userId)) {
                    rwBud.setUserID(userId);
                    hasExt = true;
                }
                // 奖励名称
                if (BYStringUtil.isNotEmpty(rewardName)) {
                    rwBud.setRewardName(rewardName);
                    hasExt = true;
                }
                //奖励数量
                if (BYStringUtil.isNotEmpty(rewardAccount)) {
                    try {
                        // A non-numeric amount is skipped on its own without dropping the other
                        // options; for example "10" sets 10 and "ten" sets nothing.
                        rwBud.setRewardAmount(Integer.parseInt(rewardAccount));
                        hasExt = true;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                //自定义扩展（json格式）
                if (BYStringUtil.isNotEmpty(ext)) {
                    rwBud.setExtCustomInf(ext);
                    hasExt = true;
                }

                if (hasExt) {
                    // 已设置下列参数
                    mercuryAD.setRewardOptions(rwBud.build());
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }


            // Loading starts only after all optional settings are applied, so they take effect for
            // this request.
            mercuryAD.loadAD();// 开始拉取广告

            BYLog.d(TAG + "loadAD");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int lossReason, Map<String, Object> extraOffers) {
        // Only logs the bid outcome; no state changes with a win or a loss.
        super.receiveBidResult(win, winnerPrice, lossReason, extraOffers);
        BYLog.d(TAG + "mercury \u51fa\u4ef7\u662f\u5426\u80dc\u51fa\uff1a" + win + " \uff0c\u80dc\u51fa\u4ef7\u683c\uff1a" + winnerPrice + " \u5206\uff08\u4eba\u6c11\u5e01\uff09\uff0c loseReason = " + lossReason + "\uff0c extra = " + extraOffers);
    }

    /**
     * 如果有竞价权限，需要返回true
     */
    public boolean isBidding() {
        // Returns true only when the base class reports bidding type 1.
        return getBiddingType() == 1;
    }

    /**
     * 回调加载成功，参与竞价时带上 ecpm
     */
    private void callSucc() {
        try {
            // Stays 0 when no ad exists, which forces the plain success path below.
            double ecpm = 0d;
            if (mercuryAD != null) {
                ecpm = mercuryAD.getEcpm();
            }
            BYLog.dev(TAG + "Mercury \u51fa\u4ef7\uff1a" + ecpm + " \u5206\uff08\u4eba\u6c11\u5e01\uff09");
            if (!hasAdSuccess) {
                // The price is passed only when both conditions hold. Ecpm 12.5 with bidding calls
                // callLoadSuccess(12.5); 12.5 without bidding, or 0 with bidding, calls
                // callLoadSuccess().
                if (ecpm > 0 && isBidding()) {//参与了竞价
                    callLoadSuccess(ecpm);
                } else {
                    callLoadSuccess();
                }
                hasAdSuccess = true;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示广告
     *
     * @param activity
     */
    public void showAd(Activity activity) {
        // Shows without checking hasAdSuccess; the call is skipped only when load never created
        // the ad.
        if (mercuryAD != null) {
            mercuryAD.showAD(activity);
            LogHelper.log(new StringBuilder(), TAG, "showAD");
        }
    }
}
