/*
 * Plugs Mercury banner ads into AnyThink's custom banner network slot. Both entry points,
 * loadCustomNetworkAd and startBiddingRequest, go through loadAD, which first runs
 * MercuryADNUtil.initWithServerExtra and only builds the BannerAD inside that call's callback,
 * once a placement id is delivered. The ad's listener forwards click, close and exposure events to
 * mImpressionEventListener, and routes load results through MercuryADNUtil's bid success and
 * failure helpers. The fields mercuryAD, hasAdSuccess and adid are shared between the async
 * callbacks and the query methods, so isAdReady, getBannerView and getNetworkPlacementId only
 * return useful values after the callback has run.
 */
package com.solraren.sdk.tpon;

import android.content.Context;
import android.view.View;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.core.api.ATBiddingListener;
import com.solraren.sdk.basic.itf.BYAbsCallBack;
import com.solraren.sdk.basic.util.BYLog;
import com.solraren.sdk.basic.util.BYStringUtil;
import com.solraren.sdk.cus.MercuryADNUtil;
import com.melsaro.sdk.core.banner.BannerAD;
import com.melsaro.sdk.core.banner.BannerADListener;
import com.melsaro.sdk.core.config.MercuryAD;
import com.melsaro.sdk.util.ADError;

import java.util.Map;

public class MercuryBannerAdapter extends CustomBannerAdapter {

    /**
     * tagExt alone is also handed to reportBidSuccess, while TAG prefixes this adapter's log
     * lines.
     */
    String tagExt = "--MercuryBannerAdapter--";
    String TAG = "[Mercury_ADN] " + tagExt;
    BannerAD mercuryAD;
    /**
     * Becomes true only in onADReceived; isAdReady also checks mercuryAD, so after destory it
     * reports false.
     */
    boolean hasAdSuccess = false;
    /**
     * Placement id delivered by the init callback; null until that callback runs, which is what
     * getNetworkPlacementId returns before then.
     */
    String adid;

    /**
     * biddingListener is null on the plain load path and the caller's listener on the bidding
     * path; it is captured by the ad callbacks and passed on to the report helpers.
     */
    private void loadAD(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, final ATBiddingListener biddingListener) {
        MercuryADNUtil.initWithServerExtra(context, serverExtra, mLoadListener, new BYAbsCallBack<String>() {
            @Override
            public void invoke(String adid) {
                try {
                    // Stored on the adapter before the ad is built so getNetworkPlacementId
                    // reflects the id actually used.
                    MercuryBannerAdapter.this.adid = adid;
                    mercuryAD = new BannerAD(
                            context,
                            MercuryBannerAdapter.this.adid,
                            new BannerADListener() {
                                @Override
                                public void onADClicked() {
                                    BYLog.d(TAG + "onADClicked");
                                    if (mImpressionEventListener != null) {
                                        mImpressionEventListener.onBannerAdClicked();
                                    }
                                }

                                @Override
                                public void onADClosed() {
                                    BYLog.d(TAG + "onADClosed");
                                    if (mImpressionEventListener != null) {
                                        mImpressionEventListener.onBannerAdClose();
                                    }
                                }

                                @Override
                                public void onADExposure() {
                                    BYLog.d(TAG + "onADExposure");
                                    if (mImpressionEventListener != null) {
                                        mImpressionEventListener.onBannerAdShow();
                                    }
                                }

                                @Override
                                public void onADLeftApplication() {

                                }

                                @Override
                                public void onADReceived() {
                                    BYLog.d(TAG + "onADReceived");
                                    hasAdSuccess = true;

                                    // Price is read only after the ad reports it was received, so
                                    // getEcpm is asked of a loaded ad.
                                    double price = mercuryAD.getEcpm();
                                    BYLog.dev(TAG + " price = " + price);
                                    // biddingListener here is null when the load started from
                                    // loadCustomNetworkAd.
                                    MercuryADNUtil.reportBidSuccess(price, mLoadListener, biddingListener, tagExt, null);
                                }

                                @Override
                                public void onNoAD(ADError adError) {
                                    BYLog.e(TAG + "onNoAD ，adError =" + adError);
                                    MercuryADNUtil.reportBidFailure(adError, mLoadListener, biddingListener);
                                }

                            });

                    try {
                        // Value merged from serverExtra and localExtra; e.g. "30" calls
                        // setRefresh(30), "0" or "-5" is skipped, and "abc" throws
                        // NumberFormatException, caught below so loading still goes ahead.
                        String bRSecStr = MercuryADNUtil.getMergedConfigValue(serverExtra, localExtra, "mry_banner_refresh_sec");


                        if (!BYStringUtil.isEmpty(bRSecStr)) {
                            int bRSec = Integer.parseInt(bRSecStr);
                            if (bRSec > 0) {
                                mercuryAD.setRefresh(bRSec);
                            }
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    // Runs after refresh setup so the interval applies to this load; the outcome
                    // arrives through the listener above.
                    mercuryAD.loadAD();
                    BYLog.d(TAG + "loadAD");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void destory() {
        BYLog.d(TAG + "destory");
        // Nulling the field after destroy makes getBannerView return null and isAdReady return
        // false afterwards.
        if (mercuryAD != null) {
            mercuryAD.destroy();
            mercuryAD = null;
        }
    }

    @Override
    public View getBannerView() {
        BYLog.d(TAG + "getBannerView");
        if (mercuryAD != null) {
            // BannerAD is itself a View, so the ad object is returned as the banner view directly.
            View bv = mercuryAD;
            return bv;
        }
        return null;
    }

    @Override
    public String getNetworkName() {
        return "Custom Mercury";
    }

    @Override
    public String getNetworkPlacementId() {
        return adid;
    }

    @Override
    public String getNetworkSDKVersion() {
        return (MercuryAD.getVersion());
    }

    @Override
    public boolean isAdReady() {
        return mercuryAD != null && hasAdSuccess;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        BYLog.d(TAG + "loadCustomNetworkAd");
        // No bidding listener on this path; results are reported through mLoadListener inside the
        // helpers.
        loadAD(context, serverExtra, localExtra, null);
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        BYLog.d(TAG + "startBiddingRequest");
        loadAD(context, serverExtra, localExtra, biddingListener);
        // Returns true at once; the bid result comes later through biddingListener when the ad
        // callbacks fire.
        return true;
    }
}
