/*
 * Loads a Mercury native express ad for the mediation layer and passes its events on. load reads
 * slot settings through MercuryADNUtil.getSlotConfigValue, using the custom adapter JSON and the
 * AdSlot. It then builds a NativeExpressAD with a size and a listener, applies the video,
 * side-margin and count options, and calls loadAD. When onADLoaded fires, the first returned view
 * is wrapped in a MercuryNativeElement held in expressItem. Later render, exposure, click and
 * close callbacks are forwarded to that element, while onNoAD and an empty result go to
 * callLoadFail. receiveBidResult only hands the outcome to the superclass and logs it.
 */
package com.solraren.sdk.csjm;

import android.content.Context;

import com.advance.supplier.csj.LogHelper;
import com.solraren.sdk.basic.util.BYLog;
import com.solraren.sdk.basic.util.BYStringUtil;
import com.solraren.sdk.cus.MercuryADNUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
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
 * 描述：水银广告 的自定义信息流 适配器
 */
public class MercuryNativeAdapter extends MediationCustomNativeLoader {

    String TAG = "[Mercury_ADN] --" + getClass().getSimpleName() + "--";
    //水银信息流广告
    NativeExpressAD mercuryAD;
    //信息流渲染ITEM
    MercuryNativeElement expressItem;
    //是否请求广告成功
    boolean hasAdSuccess = false;

    /**
     * Bidding type 1 is the only value treated as bidding.
     */
    public boolean isBidding() {
        return getBiddingType() == 1;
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
            // These defaults stay when a size key is missing, empty or not an integer. Height is
            // parsed first, so h = "120" with w = "abc" gives adH 120 and adW -1 before the
            // exception is caught.
            int adW = -1;
            int adH = -2;
            try {
                //广告高度配置
                String h = MercuryADNUtil.getSlotConfigValue(serverExtra, adSlot, "mry_native_h_dp");
                if (!BYStringUtil.isEmpty(h)) {
                    adH = Integer.parseInt(h);
                }
                //广告宽度配置
                String w = MercuryADNUtil.getSlotConfigValue(serverExtra, adSlot, "mry_native_w_dp");
                if (!BYStringUtil.isEmpty(w)) {
                    adW = Integer.parseInt(w);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ADSize adSize = new ADSize(adW, adH);
            // These are effectively final copies, so the anonymous listener can read the size
            // later in onRenderSuccess.
            int finalAdW = adW;
            int finalAdH = adH;

            mercuryAD = new NativeExpressAD(context, slotId, adSize, new NativeExpressADListener() {
                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    LogHelper.log(new StringBuilder(), TAG, "onADLoaded");
                    // This check covers a null list, an empty list and a null first element. Only
                    // list.get(0) is used, even when the count asked for more than one ad.
                    if (list == null || list.size() == 0 || list.get(0) == null) {
                        LogHelper.log(new StringBuilder(), TAG, "onADLoaded err:广告返回内容为空");
                        callLoadFail(9003, "广告返回内容为空");
                        return;
                    }
                    // expressItem is assigned before callLoadSuccess so that render, exposure and
                    // click callbacks can reach it. Until it is set, those callbacks return early
                    // or do nothing.
                    hasAdSuccess = true;
                    NativeExpressADView adView = list.get(0);
                    double price = adView.getEcpm();
                    BYLog.dev(TAG + " price = " + price);
                    expressItem = new MercuryNativeElement(adView);
                    ArrayList<MediationCustomNativeAd> ads = new ArrayList<>();
                    ads.add(expressItem);

                    callLoadSuccess(ads);
                }

                @Override
                public void onRenderSuccess(NativeExpressADView adView) {
                    LogHelper.log(new StringBuilder(), TAG, "onRenderSuccess");
                    try {
                        if (expressItem == null) {
                            return;
                        }
                        // Non-positive sizes are reported as -1 width and -2 height, the same
                        // defaults used when parsing. For example, mry_native_h_dp of "0" gives
                        // adH 0, so -2 is reported.
                        expressItem.callRenderSuccess(finalAdW > 0 ? finalAdW : -1, finalAdH > 0 ? finalAdH : -2);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }

                @Override
                public void onRenderFail(NativeExpressADView adView) {
                    LogHelper.log(new StringBuilder(), TAG, "onRenderFail");
                    try {
                        if (expressItem == null) {
                            return;
                        }
                        // A render failure is reported with the fixed code 9999 and an empty
                        // message.
                        expressItem.callRenderFail(adView, 9999, "");
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }

                @Override
                public void onADExposure(NativeExpressADView view) {
                    LogHelper.log(new StringBuilder(), TAG, "onADExposure");
                    if (expressItem != null) {
                        expressItem.callAdShow();
                    }
                }

                @Override
                public void onADClicked(NativeExpressADView view) {
                    LogHelper.log(new StringBuilder(), TAG, "onADClicked");
                    if (expressItem != null) {
                        expressItem.callAdClick();
                    }
                }

                @Override
                public void onADClosed(NativeExpressADView view) {
                    LogHelper.log(new StringBuilder(), TAG, "onADClosed");
                    if (expressItem != null) {
                        // A close is reported to the framework as a dislike selection with index 0
                        // and an empty reason.
                        expressItem.callDislikeSelected(0, "");
                    }
                }

                @Override
                public void onNoAD(ADError adError) {
                    BYLog.e(TAG + "onNoAD ，adError =" + adError);
                    // A null error maps to code 9999 with the message "onNoAD".
                    int code = adError == null ? 9999 : adError.code;
                    String msg = adError == null ? "onNoAD" : adError.msg;
                    callLoadFail(code, msg);
                }

                @Override
                public void onADLeftApplication(NativeExpressADView view) {
                    LogHelper.log(new StringBuilder(), TAG, "onADLeftApplication");
                }
            });

            //广告播放配置
            try {
                // Video options start from the library defaults, and each key overrides only when
                // present. A non-numeric autoplay value throws before setVideoOption, so no video
                // option is applied at all in that case.
                VideoOption.Builder builder = MercuryTool.getDefaultVideoBuilder();
                //视频是否静音播放
                String mute = MercuryADNUtil.getSlotConfigValue(serverExtra, adSlot, "mry_native_v_mute");
                if (!BYStringUtil.isEmpty(mute)) {
                    // Only the exact string "1" mutes; any other non-empty value, such as "0",
                    // sets muted to false.
                    boolean is_mute = BYStringUtil.isEqual("1", mute);
                    builder.setAutoPlayMuted(is_mute);
                }
                //播放策略
                String autoP = MercuryADNUtil.getSlotConfigValue(serverExtra, adSlot, "mry_native_v_autoplay");
                if (!BYStringUtil.isEmpty(autoP)) {
                    int pAuto = Integer.parseInt(autoP);
                    builder.setAutoPlayPolicy(pAuto);
                }
                VideoOption videoOption = builder.build();
                mercuryAD.setVideoOption(videoOption);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            //设置两边空白区域
            try {
                String dp = MercuryADNUtil.getSlotConfigValue(serverExtra, adSlot, "mry_native_blank_dp");
                if (!BYStringUtil.isEmpty(dp)) {
                    int blankDP = Integer.parseInt(dp);
                    // Zero or negative margins are ignored, so the ad keeps its own setting.
                    if (blankDP > 0) {
                        mercuryAD.setWidthBlankDP(blankDP);
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            //广告数量
            int count = 1;
            try {
                String adCount = MercuryADNUtil.getSlotConfigValue(serverExtra, adSlot, "mry_native_count");
                if (!BYStringUtil.isEmpty(adCount)) {
                    count = Integer.parseInt(adCount);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            //拉去广告
            mercuryAD.loadAD(count);

            BYLog.d(TAG + "loadAD");
        } catch (Throwable throwable) {
            // Any exception while building or starting the request is only printed here.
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
        // The superclass receives the result first; this override only adds a log line.
        super.receiveBidResult(win, winPrice, loseReson, extra);
        BYLog.d(TAG + "mercury 出价是否胜出：" + win + " ，胜出价格：" + winPrice + " 分（人民币），" +
                " loseReason = " + loseReson + "， extra = " + extra);
    }

}
