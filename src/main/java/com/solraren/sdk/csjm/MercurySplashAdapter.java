/*
 * Bridges a Mercury splash ad into the mediation SDK's custom splash loader. load builds a
 * SplashAD for the configured slot id and attaches a request listener. It then applies notch,
 * force-close and timeout settings read through MercuryADNUtil.getSlotConfigValue, and only
 * fetches the ad. A successful fetch runs callSucc, which reports load success once and sets
 * hasAdSuccess, the flag isReadyCondition checks. showAd relies on that fetch: it attaches a
 * render listener to the fetched splash data and forwards render, click, countdown and skip events
 * to the mediation callbacks.
 */
package com.solraren.sdk.csjm;

import android.content.Context;
import android.view.ViewGroup;

import com.advance.supplier.csj.LogHelper;
import com.solraren.sdk.basic.util.BYLog;
import com.solraren.sdk.basic.util.BYStringUtil;
import com.solraren.sdk.cus.MercuryADNUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.melsaro.sdk.core.model.ADClickJumpInf;
import com.melsaro.sdk.core.splash.MercurySplashData;
import com.melsaro.sdk.core.splash.MercurySplashRenderListener;
import com.melsaro.sdk.core.splash.MercurySplashRequestListener;
import com.melsaro.sdk.core.splash.SplashAD;
import com.melsaro.sdk.util.ADError;

import java.util.Map;

public class MercurySplashAdapter extends MediationCustomSplashLoader {

    String TAG = "[Mercury_ADN] --" + getClass().getSimpleName() + "--";

    /**
     * Created in load and used by showAd, callSucc and isReadyCondition; it stays null if
     * construction throws, which those methods check before use.
     */
    SplashAD mercuryAD;

    /**
     * Set once the first load success has been reported; it keeps repeated onAdSuccess callbacks
     * from reporting twice and gates isReadyCondition.
     */
    boolean hasAdSuccess = false;

    @Override
    public void load(final Context context, AdSlot slot, final MediationCustomServiceConfig config) {

        // If SplashAD construction or listener setup throws, load returns from the catch below, so
        // none of the later configuration or fetching runs.
        try {
            mercuryAD = new SplashAD(context, config.getADNNetworkSlotId());
            //设置广告请求事件的监听器
            mercuryAD.setRequestListener(new MercurySplashRequestListener() {

                /**
                 广告请求成功的回调
                 @param mercurySplashData
                 */
                @Override
                public void onAdSuccess(final MercurySplashData mercurySplashData) {
                    LogHelper.log(new StringBuilder(), TAG, "onAdSuccess");

                    callSucc();
                }


                /**
                 广告请求失败的回调
                 @param adError
                 */
                @Override
                public void onAdFailed(ADError adError) {
                    BYLog.e(TAG + "onAdFailed ，" + adError);

                    MercuryADNUtil.reportLoadFailure(MercurySplashAdapter.this, adError);

                }

                @Override
                public void onMaterialCached() {
                    LogHelper.log(new StringBuilder(), TAG, "onMaterialCached");
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        // -1 means no timeout override; only a positive configured value is passed to
        // setRequestTimeout.
        int timeOutMs = -1;
        try {

            // Notch display is changed only when a value is configured, and only "1" turns it on;
            // a Boolean true from the config arrives as "1" through toConfigString.
            String mercurySplashNotchShowStr = MercuryADNUtil.getSlotConfigValue(config.getCustomAdapterJson(), slot, "mry_spl_notch_show");
            if (!BYStringUtil.isEmpty(mercurySplashNotchShowStr)) {
                mercuryAD.showInNotch(BYStringUtil.isEqual("1", mercurySplashNotchShowStr));
            }

            // Force close defaults to true and is turned off only by a configured value other than
            // "1", such as "0".
            boolean forceClose = true;
            String mercurySplashForceCloseStr = MercuryADNUtil.getSlotConfigValue(config.getCustomAdapterJson(), slot, "mry_spl_force_close");
            if (!BYStringUtil.isEmpty(mercurySplashForceCloseStr)) {
                forceClose = BYStringUtil.isEqual("1", mercurySplashForceCloseStr);
            }

            BYLog.dev(TAG + "  forceClose = " + forceClose);
            mercuryAD.setForceClose(forceClose);

            String mercuryTimeOutMs = MercuryADNUtil.getSlotConfigValue(config.getCustomAdapterJson(), slot, "mry_time_out_ms");
            if (!BYStringUtil.isEmpty(mercuryTimeOutMs)) {
                // A value that does not parse as an int throws here; the catch leaves timeOutMs at
                // -1, while the notch and force-close settings already applied stay in place.
                timeOutMs = Integer.parseInt(mercuryTimeOutMs);
            }

        } catch (Throwable ee) {
            ee.printStackTrace();
        }

        try {
            if (timeOutMs>0){
                mercuryAD.setRequestTimeout(timeOutMs);
            }

            // Fetches without displaying; display happens later in showAd when the mediation layer
            // asks for it.
            mercuryAD.fetchAdOnly();
            BYLog.d(TAG + "fetchAdOnly ");
        } catch (Throwable e) {
            e.printStackTrace();
        }


    }

    /**
     * True only when getBiddingType() returns 1; callSucc uses this to decide whether to report a
     * price with the load success.
     */
    public boolean isBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, int loserReason, Map<String, Object> extra) {
        // Keeps the base class handling and only adds a log of the outcome, with the winning price
        // in cents as the log text states.
        super.receiveBidResult(isWin, winnerPrice, loserReason, extra);

        BYLog.d(TAG + "mercury 出价是否胜出：" + isWin + " ，胜出价格：" + winnerPrice
                + " 分（人民币）， loseReason = " + loserReason
                + "， extra = " + extra);
    }

    @Override
    public void showAd(final ViewGroup container) {
        try {
            if (mercuryAD != null) {

                // The splash data comes from the earlier fetch; the render listener is attached
                // here, before showAd is called, so render, click and dismissal events reach the
                // mediation callbacks.
                mercuryAD.getMercurySplashData().setRenderListener(new MercurySplashRenderListener() {

                    /** 广告渲染成功的回调 */
                    @Override
                    public void onRenderSuccess() {
                        LogHelper.log(new StringBuilder(), TAG, "onRenderSuccess");
                        callSplashAdShow();
                    }

                    /** 广告渲染失败的回调 */
                    @Override
                    public void onRenderFail(ADError adError) {
                        BYLog.d(TAG + "onRenderFail,adError = " + adError);
                        // A render failure is reported through the same path as a fetch failure,
                        // calling callLoadFail on this adapter.
                        MercuryADNUtil.reportLoadFailure(MercurySplashAdapter.this, adError);
                    }

                    /** 广告被点击（用户点击后跳去详情页或落地页）的回调 */
                    @Override
                    public void onClicked(ADClickJumpInf adClickJumpInf) {
                        LogHelper.log(new StringBuilder(), TAG, "onClicked");
                        callSplashAdClicked();
                    }

                    /** 开屏广告倒计时结束或被关闭的回调 */
                    @Override
                    public void onCountDown() {
                        LogHelper.log(new StringBuilder(), TAG, "onCountDown");
                        // The end of the countdown is reported to the mediation layer as a
                        // dismissal.
                        callSplashAdDismiss();
                    }

                    /**
                     * 开屏广告跳过的回调
                     */
                    @Override
                    public void onSkip() {
                        LogHelper.log(new StringBuilder(), TAG, "onSkip");
                        callSplashAdSkip();
                    }
                });

                //静默渲染完全后，调用此方法显示广告
                mercuryAD.showAd(null, container);
                BYLog.d(TAG + "showAd ");
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private void callSucc() {

        try {
            // Price stays 0 when mercuryAD is null, which forces the plain success call below.
            double price = 0f;
            if (mercuryAD != null) {
                price = mercuryAD.getEcpm();
            }

            BYLog.dev(TAG + "Mercury" + " 出价：" + price + " 分（人民币）");

            if (!hasAdSuccess) {
                //加载成功回调
                if (price > 0 && isBidding()) {
                    callLoadSuccess(price);
                } else {
                    callLoadSuccess();
                }
                hasAdSuccess = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }


    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        try {
            // Ready only when a SplashAD exists and a load success was reported; an exception
            // falls through to not ready.
            if (mercuryAD != null && hasAdSuccess) {
                return MediationConstant.AdIsReadyStatus.AD_IS_READY;
            } else {
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }


        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

}
