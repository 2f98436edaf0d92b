/*
 * Wraps a Mercury banner view as a custom banner source for the GM mediation SDK. The mediation
 * layer calls load, which builds a BannerAD with a listener, applies an optional auto-refresh
 * interval from the adapter JSON and starts the request. Listener events are then forwarded as
 * load success or failure, show, click and close. The hasAdSuccess flag is set once, on the first
 * received ad, and it controls both the single success report and isReadyStatus. getAdView hands
 * the same BannerAD back as the view to display.
 */
package com.solraren.sdk.gm;

import android.content.Context;
import android.view.View;

import com.advance.supplier.csj.LogHelper;
import com.solraren.sdk.basic.util.BYLog;
import com.solraren.sdk.basic.util.BYStringUtil;
import com.solraren.sdk.cus.MercuryADNUtil;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.banner.GMCustomBannerAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.melsaro.sdk.core.banner.BannerAD;
import com.melsaro.sdk.core.banner.BannerADListener;
import com.melsaro.sdk.util.ADError;

import java.util.Map;

/**
 * <p>
 * 横幅广告自定义gm适配器
 */
public class MercuryBannerGMAdapter extends GMCustomBannerAdapter {

    /**
     * The log prefix is built per instance from the runtime class name, so a subclass logs under
     * its own name.
     */
    String TAG = "[Mercury_ADN] --" + this.getClass().getSimpleName() + "--";
    BannerAD mercuryAD;

    /**
     * Set only in callSucc after success is reported, and never reset. Once true, later receive
     * events report nothing.
     */
    boolean hasAdSuccess = false;

    /**
     * Only a bidding type of exactly 1 counts as bidding; any other value sends loads down the
     * plain success path.
     */
    public boolean isBidding() {
        return getBiddingType() == 1;
    }

    /**
     * Reads the eCPM from the loaded ad (0 if there is none) and reports success once. Example:
     * eCPM 150.0 while bidding calls callLoadSuccess(150.0); eCPM 0, or any price when not
     * bidding, calls callLoadSuccess() without a price.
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
                // Set after the report, so a repeated onADReceived skips both branches.
                hasAdSuccess = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        try {
            // Returns ready only once an ad object exists and its success has been reported;
            // before load, or after a no-ad result, it returns not ready.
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
    public View getAdView() {
        LogHelper.log(new StringBuilder(), TAG, "getAdView");
        // The BannerAD itself is returned as the view; this is null until load has built it.
        return mercuryAD != null ? mercuryAD : null;
    }

    @Override
    public void load(Context context, GMAdSlotBanner adSlotBanner, GMCustomServiceConfig serviceConfig) {
        try {
            // Any throw from here on, including while reading the slot id, is caught by the outer
            // block and only printed.
            String adID = serviceConfig.getADNNetworkSlotId();
            // 创建自定义横幅广告
            mercuryAD = new BannerAD(context, adID, new BannerADListener() {
                @Override
                public void onADReceived() {
                    LogHelper.log(new StringBuilder(), TAG, "onADReceived");
                    callSucc();
                }

                @Override
                public void onADExposure() {
                    LogHelper.log(new StringBuilder(), TAG, "onADExposure");
                    // 广告展示
                    callBannerAdShow();

                }

                @Override
                public void onADClicked() {
                    LogHelper.log(new StringBuilder(), TAG, "onADClicked");
                    // 广告被点击
                    callBannerAdClicked();
                }

                // Left-application events are not forwarded in this adapter.
                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADClosed() {
                    LogHelper.log(new StringBuilder(), TAG, "onADClosed");
                    // 广告被关闭
                    callBannerAdClosed();
                }

                @Override
                public void onNoAD(ADError adError) {
                    BYLog.e(TAG + "onNoAD ，adError =" + adError);
                    // 广告加载失败
                    callLoadFail(MercuryADNUtil.buildCustomAdError(adError));
                }
            });
            // The refresh setting is optional, and its own catch keeps a bad value from stopping
            // the load.
            try {
                String json = serviceConfig.getCustomAdapterJson();
                String vr = "mry_banner_refresh_sec";
                String value = MercuryADNUtil.getJsonConfigValue(json, vr);
                // Example: "30" gives setRefresh(30); empty, "0" or "-5" leave the refresh
                // untouched; "abc" throws in parseInt and is caught.
                if (!BYStringUtil.isEmpty(value) && Integer.parseInt(value) > 0) {
                    mercuryAD.setRefresh(Integer.parseInt(value));
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Runs after the listener and refresh are set, so the request goes out with the
            // refresh interval already applied.
            mercuryAD.loadAD();
            BYLog.d(TAG + "loadAD");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        // The base handling runs first; this override adds only a log of the result, with prices
        // in fen as the log text states.
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
        BYLog.d(TAG + "mercury 出价是否胜出：" + win + " ，胜出价格：" + winnerPrice + " 分（人民币），" +
                " loseReason = " + loseReason +
                "， extra = " + extra);

    }

}
