/*
 * Bridges a Mercury native express ad into AnyThink's custom native adapter, for both plain loads
 * and client-side bidding. Both entry points run loadAD, which waits for MercuryADNUtil's init
 * callback to supply the placement id, then builds a NativeExpressAD sized and configured from the
 * merged server and local extras and requests ads. The load callbacks report a price or a failure
 * to mLoadListener and, when bidding, to the ATBiddingListener. The first returned view is wrapped
 * in expressItem, and later exposure, click and close events go through it. mercuryAD and adid are
 * shared fields filled inside the init callback, and destory releases the ad.
 */
package com.solraren.sdk.tpon;

import android.content.Context;

import com.advance.supplier.csj.LogHelper;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.solraren.sdk.basic.itf.BYAbsCallBack;
import com.solraren.sdk.basic.util.BYLog;
import com.solraren.sdk.basic.util.BYStringUtil;
import com.solraren.sdk.cus.MercuryADNUtil;
import com.melsaro.sdk.core.config.ADSize;
import com.melsaro.sdk.core.config.MercuryAD;
import com.melsaro.sdk.core.config.VideoOption;
import com.melsaro.sdk.core.nativ.NativeExpressAD;
import com.melsaro.sdk.core.nativ.NativeExpressADListener;
import com.melsaro.sdk.core.nativ.NativeExpressADView;
import com.melsaro.sdk.util.ADError;
import com.melsaro.sdk.util.MercuryTool;

import java.util.List;
import java.util.Map;

public class MercuryNativeAdapter extends CustomNativeAdapter {

    /**
     * tagExt is part of TAG and is also passed to reportBidSuccess, so it labels this adapter in
     * both places.
     */
    String tagExt = "--MercuryNativeExpressAdapter--";
    String TAG = "[Mercury_ADN] " + tagExt;
    /**
     * Created inside the init callback, so it stays null until that callback runs; the option
     * setters, loadAD and destory all go through it.
     */
    NativeExpressAD mercuryAD;
    boolean hasAdSuccess = false;
    /**
     * Placement id handed over by the init callback; it is null before then, and
     * getNetworkPlacementId returns whatever is stored here.
     */
    String adid;


    /**
     * Wraps the first loaded view; the exposure, click and close callbacks forward through it only
     * when it is set, so events arriving before a successful load are dropped.
     */
    MercuryNativeExpressItem expressItem;


    public MercuryNativeAdapter() {
    }


    private void loadAD(final Context context,
                        final Map<String, Object> serverExtra,
                        final Map<String, Object> localExtra,
                        final ATBiddingListener biddingListener) {

        // All setup happens inside this callback, so nothing is built or requested until
        // initWithServerExtra invokes it with the placement id; mLoadListener is handed over as
        // well.
        MercuryADNUtil.initWithServerExtra(context, serverExtra, mLoadListener, new BYAbsCallBack<String>() {
            @Override
            public void invoke(String adid) {
                try {
                    MercuryNativeAdapter.this.adid = adid;


                    //尺寸设置
                    int height = -2;
                    // The defaults of -1 width and -2 height reach ADSize unchanged unless the dp
                    // keys hold numbers. Both parses share one try, so a bad height such as "abc"
                    // throws before the width key is read, and width stays -1 even if its value is
                    // valid.
                    int width = -1;
                    try {
                        String h = MercuryADNUtil.getMergedConfigValue(serverExtra, localExtra, "mry_native_h_dp");
                        if (!BYStringUtil.isEmpty(h)) {
                            height = Integer.parseInt(h);
                        }
                        String w = MercuryADNUtil.getMergedConfigValue(serverExtra, localExtra, "mry_native_w_dp");
                        if (!BYStringUtil.isEmpty(w)) {
                            width = Integer.parseInt(w);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    ADSize adSize = new ADSize(width, height);


                    // The listener captures biddingListener, which is null for plain loads; the
                    // reports below allow for that.
                    mercuryAD = new NativeExpressAD(context, MercuryNativeAdapter.this.adid, adSize, new NativeExpressADListener() {
                        @Override
                        public void onADLoaded(List<NativeExpressADView> list) {
                            LogHelper.log(new StringBuilder(), TAG, "onADLoaded");
                            // A null or empty list, or a null first entry, counts as a failed
                            // load. Error "9003" goes to the load listener, a failed bid with a
                            // null cache goes to the bidding listener, and hasAdSuccess stays
                            // false.
                            if (list == null || list.size() == 0 || list.get(0) == null) {
                                LogHelper.log(new StringBuilder(), TAG, "onADLoaded err:广告返回内容为空");

                                if (mLoadListener != null) {
                                    mLoadListener.onAdLoadError("9003", "广告返回内容为空");
                                }

                                if (biddingListener != null) {
                                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("广告返回内容为空"), null);

                                }
                                return;
                            }
                            hasAdSuccess = true;
                            // Only the first view is used, even when more than one was requested
                            // through mry_native_count.
                            NativeExpressADView nativeExpressADController = list.get(0);

                            expressItem = new MercuryNativeExpressItem(nativeExpressADController);

                            // The ecpm of that view becomes the bid price, reported together with
                            // expressItem as the ad object.
                            double price = nativeExpressADController.getEcpm();

                            BYLog.dev(TAG + " price = " + price);

                            MercuryADNUtil.reportBidSuccess(price, mLoadListener, biddingListener, tagExt, expressItem);

                            // Render is requested only after the success report, and render
                            // success or failure is only logged, so a render failure does not undo
                            // the reported load.
                            nativeExpressADController.render();
                        }

                        @Override
                        public void onNoAD(ADError adError) {
                            BYLog.e(TAG + "onNoAD ，adError =" + adError);
                            // No-fill goes to the shared failure reporter with both listeners;
                            // biddingListener may be null here.
                            MercuryADNUtil.reportBidFailure(adError, mLoadListener, biddingListener);
                        }

                        @Override
                        public void onADExposure(NativeExpressADView nativeExpressADController) {
                            LogHelper.log(new StringBuilder(), TAG, "onADExposure");

                            if (expressItem != null) {
                                expressItem.notifyAdImpression();
                            }
                        }

                        @Override
                        public void onRenderSuccess(NativeExpressADView nativeExpressADController) {
                            LogHelper.log(new StringBuilder(), TAG, "onRenderSuccess");
                        }

                        @Override
                        public void onRenderFail(NativeExpressADView nativeExpressADController) {
                            LogHelper.log(new StringBuilder(), TAG, "onRenderFail");
                        }

                        @Override
                        public void onADClicked(NativeExpressADView nativeExpressADController) {
                            LogHelper.log(new StringBuilder(), TAG, "onADClicked");
                            if (expressItem != null) {
                                expressItem.notifyAdClicked();
                            }
                        }

                        @Override
                        public void onADClosed(NativeExpressADView nativeExpressADController) {
                            LogHelper.log(new StringBuilder(), TAG, "onADClosed");

                            // Closing the ad reaches the host as a dislike click on the item.
                            if (expressItem != null) {
                                expressItem.notifyAdDislikeClick();
                            }

                        }

                        @Override
                        public void onADLeftApplication(NativeExpressADView nativeExpressADController) {
                            LogHelper.log(new StringBuilder(), TAG, "onADLeftApplication");


                        }


                    });


                    try {
                        // Mute is set only when its key is present: "1" means muted, and any other
                        // non-empty value means not muted. Everything sits in one try, so an
                        // unparsable autoplay value throws before setVideoOption, the mute choice
                        // is dropped too, and no video option is set on mercuryAD.
                        VideoOption.Builder builder = MercuryTool.getDefaultVideoBuilder();
                        String value = MercuryADNUtil.getMergedConfigValue(serverExtra, localExtra, "mry_native_v_mute");
                        if (!BYStringUtil.isEmpty(value)) {
                            builder.setAutoPlayMuted(BYStringUtil.isEqual("1", value));
                        }

                        value = MercuryADNUtil.getMergedConfigValue(serverExtra, localExtra, "mry_native_v_autoplay");
                        if (!BYStringUtil.isEmpty(value)) {
                            builder.setAutoPlayPolicy(Integer.parseInt(value));
                        }

                        mercuryAD.setVideoOption(builder.build());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }


                    try {
                        String value = MercuryADNUtil.getMergedConfigValue(serverExtra, localExtra, "mry_native_blank_dp");
                        if (!BYStringUtil.isEmpty(value)) {
                            int valueInt = Integer.parseInt(value);
                            // Zero and negative values are ignored: "0" leaves the blank width
                            // untouched, while "12" sets 12.
                            if (valueInt > 0) {
                                mercuryAD.setWidthBlankDP(valueInt);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }


                    // The requested ad count defaults to 1 and stays 1 if the key is absent or not
                    // a number; any parsed value, including 0 or a negative, is passed on as it
                    // is.
                    int count = 1;
                    try {
                        String value = MercuryADNUtil.getMergedConfigValue(serverExtra, localExtra, "mry_native_count");
                        if (!BYStringUtil.isEmpty(value)) {
                            count = Integer.parseInt(value);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    mercuryAD.loadAD(count);
                    BYLog.d(TAG + "loadAD");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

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

        // Returns true at once; the bid result arrives later through biddingListener from the load
        // callbacks.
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
