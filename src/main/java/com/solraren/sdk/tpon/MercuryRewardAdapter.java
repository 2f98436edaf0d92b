/*
 * Bridges a Mercury rewarded video ad into AnyThink's custom reward video adapter, for both plain
 * loads and client-side bidding. Both entry points run loadAD, which waits for MercuryADNUtil's
 * init callback to hand over the placement id. It then builds a RewardVideoAD, applies mute,
 * orientation and reward options from the merged server and local extras, and loads it. On load,
 * the price goes to mLoadListener and, when bidding, to the ATBiddingListener, and hasAdSuccess is
 * set so that isAdReady lets the host call show. Playback events are forwarded to
 * mImpressionListener.
 */
package com.solraren.sdk.tpon;

import android.app.Activity;
import android.content.Context;

import com.advance.supplier.csj.LogHelper;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.solraren.sdk.basic.itf.BYAbsCallBack;
import com.solraren.sdk.basic.util.BYLog;
import com.solraren.sdk.basic.util.BYStringUtil;
import com.solraren.sdk.cus.MercuryADNUtil;
import com.melsaro.sdk.core.config.MercuryAD;
import com.melsaro.sdk.core.rewardvideo.MercuryRewardOptions;
import com.melsaro.sdk.core.rewardvideo.RewardVideoAD;
import com.melsaro.sdk.core.rewardvideo.RewardVideoADListener;
import com.melsaro.sdk.util.ADError;

import java.util.Map;

public class MercuryRewardAdapter extends CustomRewardVideoAdapter {

    /**
     * Part of TAG and also passed to reportBidSuccess to label this adapter there.
     */
    String tagExt = "--MercuryRewardAdapter--";
    String TAG = "[Mercury_ADN] " + tagExt;
    RewardVideoAD mercuryAD;
    /**
     * Set only by onADLoad and read by isAdReady; nothing in this class clears it.
     */
    boolean hasAdSuccess = false;
    String adid;


    public MercuryRewardAdapter() {
    }


    private void loadAD(final Context context,
                        final Map<String, Object> serverExtra,
                        final Map<String, Object> localExtra,
                        final ATBiddingListener biddingListener) {

        // Nothing is built or loaded until initWithServerExtra invokes this callback with the
        // placement id.
        MercuryADNUtil.initWithServerExtra(context, serverExtra, mLoadListener, new BYAbsCallBack<String>() {
            @Override
            public void invoke(String adid) {
                try {
                    MercuryRewardAdapter.this.adid = adid;

                    // The listener captures biddingListener, which is null for plain loads.
                    mercuryAD = new RewardVideoAD(
                            context,
                            MercuryRewardAdapter.this.adid,
                            new RewardVideoADListener() {

                                @Override
                                public void onADLoad() {
                                    LogHelper.log(new StringBuilder(), TAG, "onADLoad");
                                    hasAdSuccess = true;
                                    // The price is read from the mercuryAD field, which is
                                    // assigned before loadAD is called. reportBidSuccess receives
                                    // null as the ad object, unlike the native adapter.
                                    double price = mercuryAD.getEcpm();

                                    BYLog.dev(TAG + " price = " + price);

                                    MercuryADNUtil.reportBidSuccess(price, mLoadListener, biddingListener, tagExt, null);

                                }

                                @Override
                                public void onADShow() {
                                    LogHelper.log(new StringBuilder(), TAG, "onADShow");
                                }

                                @Override
                                public void onADExposure() {
                                    // Exposure, not onADShow, is what the host sees as playback
                                    // start; onADShow is only logged.
                                    LogHelper.log(new StringBuilder(), TAG, "onADExposure");
                                    if (mImpressionListener != null) {
                                        mImpressionListener.onRewardedVideoAdPlayStart();
                                    }
                                }

                                @Override
                                public void onReward() {
                                    LogHelper.log(new StringBuilder(), TAG, "onReward");
                                    if (mImpressionListener != null) {
                                        mImpressionListener.onReward();
                                    }
                                }

                                @Override
                                public void onADClicked() {
                                    LogHelper.log(new StringBuilder(), TAG, "onADClicked");
                                    if (mImpressionListener != null) {
                                        mImpressionListener.onRewardedVideoAdPlayClicked();
                                    }
                                }

                                @Override
                                public void onVideoCached() {
                                    LogHelper.log(new StringBuilder(), TAG, "onVideoCached");
                                }


                                @Override
                                public void onVideoComplete() {
                                    LogHelper.log(new StringBuilder(), TAG, "onVideoComplete");
                                    // Completion is reported as play end, separately from
                                    // onReward, which carries the reward itself.
                                    if (mImpressionListener != null) {
                                        mImpressionListener.onRewardedVideoAdPlayEnd();
                                    }
                                }

                                @Override
                                public void onADClose() {
                                    LogHelper.log(new StringBuilder(), TAG, "onADClose");
                                    if (mImpressionListener != null) {
                                        mImpressionListener.onRewardedVideoAdClosed();
                                    }

                                }

                                @Override
                                public void onNoAD(ADError adError) {
                                    BYLog.e(TAG + "onNoAD ，adError =" + adError);
                                    // No-fill goes to the shared failure reporter; biddingListener
                                    // may be null here.
                                    MercuryADNUtil.reportBidFailure(adError, mLoadListener, biddingListener);
                                }


                            });


                    // This step has no try of its own, so an exception here reaches the outer
                    // catch and skips loadAD. "1" disables the default volume, and any other
                    // non-empty value enables it.
                    String value = MercuryADNUtil.getMergedConfigValue(serverExtra, localExtra, "mry_reward_v_mute");
                    if (!BYStringUtil.isEmpty(value)) {
                        mercuryAD.setDefaultVolumeEnable(!BYStringUtil.isEqual("1", value));
                    }

                    try {
                        value = MercuryADNUtil.getMergedConfigValue(serverExtra, localExtra, "mry_reward_orientation");
                        if (!BYStringUtil.isEmpty(value)) {
                            // The orientation integer is passed through as it is; a non-numeric
                            // value is printed and ignored.
                            mercuryAD.setOrientation(Integer.parseInt(value));
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }


                    try {
                        String userId = MercuryADNUtil.getMergedConfigValue(serverExtra, localExtra, "mry_reward_option_user_id");
                        String rewardName = MercuryADNUtil.getMergedConfigValue(serverExtra, localExtra, "mry_reward_option_reward_name");
                        String rewardAccount = MercuryADNUtil.getMergedConfigValue(serverExtra, localExtra, "mry_reward_option_reward_account");
                        String extCustom = MercuryADNUtil.getMergedConfigValue(serverExtra, localExtra, "mry_reward_option_ext_custom");

                        MercuryRewardOptions.Builder builder = new MercuryRewardOptions.Builder();

                        // setRewardOptions is called only when at least one field was set. For
                        // example, a user id of "u1" alone yields options that carry just that id,
                        // while all four keys empty leave the ad's options untouched.
                        boolean needSetOption = false;

                        if (BYStringUtil.isNotEmpty(userId)) {
                            builder.setUserID(userId);
                            needSetOption = true;
                        }

                        if (BYStringUtil.isNotEmpty(rewardName)) {
                            builder.setRewardName(rewardName);
                            needSetOption = true;
                        }

                        if (BYStringUtil.isNotEmpty(rewardAccount)) {
                            // This try is separate, so an amount such as "ten" skips only the
                            // amount and keeps the other option fields.
                            try {
                                int rewardAccountInt = Integer.parseInt(rewardAccount);
                                builder.setRewardAmount(rewardAccountInt);
                                needSetOption = true;
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }

                        }

                        if (BYStringUtil.isNotEmpty(extCustom)) {
                            builder.setExtCustomInf(extCustom);
                            needSetOption = true;
                        }

                        if (needSetOption) {
                            mercuryAD.setRewardOptions(builder.build());
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    // Loading goes ahead even if the orientation or option steps failed, because
                    // their errors are caught above.
                    mercuryAD.loadAD();
                    BYLog.d(TAG + "loadAD");
                } catch (Throwable e) {
                    // A failure here is only printed; neither listener is told by this catch.
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * 激励广告需要实现此方法
     */
    @Override
    public boolean isAdReady() {
        // True only once the ad object exists and onADLoad has fired for it.
        boolean isReadyCheckValid = false;

        if (mercuryAD != null && hasAdSuccess) {
            isReadyCheckValid = true;
        }

        return isReadyCheckValid;
    }

    @Override
    public void show(Activity activity) {
        try {
            // Does nothing before the ad is created; a failure while showing is printed and not
            // forwarded.
            if (mercuryAD != null) {
                mercuryAD.showAD(activity);
                BYLog.d(TAG + "show ");
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    @Override
    public String getNetworkName() {
        return "Custom Mercury";
    }

    @Override
    public String getNetworkPlacementId() {
        // Null until the init callback has run.
        return adid;
    }

    @Override
    public String getNetworkSDKVersion() {
        return MercuryAD.getVersion();
    }


    /**
     * 非竞价广告走此流程
     */
    @Override
    public void loadCustomNetworkAd(final Context context,
                                    final Map<String, Object> serverExtra,
                                    final Map<String, Object> localExtra) {

        LogHelper.log(new StringBuilder(), TAG, "loadCustomNetworkAd");

        // Passing a null bidding listener means results reach only mLoadListener.
        loadAD(context, serverExtra, localExtra, null);
    }


    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra,
                                       Map<String, Object> localExtra, ATBiddingListener biddingListener) {

        LogHelper.log(new StringBuilder(), TAG, "startBiddingRequest");

        loadAD(context, serverExtra, localExtra, biddingListener);

        // Returns true at once; the bid result arrives later through biddingListener.
        return true;
    }


    @Override
    public void destory() {
        // The null check covers destory being called before the init callback has created the ad.
        if (mercuryAD != null) {
            mercuryAD.destroy();
        }
    }


}
