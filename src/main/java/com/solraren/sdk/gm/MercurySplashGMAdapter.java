/*
 * Adapts a splash ad to the mediation SDK's custom splash adapter. load creates the ad, registers
 * a request listener and applies an optional notch setting and request timeout from the custom
 * adapter JSON. It then calls fetchAdOnly, so loading and display are separate steps. A fetch
 * success goes through callSucc, which reports success once and passes the ecpm only when bidding.
 * showAd later attaches a render listener to the fetched splash data and shows the ad in the given
 * container, mapping render, skip, countdown and click events to the base class callbacks.
 */
package com.solraren.sdk.gm;

import android.content.Context;
import android.view.ViewGroup;

import com.advance.supplier.csj.LogHelper;
import com.solraren.sdk.basic.util.BYLog;
import com.solraren.sdk.basic.util.BYStringUtil;
import com.solraren.sdk.cus.MercuryADNUtil;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.splash.GMCustomSplashAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.melsaro.sdk.core.model.ADClickJumpInf;
import com.melsaro.sdk.core.splash.MercurySplashData;
import com.melsaro.sdk.core.splash.MercurySplashRenderListener;
import com.melsaro.sdk.core.splash.MercurySplashRequestListener;
import com.melsaro.sdk.core.splash.SplashAD;
import com.melsaro.sdk.util.ADError;

import java.util.Map;

/**
 * mercury 开屏适配器
 */
public class MercurySplashGMAdapter extends GMCustomSplashAdapter {
    String TAG = "[Mercury_ADN] --" + this.getClass().getSimpleName() + "--";

    /**
     * Created by load; null before load runs or when construction throws.
     */
    SplashAD mercuryAD;

    /**
     * 本次加载是否成功
     */
    boolean hasAdSuccess = false;

    /**
     * Ready needs both an existing ad object and a reported fetch success; any exception also
     * yields not ready.
     */
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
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

    /**
     * 加载广告
     *
     * @param context
     * @param adSlot
     * @param serviceConfig
     */
    public void load(Context context, GMAdSlotSplash adSlot, GMCustomServiceConfig serviceConfig) {
        try {
            mercuryAD = new SplashAD(context, serviceConfig.getADNNetworkSlotId());
            mercuryAD.setRequestListener(new MercurySplashRequestListener() {
                @Override
                public void onAdSuccess(MercurySplashData splashData) {
                    LogHelper.log(new StringBuilder(), TAG, "onAdSuccess");
                    callSucc();
                }

                @Override
                public void onAdFailed(ADError adError) {
                    BYLog.e(TAG + "onAdFailed \uff0c" + adError);
                    callLoadFail(MercuryADNUtil.buildCustomAdError(adError));
                }

                @Override
                public void onMaterialCached() {
                    LogHelper.log(new StringBuilder(), TAG, "onMaterialCached");
                }
            });
            // -1 stands for no configured timeout; only a positive parsed value is applied below.
            int splTImeOut = -1;
            /**
             * 当开屏广告设置到刘海屏设备上时，是否适配刘海展示
             */
            try {
                String cusJson = serviceConfig.getCustomAdapterJson();
                String isNotthStr = MercuryADNUtil.getJsonConfigValue(cusJson, "mry_spl_notch_show");
                if (!BYStringUtil.isEmpty(isNotthStr)) {
                    // "1" enables display in the notch area, any other non-empty value disables
                    // it, and an empty value keeps the default.
                    mercuryAD.showInNotch(BYStringUtil.isEqual("1", isNotthStr));
                }
                // This read shares the try with the notch setting, so an exception there skips the
                // timeout. A non-numeric value throws and leaves -1.
                String timeOut = MercuryADNUtil.getJsonConfigValue(serviceConfig.getCustomAdapterJson(), "mry_time_out_ms");
                if (!BYStringUtil.isEmpty(timeOut)) {
                    splTImeOut = Integer.parseInt(timeOut);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // For example "3000" sets 3000, while "0" or a negative value leaves the SDK default.
            if (splTImeOut > 0) {
                mercuryAD.setRequestTimeout(splTImeOut);
            }

            // Only fetches; nothing is displayed until showAd is called with a container.
            mercuryAD.fetchAdOnly();// 仅预加载广告，不进行展示

            BYLog.d(TAG + "fetchAdOnly ");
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
                // Ecpm 8.0 with bidding calls callLoadSuccess(8.0); without bidding, or with ecpm
                // 0, it calls callLoadSuccess().
                if (ecpm > 0 && isBidding()) {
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

    public void showAd(ViewGroup container) {
        try {

            if (mercuryAD != null) {

                // If this returns null, the next call throws, the outer catch swallows it, and
                // nothing is shown.
                MercurySplashData mercurySplashData = mercuryAD.getMercurySplashData();
                mercurySplashData.setRenderListener(new MercurySplashRenderListener() {

                    @Override
                    public void onRenderSuccess() {
                        LogHelper.log(new StringBuilder(), TAG, "onRenderSuccess");
                        callSplashAdShow();
                    }

                    @Override
                    public void onRenderFail(ADError adError) {
                        BYLog.d(TAG + "onRenderFail," + "adError = " + adError);
                        // A render failure during display is reported through the load failure
                        // callback, not a show error.
                        callLoadFail(MercuryADNUtil.buildCustomAdError(adError));
                    }

                    @Override
                    public void onSkip() {
                        LogHelper.log(new StringBuilder(), TAG, "onSkip");
                        callSplashAdSkip();
                    }

                    @Override
                    public void onCountDown() {
                        LogHelper.log(new StringBuilder(), TAG, "onCountDown");
                        // The end of the countdown is reported to the mediation layer as the ad
                        // being dismissed.
                        callSplashAdDismiss();
                    }

                    @Override
                    public void onClicked(ADClickJumpInf adClickJumpInf) {
                        LogHelper.log(new StringBuilder(), TAG, "onClicked");
                        callSplashAdClicked();
                    }
                });
                // The render listener is attached before showing, so the render events of this
                // display reach it.
                mercuryAD.showAd(null, container);
                BYLog.d(TAG + "showAd ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


}
