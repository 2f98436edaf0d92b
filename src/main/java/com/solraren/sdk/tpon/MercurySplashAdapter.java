/*
 * Adapts a splash ad SDK to the mediation framework's CustomSplashAdapter contract. Both
 * loadCustomNetworkAd and startBiddingRequest go through loadAD. loadAD hands serverExtra to
 * MercuryADNUtil.initWithServerExtra, whose callback supplies the ad id; the callback then builds
 * a SplashAD, applies optional notch, force-close and timeout settings, and fetches the ad without
 * showing it. The request listener reports the ad's eCPM on success, or the error on failure, to
 * mLoadListener and the bidding listener, and success also sets hasAdSuccess, which isAdReady
 * reads. show does nothing until that callback has created mercuryAD; it then relays render events
 * to mImpressionListener and displays the ad in the given container.
 */
package com.solraren.sdk.tpon;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.advance.supplier.csj.CommonCalls;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.splashad.api.ATSplashSkipInfo;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.solraren.sdk.basic.itf.BYAbsCallBack;
import com.solraren.sdk.basic.util.BYLog;
import com.solraren.sdk.basic.util.BYStringUtil;
import com.solraren.sdk.cus.MercuryADNUtil;
import com.melsaro.sdk.core.config.MercuryAD;
import com.melsaro.sdk.core.model.ADClickJumpInf;
import com.melsaro.sdk.core.splash.MercurySplashData;
import com.melsaro.sdk.core.splash.MercurySplashRenderListener;
import com.melsaro.sdk.core.splash.MercurySplashRequestListener;
import com.melsaro.sdk.core.splash.SplashAD;
import com.melsaro.sdk.util.ADError;

import java.util.Map;

/**
 * 水晶自有平台拓展API模式SDK  (开屏)
 */
@Keep
public class MercurySplashAdapter extends CustomSplashAdapter {
    /**
     * tagExt is also passed to reportBidSuccess, while TAG prefixes every log line this adapter
     * writes.
     */
    String tagExt = "--MercurySplashAdapter--";
    String TAG = "[Mercury_ADN] " + tagExt;
    /**
     * Created only inside the init callback, so it stays null until that callback runs. destory,
     * isAdReady and show each check it for null.
     */
    SplashAD mercuryAD;
    /**
     * Set from the init callback and returned by getNetworkPlacementId, which therefore returns
     * null before the first callback.
     */
    String adid;

    /**
     * Set only in onAdSuccess; no shown code resets it to false.
     */
    boolean hasAdSuccess = false;

    @Override
    public void destory() {
        CommonCalls.appendAndLog(new StringBuilder(), TAG, "destroy");
        // Null when no load has reached the init callback, in which case the SDK destroy call is
        // skipped.
        if (mercuryAD != null) {
            mercuryAD.destroy();
        }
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
        return MercuryAD.getVersion();
    }

    @Override
    public boolean isAdReady() {
        return mercuryAD != null && hasAdSuccess;
    }

    @Override
    public void loadCustomNetworkAd(Context context,
                                    Map<String, Object> serverExtra,
                                    Map<String, Object> localExtra) {
        CommonCalls.appendAndLog(new StringBuilder(), TAG, "loadCustomNetworkAd");
        // Takes the same path as startBiddingRequest, but without a bidding listener.
        loadAD(context, serverExtra, localExtra, null);
    }

    private void loadAD(Context context,
                        Map<String, Object> serverExtra,
                        Map<String, Object> localExtra,
                        ATBiddingListener biddingListener) {
        // mLoadListener comes from the base class. Everything inside invoke runs only when the
        // utility calls back with an ad id.
        MercuryADNUtil.initWithServerExtra(context, serverExtra, mLoadListener, new BYAbsCallBack<String>() {
            @Override
            public void invoke(String adid) {
                try {
                    // The parameter shadows the field of the same name, so the qualified this is
                    // needed to store the id on the adapter.
                    MercurySplashAdapter.this.adid = adid;
                    mercuryAD = new SplashAD(context, adid);
                    mercuryAD.setRequestListener(new MercurySplashRequestListener() {
                        @Override
                        public void onAdFailed(ADError adError) {
                            BYLog.e(TAG + "onAdFailed ，" + adError);
                            // Both listeners are passed to the utility, and biddingListener is
                            // null when the request came from loadCustomNetworkAd.
                            MercuryADNUtil.reportBidFailure(adError, mLoadListener, biddingListener);
                        }

                        @Override
                        public void onAdSuccess(MercurySplashData mercurySplashData) {
                            CommonCalls.appendAndLog(new StringBuilder(), TAG, "onAdSuccess");
                            // Set before reporting, so isAdReady already returns true while
                            // reportBidSuccess runs.
                            hasAdSuccess = true;
                            // The reported price is the SDK's eCPM for this ad, read right after
                            // success.
                            double price = mercuryAD.getEcpm();
                            BYLog.dev(TAG + " price = " + price);
                            MercuryADNUtil.reportBidSuccess(price, mLoadListener, biddingListener, tagExt, null);
                        }

                        @Override
                        public void onMaterialCached() {
                            CommonCalls.appendAndLog(new StringBuilder(), TAG, "onMaterialCached");
                        }
                    });
                    // A value of -1 means no timeout was configured. Only a positive value reaches
                    // setRequestTimeout, so a setting of 0 or less leaves it uncalled.
                    int requestTimeOut = -1;
                    try {
                        // Config values come from serverExtra merged with localExtra. Notch
                        // display changes only when the key is non-empty: "1" turns it on and any
                        // other value turns it off.
                        String notn = MercuryADNUtil.getMergedConfigValue(serverExtra, localExtra, "mry_spl_notch_show");
                        if (!BYStringUtil.isEmpty(notn)) {
                            mercuryAD.showInNotch(BYStringUtil.isEqual("1", notn));
                        }
                        String forceCloseStr = MercuryADNUtil.getMergedConfigValue(serverExtra, localExtra, "mry_spl_force_close");
                        // Defaults to true when the key is absent or empty. A present value other
                        // than "1", such as "0", turns force-close off.
                        boolean forceClose = true;
                        if (!BYStringUtil.isEmpty(forceCloseStr)) {
                            forceClose = BYStringUtil.isEqual("1", forceCloseStr);
                        }
                        BYLog.dev(TAG + "  forceClose = " + forceClose);
                        mercuryAD.setForceClose(forceClose);
                        String timeOut = MercuryADNUtil.getMergedConfigValue(serverExtra, localExtra, "mry_time_out_ms");
                        if (!BYStringUtil.isEmpty(timeOut)) {
                            // A non-numeric value such as "3s" throws NumberFormatException, which
                            // the catch below absorbs, so requestTimeOut stays -1. The notch and
                            // force-close settings applied above are kept.
                            requestTimeOut = Integer.parseInt(timeOut);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    if (requestTimeOut > 0) {
                        mercuryAD.setRequestTimeout(requestTimeOut);
                    }
                    // Requests the ad without displaying it, and display is left to show.
                    mercuryAD.fetchAdOnly();
                    BYLog.d(TAG + "fetchAdOnly ");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 展现
     */
    @Override
    public void show(Activity activity, ViewGroup container) {
        try {

            if (mercuryAD != null) {
                try {
                    // A skip view from the framework is used only when it is a TextView; otherwise
                    // no custom skip view is set.
                    ATSplashSkipInfo takSkipInfo = getSplashSkipInfo();
                    if (takSkipInfo != null) {
                        View skipView = takSkipInfo.getSkipView();
                        if (skipView instanceof TextView) {
                            BYLog.d(TAG + "use CustomSkipView");
                            mercuryAD.setCustomSkipView((TextView) skipView);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // The listener is installed before showAd, so callbacks fired during display
                // already find it in place.
                mercuryAD.getMercurySplashData().setRenderListener(new MercurySplashRenderListener() {
                    @Override
                    public void onClicked(ADClickJumpInf adClickJumpInf) {
                        CommonCalls.appendAndLog(new StringBuilder(), TAG, "onClicked");
                        // Each event checks mImpressionListener for null first, so with no
                        // listener set the event is only logged.
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdClicked();
                        }
                    }

                    @Override
                    public void onCountDown() {
                        CommonCalls.appendAndLog(new StringBuilder(), TAG, "onCountDown");
                        // The end of the countdown, a render failure and a skip all report
                        // onSplashAdDismiss.
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdDismiss();
                        }
                    }

                    @Override
                    public void onRenderFail(ADError adError) {
                        BYLog.d(TAG + "onRenderFail,adError = " + adError);
                        // A render failure is passed on as a dismiss, not as an error callback.
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdDismiss();
                        }
                    }

                    @Override
                    public void onRenderSuccess() {
                        CommonCalls.appendAndLog(new StringBuilder(), TAG, "onRenderSuccess");
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdShow();
                        }
                    }

                    @Override
                    public void onSkip() {
                        CommonCalls.appendAndLog(new StringBuilder(), TAG, "onSkip");
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdDismiss();
                        }
                    }
                });
                mercuryAD.showAd(activity, container);
                BYLog.d(TAG + "show ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean startBiddingRequest(Context context,
                                       Map<String, Object> serverExtra,
                                       Map<String, Object> localExtra,
                                       ATBiddingListener biddingListener) {
        CommonCalls.appendAndLog(new StringBuilder(), TAG, "startBiddingRequest");
        loadAD(context, serverExtra, localExtra, biddingListener);
        // Returns true in every case. The result arrives later through biddingListener, from the
        // request listener set up in loadAD.
        return true;
    }
}
