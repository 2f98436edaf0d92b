/*
 * Connects Mercury native express ads to the GM mediation native contract. load reads optional
 * settings from the adapter JSON: width and height in dp, video options, blank width and request
 * count. It then builds a NativeExpressAD and requests ads. When onADLoaded fires, the first
 * returned view is wrapped in a MercuryNativeGMElement, held in expressItem and reported as a
 * one-item success list. Render, exposure, click and close callbacks are routed through that
 * element and are dropped while expressItem is still null. hasAdSuccess is set on the first
 * non-empty result and feeds isReadyStatus.
 */
package com.solraren.sdk.gm;

import android.content.Context;

import com.advance.supplier.csj.LogHelper;
import com.solraren.sdk.basic.util.BYLog;
import com.solraren.sdk.basic.util.BYStringUtil;
import com.solraren.sdk.cus.MercuryADNUtil;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.melsaro.sdk.core.config.ADSize;
import com.melsaro.sdk.core.config.VideoOption;
import com.melsaro.sdk.core.nativ.NativeExpressAD;
import com.melsaro.sdk.core.nativ.NativeExpressADListener;
import com.melsaro.sdk.core.nativ.NativeExpressADView;
import com.melsaro.sdk.util.ADError;
import com.melsaro.sdk.util.MercuryTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 信息流广告自定义gm适配器
 */
public class MercuryNativeGMAdapter extends GMCustomNativeAdapter {

    String TAG = "[Mercury_ADN] --" + this.getClass().getSimpleName() + "--";
    /**
     * Created in load. Its listener stays active after load returns and drives every later
     * callback.
     */
    NativeExpressAD mercuryAD;
    /**
     * Set in onADLoaded. Until it exists, the render, exposure, click and close callbacks return
     * early or do nothing.
     */
    MercuryNativeGMElement expressItem;
    /**
     * Set only in onADLoaded, never reset, and read by isReadyStatus.
     */
    boolean hasAdSuccess = false;

    /**
     * Only a bidding type of exactly 1 counts as bidding.
     */
    public boolean isBidding() {
        return getBiddingType() == 1;
    }


    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        try {
            // Ready only after onADLoaded has received at least one non-null view; a no-ad result
            // leaves it not ready.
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
    public void load(Context context, GMAdSlotNative adSlotNative, GMCustomServiceConfig serviceConfig) {
        try {
            String adID = serviceConfig.getADNNetworkSlotId();
            int adW;
            int adH;
            String json = serviceConfig.getCustomAdapterJson();

            String feed_h = "mry_native_h_dp";
            String feed_w = "mry_native_w_dp";
            // These defaults are used when the JSON has no size keys, and they are passed to
            // ADSize unchanged.
            adH = -2;
            adW = -1;
            // Height and width share one try. A non-numeric height such as "abc" leaves the height
            // at -2 and skips reading the width, which stays -1.
            try {

                String hValue = MercuryADNUtil.getJsonConfigValue(json, feed_h);
                if (!BYStringUtil.isEmpty(hValue)) {
                    adH = Integer.parseInt(hValue);
                }
                String wValue = MercuryADNUtil.getJsonConfigValue(json, feed_w);
                if (!BYStringUtil.isEmpty(wValue)) {
                    adW = Integer.parseInt(wValue);
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
            ADSize adSize = new ADSize(adW,adH);
            // These are effectively final copies, so the anonymous listener can read the parsed
            // sizes.
            int finalAdW = adW;
            int finalAdH = adH;
            mercuryAD = new NativeExpressAD(context, adID, adSize, new NativeExpressADListener() {
                @Override
                public void onRenderSuccess(NativeExpressADView adView) {
                    LogHelper.log(new StringBuilder(), TAG, "onRenderSuccess");
                    try {
                        // Render results that arrive before onADLoaded has created the element
                        // have nowhere to go and are dropped.
                        if (expressItem == null) {
                            return;
                        }

                        // Non-positive sizes are reported with the defaults; for example, width 0
                        // and height 250 are reported as (-1, 250).
                        float w = finalAdW > 0 ? finalAdW : -1;
                        float h = finalAdH > 0 ? finalAdH : -2;
                        expressItem.callNativeRenderSuccess(w, h);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onRenderFail(NativeExpressADView adView) {
                    LogHelper.log(new StringBuilder(), TAG, "onRenderFail");
                    try {
                        if (expressItem == null) {
                            return;
                        }
                        // The failure is reported with the fixed code 9999 and the message
                        // "onRenderFail".
                        expressItem.callNativeRenderFail(adView, "onRenderFail", 9999);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onNoAD(ADError adError) {
                    BYLog.e(TAG + "onNoAD ，adError =" + adError);
                    // 广告加载失败
                    callLoadFail(MercuryADNUtil.buildCustomAdError(adError));
                }

                @Override
                public void onADExposure(NativeExpressADView adView) {
                    LogHelper.log(new StringBuilder(), TAG, "onADExposure");
                    // 广告展示
                    if (expressItem != null)
                        expressItem.callNativeAdShow();

                }

                @Override
                public void onADClosed(NativeExpressADView adView) {
                    // A close is reported to mediation as a dislike selection with index 0 and an
                    // empty reason.
                    LogHelper.log(new StringBuilder(), TAG, "onADClosed");
                    // 广告被关闭
                    if (expressItem != null)
                        expressItem.callNativeDislikeSelected(0, "");

                }

                @Override
                public void onADLeftApplication(NativeExpressADView adView) {
                    LogHelper.log(new StringBuilder(), TAG, "onADLeftApplication");
                }

                @Override
                public void onADClicked(NativeExpressADView adView) {
                    LogHelper.log(new StringBuilder(), TAG, "onADClicked");
                    // 广告被点击
                    if (expressItem != null)
                        expressItem.callNativeAdClick();
                }

                @Override
                public void onADLoaded(List<NativeExpressADView> adList) {

                    LogHelper.log(new StringBuilder(), TAG, "onADLoaded");
                    // An empty list, or a null first entry, is reported as a load failure with
                    // code 9003, and hasAdSuccess stays false.
                    if (adList == null || adList.size() == 0 || adList.get(0) == null) {
                        // 广告加载失败
                        LogHelper.log(new StringBuilder(), TAG, "onADLoaded err:广告返回内容为空");
                        callLoadFail(new GMCustomAdError(9003, "广告返回内容为空"));
                        return;
                    }

                    hasAdSuccess = true;
                    // Only the first view is used, even when more than one ad was requested.
                    NativeExpressADView ad = adList.get(0);

                    // The price is read and logged only; the success report below carries the
                    // element list without a price.
                    double price = ad.getEcpm();
                    BYLog.dev(TAG + " price = " + price);

                    // Replaces any earlier element, so later callbacks go to the newest ad.
                    expressItem = new MercuryNativeGMElement(ad);// 创建元素对象
                    ArrayList nativeAdList = new ArrayList<>();
                    nativeAdList.add(expressItem);
                    callLoadSuccess(nativeAdList);

                }
            });
            // The video options are optional. If parsing fails here, setVideoOption is skipped
            // entirely, so the ad keeps its own video defaults even if mute was already applied to
            // the builder.
            try {
                String video_mute = "mry_native_v_mute";
                String autoPlay = "mry_native_v_autoplay";
                VideoOption.Builder builder = MercuryTool.getDefaultVideoBuilder();
                String videoMuteValue = MercuryADNUtil.getJsonConfigValue(json, video_mute);
                if (!BYStringUtil.isEmpty(videoMuteValue)) {
                    // Only the value "1" mutes autoplay; other non-empty values turn muting off.
                    builder.setAutoPlayMuted(BYStringUtil.isEqual("1", videoMuteValue));
                }
                String autoPlayValue = MercuryADNUtil.getJsonConfigValue(json, autoPlay);
                if (!BYStringUtil.isEmpty(autoPlayValue)) {
                    // The policy number is passed through unchanged. A non-numeric value throws
                    // and is caught below.
                    int autoPlayPolicyIng = Integer.parseInt(autoPlayValue);
                    builder.setAutoPlayPolicy(autoPlayPolicyIng);
                }

                mercuryAD.setVideoOption(builder.build());

            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                String ad_white_key = "mry_native_blank_dp";
                String blank_value = MercuryADNUtil.getJsonConfigValue(json, ad_white_key);
                if (!BYStringUtil.isEmpty(blank_value)) {
                    int w = Integer.parseInt(blank_value);
                    // Example: "10" applies a 10 dp blank width; "0", a negative value or an empty
                    // value leaves it unset, and a bad number is caught.
                    if (w > 0) {
                        mercuryAD.setWidthBlankDP(w);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // Defaults to one ad, and a value such as "3" requests three, though onADLoaded uses
            // only the first. A non-numeric value keeps 1, and no range check applies.
            int request_count = 1;
            try {
                String request_count_key = "mry_native_count";
                String value = MercuryADNUtil.getJsonConfigValue(json, request_count_key);
                if (!BYStringUtil.isEmpty(value)) {
                    request_count = Integer.parseInt(value);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Issued last, after the size, video and blank settings, so the request carries all of
            // them.
            mercuryAD.loadAD(request_count);
            BYLog.d(TAG + "loadAD");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        // The base handling runs first; the rest only logs the result, with prices in fen as the
        // log text states.
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
        BYLog.d(TAG + "mercury 出价是否胜出：" + win + " ，胜出价格：" + winnerPrice + " 分（人民币），" +
                " loseReason = " + loseReason +
                "， extra = " + extra);
    }


}
