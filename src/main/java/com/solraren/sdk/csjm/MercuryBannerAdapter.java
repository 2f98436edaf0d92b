/*
 * Adapts the Mercury BannerAD to the mediation SDK's custom banner loader. load builds the ad with
 * the configured slot id, applies an optional refresh interval and starts loading, and the ad's
 * callbacks are forwarded to the loader's callBanner methods. The first onADReceived reports load
 * success through callSucc and sets hasAdSuccess, which isReadyCondition checks, and getAdView
 * hands the BannerAD itself to the mediation layer as the view.
 */
package com.solraren.sdk.csjm;

import android.content.Context;
import android.view.View;

import com.solraren.sdk.basic.util.BYLog;
import com.solraren.sdk.basic.util.BYStringUtil;
import com.solraren.sdk.cus.MercuryADNUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.banner.MediationCustomBannerLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.melsaro.sdk.core.banner.BannerAD;
import com.melsaro.sdk.core.banner.BannerADListener;
import com.melsaro.sdk.util.ADError;

import java.util.Map;

/**
 * Mercury Banner 代码位适配器
 * 穿山甲--中介--自定义--Mercury
 */
public class MercuryBannerAdapter extends MediationCustomBannerLoader {

    String TAG = "[Mercury_ADN] --" + getClass().getSimpleName() + "--";
    BannerAD mercuryAD;
    boolean hasAdSuccess = false;

    public boolean isBidding() {
        // Only a bidding type of exactly 1 counts as bidding, which decides whether callSucc
        // passes the ecpm.
        return getBiddingType() == 1;
    }

    /**
     * 获取 BannerAd 的 View.
     */
    @Override
    public View getAdView() {
        BYLog.d(TAG + "getAdView");
        // Returns null until load has created the ad.
        if (mercuryAD != null) {
            return mercuryAD;
        }
        return null;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        try {
            // Ready only once the ad exists and a success has been reported, not merely after load
            // has started.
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
    public void load(final Context context, AdSlot adSlot, MediationCustomServiceConfig adapterConfiguration) {
        try {
            mercuryAD = new BannerAD(context, adapterConfiguration.getADNNetworkSlotId(), new BannerADListener() {
                @Override
                public void onADClicked() {
                    BYLog.d(TAG + "onADClicked");
                    callBannerAdClick();
                }

                @Override
                public void onADClosed() {
                    BYLog.d(TAG + "onADClosed");
                    callBannerAdClosed();
                }

                @Override
                public void onADExposure() {
                    BYLog.d(TAG + "onADExposure");
                    callBannerAdShow();
                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADReceived() {
                    BYLog.d(TAG + "onADReceived");
                    callSucc();
                }

                @Override
                public void onNoAD(ADError adError) {
                    BYLog.e(TAG + "onNoAD ，adError =" + adError);
                    // Failure is reported through MercuryADNUtil with this loader; hasAdSuccess
                    // stays false, so the ad does not report ready.
                    MercuryADNUtil.reportLoadFailure(MercuryBannerAdapter.this, adError);
                }
            });

            // 其他配置
            try {
                String bannerRefreshTime = MercuryADNUtil.getSlotConfigValue(
                        adapterConfiguration.getCustomAdapterJson(),
                        adSlot, "mry_banner_refresh_sec");
                // Refresh is set only for a positive integer: "30" sets 30, while "0", an empty
                // value or an unparsable one leaves the ad's default. Parse errors are caught
                // here, so loading still proceeds.
                if (!BYStringUtil.isEmpty(bannerRefreshTime) && Integer.parseInt(bannerRefreshTime) > 0) {
                    mercuryAD.setRefresh(Integer.parseInt(bannerRefreshTime));
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Loading starts after the listener and refresh are in place, so they apply before any
            // result arrives.
            mercuryAD.loadAD();
            BYLog.d(TAG + "loadAD");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, int loseReason, Map<String, Object> extra) {
        // Delegates to the base loader first, then only logs; prices are logged in fen.
        super.receiveBidResult(isWin, winnerPrice, loseReason, extra);
        BYLog.d(TAG + "mercury 出价是否胜出：" + isWin + " ，胜出价格：" + winnerPrice
                + " 分（人民币）， loseReason = " + loseReason
                + "， extra = " + extra);
    }

    /**
     * 填充广告数据
     */
    private void callSucc() {
        try {
            double ecpm = mercuryAD != null ? mercuryAD.getEcpm() : 0;
            BYLog.dev(TAG + "Mercury 出价：" + ecpm + " 分（人民币）");
            // Success is reported once per adapter, so later onADReceived calls only log. A
            // positive ecpm is passed only when bidding: 150 with bidding type 1 gives
            // callLoadSuccess(150), while 0 or a non-bidding slot uses callLoadSuccess().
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
