/*
 * Adapts the Mercury InterstitialAD to the mediation SDK's custom interstitial loader. load builds
 * one listener that forwards the ad's callbacks to the loader's callInterstitial methods. It then
 * creates the ad in one of two ways, applies optional slot settings read through
 * MercuryADNUtil.getSlotConfigValue, and starts loading. The first onADReceive reports success
 * through callSucc and sets hasAdSuccess, which isReadyCondition checks, and showAd displays the
 * ad in the given Activity.
 */
package com.solraren.sdk.csjm;

import android.app.Activity;
import android.content.Context;

import com.solraren.sdk.basic.device.BYDisplay;
import com.solraren.sdk.basic.util.BYLog;
import com.solraren.sdk.basic.util.BYStringUtil;
import com.solraren.sdk.cus.MercuryADNUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.melsaro.sdk.core.interstitial.InterstitialAD;
import com.melsaro.sdk.core.interstitial.InterstitialADListener;
import com.melsaro.sdk.util.ADError;

import java.util.Map;

/**
 * Mercury 插屏广告 适配器
 * 穿山甲--中介--自定义--Mercury
 */
public class MercuryInterstitialAdapter extends MediationCustomInterstitialLoader {

    String TAG = "[Mercury_ADN] --" + getClass().getSimpleName() + "--";
    InterstitialAD mercuryAD;
    boolean hasAdSuccess = false;

    public boolean isBidding() {
        // Bidding type 1 is the only value treated as bidding; it decides whether callSucc passes
        // the ecpm.
        return getBiddingType() == 1;
    }

    /**
     * 该广告类型是否准备好。
     */
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        try {
            // Ready only after the ad exists and a load success has been reported.
            if (mercuryAD != null && hasAdSuccess) {
                return MediationConstant.AdIsReadyStatus.AD_IS_READY;
            }
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig adapterConfiguration) {
        try {
            final InterstitialADListener adListener = new InterstitialADListener() {
                @Override
                public void onADReceive() {
                    BYLog.d(TAG + "onADReceive");
                    callSucc();
                }

                @Override
                public void onNoAD(ADError adError) {
                    BYLog.e(TAG + "onNoAD ，" + adError);
                    // Failure goes through MercuryADNUtil with this loader; hasAdSuccess stays
                    // false, so the ad does not report ready.
                    MercuryADNUtil.reportLoadFailure(MercuryInterstitialAdapter.this, adError);
                }

                @Override
                public void onADOpened() {
                    BYLog.d(TAG + "onADOpened");
                    callInterstitialAdOpened();
                }

                @Override
                public void onADExposure() {
                    BYLog.d(TAG + "onADExposure");
                    callInterstitialShow();
                }

                @Override
                public void onADClicked() {
                    BYLog.d(TAG + "onADClicked");
                    callInterstitialAdClick();
                }

                @Override
                public void onADLeftApplication() {
                    BYLog.d(TAG + "onADLeftApplication");
                    callInterstitialAdLeftApplication();
                }

                @Override
                public void onADClosed() {
                    BYLog.d(TAG + "onADClosed");
                    callInterstitialClosed();
                }
            };

            String slotIdStr = adapterConfiguration.getADNNetworkSlotId();
            String adSlotJson = adapterConfiguration.getCustomAdapterJson();
            String isNewApiStr = MercuryADNUtil.getSlotConfigValue(adSlotJson, adSlot, "mry_itr_new_api");
            // Only an explicit "0" selects the constructor that takes the listener. An absent
            // value or any other string uses the two-step form with setAdListener, so either way
            // the same listener is attached before loadAD.
            if (!BYStringUtil.isEmpty(isNewApiStr) && BYStringUtil.isEqual("0", isNewApiStr)) {
                // 使用老写法
                mercuryAD = new InterstitialAD(context, slotIdStr, adListener);
            } else {
                // 使用新写法
                mercuryAD = new InterstitialAD(context, slotIdStr);
                mercuryAD.setAdListener(adListener);
            }

            // 屏幕方向
            try {
                String orientation = MercuryADNUtil.getSlotConfigValue(adSlotJson, adSlot, "mry_itr_orientation");
                if (!BYStringUtil.isEmpty(orientation)) {
                    // The string is parsed and passed to setOrientation unchanged; a non-numeric
                    // value is caught here and the setting is skipped.
                    mercuryAD.setOrientation(Integer.parseInt(orientation));
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            // 插屏视频是否静音
            String videoMuteStr = MercuryADNUtil.getSlotConfigValue(adSlotJson, adSlot, "mry_itr_v_mute");
            if (!BYStringUtil.isEmpty(videoMuteStr)) {
                // "1" mutes, any other non-empty value unmutes, and an empty value leaves the ad's
                // default.
                boolean videoMute = BYStringUtil.isEqual("1", videoMuteStr);
                mercuryAD.setVideoMute(videoMute);
            }
            // 插屏广告是否以弹窗形式展示
            String popWindowStr = MercuryADNUtil.getSlotConfigValue(adSlotJson, adSlot, "mry_itr_pop_show");
            if (!BYStringUtil.isEmpty(popWindowStr)) {
                // Same rule as mute: "1" shows the ad as a popup, other non-empty values turn that
                // off, and empty leaves the default.
                boolean popWindow = BYStringUtil.isEqual("1", popWindowStr);
                mercuryAD.isPopupWindow(popWindow);
            }
            // 插屏图片广告展示的最大尺寸（配置为 dp，转换为 px）
            try {
                // Both values must parse, so a missing or non-numeric one throws and skips
                // setMaxSize. The values are in dp and dp2px converts them to pixels for the
                // current density.
                String maxDpwStr = MercuryADNUtil.getSlotConfigValue(adSlotJson, adSlot, "mry_itr_max_dpw");
                String maxDphStr = MercuryADNUtil.getSlotConfigValue(adSlotJson, adSlot, "mry_itr_max_dph");
                int maxDpw = BYDisplay.dp2px(Integer.parseInt(maxDpwStr));
                int maxDph = BYDisplay.dp2px(Integer.parseInt(maxDphStr));
                // Size is applied only when both converted values are positive, so 0 in either
                // keeps the default.
                if (maxDph > 0 && maxDpw > 0) {
                    mercuryAD.setMaxSize(maxDpw, maxDph);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Loading starts only after the listener and all optional settings have been applied.
            mercuryAD.loadAD();
            BYLog.d(TAG + "loadAD");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, int loseReason, Map<String, Object> extra) {
        super.receiveBidResult(isWin, winnerPrice, loseReason, extra);
        // Delegates to the base loader first, then only logs; prices are logged in fen.
        BYLog.d(TAG + "mercury 出价是否胜出：" + isWin + " ，胜出价格：" + winnerPrice
                + " 分（人民币）， loseReason = " + loseReason
                + "， extra = " + extra);
    }

    @Override
    public void showAd(Activity activity) {
        try {
            // Shows only if load created the ad; hasAdSuccess is not consulted here.
            if (mercuryAD != null) {
                mercuryAD.show(activity);
                BYLog.d(TAG + " show");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 填充广告数据
     */
    private void callSucc() {
        try {
            double ecpm = mercuryAD != null ? mercuryAD.getEcpm() : 0;
            BYLog.dev(TAG + "Mercury 出价：" + ecpm + " 分（人民币）");
            // Only the first onADReceive reports success. A bidding slot with a positive ecpm
            // passes it, so 120 becomes callLoadSuccess(120); otherwise callLoadSuccess() is used.
            if (!hasAdSuccess) {
                if (ecpm > 0 && isBidding()) {
                    callLoadSuccess(ecpm);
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
