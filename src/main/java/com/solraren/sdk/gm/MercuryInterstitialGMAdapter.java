/*
 * Adapts a Mercury interstitial ad to the GM mediation interstitial contract. load builds an
 * InterstitialAD whose listener forwards the receive, exposure, click, close, left-application,
 * open and no-ad events. It then applies optional mute, popup and maximum-size settings from the
 * adapter JSON before requesting the ad. Receipt goes through callSucc, which reports success
 * once, adding the eCPM when bidding, and sets hasAdSuccess. isReadyStatus reads that flag, and
 * showAd displays the loaded ad on the given activity.
 */
package com.solraren.sdk.gm;

import android.app.Activity;
import android.content.Context;

import com.advance.supplier.csj.LogHelper;
import com.solraren.sdk.basic.device.BYDisplay;
import com.solraren.sdk.basic.util.BYLog;
import com.solraren.sdk.basic.util.BYStringUtil;
import com.solraren.sdk.cus.MercuryADNUtil;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.interstitial.GMCustomInterstitialAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.melsaro.sdk.core.interstitial.InterstitialAD;
import com.melsaro.sdk.core.interstitial.InterstitialADListener;
import com.melsaro.sdk.util.ADError;

import java.util.Map;

/**
 * <p>
 * 插屏广告自定义适配器
 */
public class MercuryInterstitialGMAdapter extends GMCustomInterstitialAdapter {

    String TAG = "[Mercury_ADN] --" + this.getClass().getSimpleName() + "--";
    /**
     * Flips to true once, in callSucc. isReadyStatus depends on it, and repeated receive events
     * are ignored after it is set.
     */
    boolean hasAdSuccess = false;
    InterstitialAD mercuryAD;

    /**
     * Only a bidding type equal to 1 counts as bidding.
     */
    public boolean isBidding() {
        return getBiddingType() == 1;
    }

    /**
     * The eCPM is read from the ad and defaults to 0 when the ad is null. Example: eCPM 80.0 under
     * bidding calls callLoadSuccess(80.0); eCPM 0 under bidding falls back to callLoadSuccess()
     * with no price.
     */
    private void callSucc() {
        try {
            double ecpm = 0.0d;
            if (mercuryAD != null) {
                ecpm = mercuryAD.getEcpm();
            }
            BYLog.dev(TAG + "Mercury 出价：" + ecpm + " 分（人民币）");
            if (!hasAdSuccess) {
                if (ecpm > 0 && isBidding()) {
                    // 处理竞价广告,价格单位为分
                    callLoadSuccess(ecpm);
                } else {
                    // 处理非竞价广告
                    callLoadSuccess();
                }
                // Marked after reporting, so a second receive event reports nothing.
                hasAdSuccess = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        try {
            // Not ready until load has created the ad and callSucc has reported success.
            if (mercuryAD != null && hasAdSuccess) {
                return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
            }
            return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void showAd(Activity activity) {
        try {
            // Does nothing if load never built the ad. Exceptions from show are printed and
            // swallowed.
            if (mercuryAD != null) {
                mercuryAD.show(activity);
                BYLog.d(TAG + " show");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }


    }

    @Override
    public void load(Context context, GMAdSlotInterstitial adSlotInterstitial, GMCustomServiceConfig serviceConfig) {
        try {




            // From here on, any throw skips loadAD and is only printed. That includes a throw
            // while reading the slot id or from a settings call outside the inner try.
            String adID = serviceConfig.getADNNetworkSlotId();

            // 创建自定义插屏广告
            mercuryAD = new InterstitialAD(context, adID, new InterstitialADListener() {
                @Override
                public void onADReceive() {
                    LogHelper.log(new StringBuilder(), TAG, "onADReceive");
                    callSucc();
                }

                @Override
                public void onADExposure() {
                    LogHelper.log(new StringBuilder(), TAG, "onADExposure");
                    // 广告展示
                    callInterstitialShow();
                }

                @Override
                public void onADClicked() {
                    LogHelper.log(new StringBuilder(), TAG, "onADClicked");
                    // 广告被点击
                    callInterstitialAdClick();
                }

                @Override
                public void onADClosed() {
                    LogHelper.log(new StringBuilder(), TAG, "onADClosed");
                    // 广告被关闭
                    callInterstitialClosed();
                }

                @Override
                public void onADLeftApplication() {
                    LogHelper.log(new StringBuilder(), TAG, "onADLeftApplication");
                    // Unlike the banner adapter, this one forwards left-application events to the
                    // mediation layer.
                    callInterstitialAdLeftApplication();
                }

                @Override
                public void onNoAD(ADError adError) {
                    BYLog.e(TAG + "onNoAD ，" + adError);
                    // 广告加载失败
                    callLoadFail(MercuryADNUtil.buildCustomAdError(adError));
                }

                @Override
                public void onADOpened() {
                    LogHelper.log(new StringBuilder(), TAG, "onADOpened");
                    // 广告打开
                    callInterstitialAdOpened();
                }
            });


            String json = serviceConfig.getCustomAdapterJson();
            String vm = "mry_itr_v_mute";
            String vmValue = MercuryADNUtil.getJsonConfigValue(json, vm);
            // Only the exact value "1" mutes the video. Any other non-empty value turns mute off,
            // and an empty value leaves the ad's default.
            if (!BYStringUtil.isEmpty(vmValue))
                mercuryAD.setVideoMute(BYStringUtil.isEqual("1", vmValue));


            String pop = "mry_itr_pop_show";
            String popValue = MercuryADNUtil.getJsonConfigValue(json, pop);
            // Follows the same rule as mute: "1" enables the popup style, other non-empty values
            // disable it, and an empty value leaves it unset.
            if (!BYStringUtil.isEmpty(popValue))
                mercuryAD.isPopupWindow(BYStringUtil.isEqual("1", popValue));

            // The size limits are optional. A missing or non-numeric key makes parseInt throw;
            // this catch absorbs it, and the load continues without setMaxSize.
            try {
                String maxDpWidthKey = "mry_itr_max_dpw";
                String maxDpHeightKey = "mry_itr_max_dph";
                String wDpValue = MercuryADNUtil.getJsonConfigValue(json, maxDpWidthKey);
                String hDpValue = MercuryADNUtil.getJsonConfigValue(json, maxDpHeightKey);
                // The dp values are converted to pixels here, so despite the variable names,
                // setMaxSize receives pixel sizes.
                int maxDpWidth = BYDisplay.dp2px(Integer.parseInt(wDpValue));
                int maxDpHeight = BYDisplay.dp2px(Integer.parseInt(hDpValue));
                // Both limits must be positive; for example, width 300 with height 0 skips
                // setMaxSize entirely.
                if (maxDpHeight > 0 && maxDpWidth > 0) {
                    mercuryAD.setMaxSize(maxDpWidth, maxDpHeight);
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }


            // Called last, so the mute, popup and size settings are in place before the request
            // goes out.
            mercuryAD.loadAD();
            BYLog.d(TAG + "loadAD");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        // The base handling runs first; the rest only logs the outcome, with prices in fen as the
        // log text states.
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
        BYLog.d(TAG + "mercury 出价是否胜出：" + win + " ，胜出价格：" + winnerPrice + " 分（人民币），" +
                " loseReason = " + loseReason +
                "， extra = " + extra);

    }

}
