/*
 * Loads and shows a Mercury rewarded video for the mediation layer. load builds a RewardVideoAD
 * whose listener maps Mercury events to the framework's reward-video callbacks. It applies mute,
 * orientation and reward options read from the slot config, then calls loadAD. onADLoad goes
 * through callSucc, which reports success once and sets hasAdSuccess; isReadyCondition checks that
 * flag before showAd is used. onReward rebuilds the reward name, amount and custom data from the
 * same config keys, falling back to the AdSlot's mediation reward settings. It passes these, with
 * Mercury's reward result, to callRewardVideoRewardVerify.
 */
package com.solraren.sdk.csjm;

import android.app.Activity;
import android.content.Context;

import com.advance.supplier.csj.LogHelper;
import com.solraren.sdk.basic.util.BYLog;
import com.solraren.sdk.basic.util.BYStringUtil;
import com.solraren.sdk.cus.MercuryADNUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.melsaro.sdk.core.rewardvideo.MercuryRewardOptions;
import com.melsaro.sdk.core.rewardvideo.MercuryRewardResult;
import com.melsaro.sdk.core.rewardvideo.RewardVideoAD;
import com.melsaro.sdk.core.rewardvideo.RewardVideoADListener;
import com.melsaro.sdk.util.ADError;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：水银的激励视频广告 适配器
 */
public class MercuryRewardAdapter extends MediationCustomRewardVideoLoader {

    String TAG = "[Mercury_ADN] --" + getClass().getSimpleName() + "--";
    /**
     * This field is created in load and read by the listener, isReadyCondition, showAd and
     * callSucc; it is null until load reaches the constructor.
     */
    RewardVideoAD mercuryAD;
    //是否请求广告成功
    boolean hasAdSuccess = false;

    /**
     * Bidding type 1 enables the priced success path in callSucc.
     */
    public boolean isBidding() {
        return getBiddingType() == 1;
    }

    /**
     * 广告是否准备好
     *
     * @return
     */
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        try {
            // The ad counts as ready only after callSucc has run. Before load, or after a load
            // that failed, this returns not ready.
            if (mercuryAD != null && hasAdSuccess) {
                return MediationConstant.AdIsReadyStatus.AD_IS_READY;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();

        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    /**
     * 拉取广告
     *
     * @param context
     * @param adSlot
     * @param serviceConfig
     */
    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {
        try {
            //平台广告位
            String slotId = serviceConfig.getADNNetworkSlotId();
            //API 的自定义入参
            String serverExtra = serviceConfig.getCustomAdapterJson();

            // The listener captures serverExtra and adSlot, so onReward reads the slot config at
            // reward time rather than at load time.
            mercuryAD = new RewardVideoAD(context, slotId, new RewardVideoADListener() {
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
                public void onADExposure() {
                    LogHelper.log(new StringBuilder(), TAG, "onADExposure");
                    // Exposure, not onADShow, is reported to the framework as the show event.
                    callRewardVideoAdShow();
                }

                @Override
                public void onADClicked() {
                    LogHelper.log(new StringBuilder(), TAG, "onADClicked");
                    callRewardVideoAdClick();

                }

                @Override
                public void onReward() {
                    try {
                        // A null result is allowed here and is later treated as a valid reward.
                        MercuryRewardResult result = mercuryAD != null ? mercuryAD.getRewardResult() : null;
                        BYLog.d(TAG + "onReward , result = " + result);
                        //读取奖励配置
                        String name = MercuryADNUtil.getSlotConfigValue(serverExtra, adSlot, "mry_reward_option_reward_name");
                        String amount = MercuryADNUtil.getSlotConfigValue(serverExtra, adSlot, "mry_reward_option_reward_account");
                        String edd = MercuryADNUtil.getSlotConfigValue(serverExtra, adSlot, "mry_reward_option_ext_custom");

                        // Integer.parseInt on a missing or non-numeric amount throws and is
                        // caught, leaving 0. A decimal such as "2.5" also fails, so only whole
                        // numbers are read.
                        float fa = 0f;
                        try {
                            fa = Integer.parseInt(amount);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                        //在没有配置的情况下，使用上层的配置
                        if (fa <= 0) {
                            // A zero, negative or unparsed amount falls back to the slot's reward
                            // amount. For example, a missing mry_reward_option_reward_account with
                            // a slot amount of 10 yields 10.
                            if (adSlot != null && adSlot.getMediationAdSlot() != null) {
                                fa = adSlot.getMediationAdSlot().getRewardAmount();
                            }
                        }
                        float finalFa = fa;
                        // An empty configured name falls back to the slot's reward name. If the
                        // slot or its mediation slot is null, the configured value is kept.
                        if (BYStringUtil.isEmpty(name)) {
                            if (adSlot != null && adSlot.getMediationAdSlot() != null) {
                                name = adSlot.getMediationAdSlot().getRewardName();
                            }

                        }
                        String finalName = name;

                        callRewardVideoRewardVerify(new MediationRewardItem() {
                            @Override
                            public boolean rewardVerify() {
                                // The reward is rejected only when Mercury returned a result
                                // marked invalid; a null result passes.
                                if ((result != null && !result.isRewardValid)) {
                                    int errCode = result.errCode;
                                    String errMsg = result.errMsg;
                                    return false;
                                }
                                return true;
                            }

                            @Override
                            public float getAmount() {
                                return finalFa;
                            }

                            @Override
                            public String getRewardName() {
                                return finalName;
                            }

                            @Override
                            public Map<String, Object> getCustomData() {
                                // The custom data carries the raw ext value under its config key,
                                // even when that value is null or empty.
                                Map<String, Object> map = new HashMap<>();
                                map.put("mry_reward_option_ext_custom", edd);
                                return map;
                            }
                        });
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }

                @Override
                public void onADClose() {
                    LogHelper.log(new StringBuilder(), TAG, "onADClose");
                    callRewardVideoAdClosed();

                }

                @Override
                public void onVideoComplete() {
                    LogHelper.log(new StringBuilder(), TAG, "onVideoComplete");
                    callRewardVideoComplete();
                }

                @Override
                public void onNoAD(ADError adError) {
                    BYLog.e(TAG + "onNoAD ，adError =" + adError);
                    // Reporting the failure is left to MercuryADNUtil, with this adapter as its
                    // target.
                    MercuryADNUtil.reportLoadFailure(MercuryRewardAdapter.this, adError);
                }
            });

            //默认声音是否禁用
            String mute = MercuryADNUtil.getSlotConfigValue(serverExtra, adSlot, "mry_reward_v_mute");
            // Only "1" mutes, which turns the default volume off; any other non-empty value turns
            // it on.
            if (!BYStringUtil.isEmpty(mute)) {
                boolean is_mute = BYStringUtil.isEqual("1", mute);
                mercuryAD.setDefaultVolumeEnable(!is_mute);
            }

            //视频横竖屏
            try {
                // A non-integer orientation is caught here, so the reward options and loadAD still
                // run.
                String orientation = MercuryADNUtil.getSlotConfigValue(serverExtra, adSlot, "mry_reward_orientation");
                if (!BYStringUtil.isEmpty(orientation)) {
                    int o = Integer.parseInt(orientation);
                    mercuryAD.setOrientation(o);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            //透传用户参数，转交给水银广告
            try {
                // Options are applied only if at least one of user id, name, amount or ext value
                // was set. Otherwise the ad keeps Mercury's defaults.
                boolean isSetted = false;
                String user_id = MercuryADNUtil.getSlotConfigValue(serverExtra, adSlot, "mry_reward_option_user_id");
                String name = MercuryADNUtil.getSlotConfigValue(serverExtra, adSlot, "mry_reward_option_reward_name");
                String amount = MercuryADNUtil.getSlotConfigValue(serverExtra, adSlot, "mry_reward_option_reward_account");
                String edd = MercuryADNUtil.getSlotConfigValue(serverExtra, adSlot, "mry_reward_option_ext_custom");

                // This uses the same parsing and slot fallback as onReward, but keeps the amount
                // as an int.
                int fa = 0;
                try {
                    fa = Integer.parseInt(amount);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                //在没有配置的情况下，使用上层的配置
                if (BYStringUtil.isEmpty(name) && adSlot != null && adSlot.getMediationAdSlot() != null) {
                    name = adSlot.getMediationAdSlot().getRewardName();
                }
                if (fa <= 0 && adSlot != null && adSlot.getMediationAdSlot() != null) {
                    fa = adSlot.getMediationAdSlot().getRewardAmount();
                }


                MercuryRewardOptions.Builder builder = new MercuryRewardOptions.Builder();
                if (BYStringUtil.isNotEmpty(user_id)) {
                    builder.setUserID(user_id);
                    isSetted = true;
                }
                if (BYStringUtil.isNotEmpty(name)) {
                    builder.setRewardName(name);
                    isSetted = true;
                }
                if (fa > 0) {
                    // This has its own guard, so a failure while setting the amount still lets the
                    // ext value and the options be applied.
                    try {
                        builder.setRewardAmount(fa);
                        isSetted = true;
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
                if (BYStringUtil.isNotEmpty(edd)) {
                    builder.setExtCustomInf(edd);
                    isSetted = true;
                }
                if (isSetted) {
                    mercuryAD.setRewardOptions(builder.build());
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }


            //拉去广告
            mercuryAD.loadAD();

            BYLog.d(TAG + "loadAD");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 接收竞价结果
     *
     * @param win       : 是否胜出
     * @param winPrice  ：如果胜出了，胜出价格为多少，单位为分，即人民币:元 * 100
     * @param loseReson ：如果输了竞价，失败原因
     */
    @Override
    public void receiveBidResult(boolean win, double winPrice, int loseReson, Map<String, Object> extra) {
        super.receiveBidResult(win, winPrice, loseReson, extra);
        BYLog.d(TAG + "mercury 出价是否胜出：" + win + " ，胜出价格：" + winPrice + " 分（人民币），" +
                " loseReason = " + loseReson + "， extra = " + extra);
    }

    /**
     *
     * @param activity :展示广告的activity
     */
    @Override
    public void showAd(Activity activity) {
        // Nothing happens if load never created the ad; readiness is not checked here.
        if (mercuryAD != null) {
            mercuryAD.showAD(activity);
            LogHelper.log(new StringBuilder(), TAG, "showAD");
        }
    }

    /**
     * Load success is reported at most once, because hasAdSuccess is set after the first report
     * and nothing shown resets it.
     */
    private void callSucc() {
        try {
            double price = 0d;
            if (mercuryAD != null) {
                price = mercuryAD.getEcpm();
            }
            BYLog.dev(TAG + "Mercury 出价：" + price + " 分（人民币）");

            if (!hasAdSuccess) {
                // With an eCPM of 120.0 and bidding type 1, this calls callLoadSuccess(120.0). An
                // eCPM of 0, or a slot that is not bidding, reports success without a price.
                if (price > 0 && isBidding()) {
                    callLoadSuccess(price);
                } else {
                    callLoadSuccess();
                }
                hasAdSuccess = true;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

}
