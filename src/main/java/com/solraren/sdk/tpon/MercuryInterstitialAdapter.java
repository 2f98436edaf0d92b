/*
 * Plugs Mercury interstitial ads into AnyThink's custom interstitial network slot.
 * loadCustomNetworkAd and startBiddingRequest both call loadAD, which waits for
 * MercuryADNUtil.initWithServerExtra to deliver a placement id, then builds the InterstitialAD,
 * applies optional settings read from merged serverExtra and localExtra keys, and starts loading.
 * Listener callbacks forward click, close and exposure to mImpressListener and report load success
 * with the eCPM or failure through MercuryADNUtil helpers. show and isAdReady depend on mercuryAD
 * and hasAdSuccess, which are only set from inside those async callbacks.
 */
package com.solraren.sdk.tpon;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.solraren.sdk.basic.device.BYDisplay;
import com.solraren.sdk.basic.itf.BYAbsCallBack;
import com.solraren.sdk.basic.util.BYLog;
import com.solraren.sdk.basic.util.BYStringUtil;
import com.solraren.sdk.cus.MercuryADNUtil;
import com.melsaro.sdk.core.config.MercuryAD;
import com.melsaro.sdk.core.interstitial.InterstitialAD;
import com.melsaro.sdk.core.interstitial.InterstitialADListener;
import com.melsaro.sdk.util.ADError;

import java.util.Map;

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
public class MercuryInterstitialAdapter extends CustomInterstitialAdapter {

    /**
     * Set true only in onADReceive; isAdReady combines it with a non-null mercuryAD.
     */
    boolean hasAdSuccess = false;
    /**
     * Null until the init callback supplies a placement id; returned as-is by
     * getNetworkPlacementId.
     */
    String adid;
    InterstitialAD mercuryAD;
    String tagExt = "--MercuryInterstitialAdapter--";
    String TAG = "[Mercury_ADN] " + tagExt;

    /**
     * biddingListener is null for the plain load path; it is captured by the listener and passed
     * to the report helpers unchanged.
     */
    private void loadAD(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, final ATBiddingListener biddingListener) {
        MercuryADNUtil.initWithServerExtra(context, serverExtra, mLoadListener, new BYAbsCallBack<String>() {
            @Override
            public void invoke(String adid) {
                try {
                    MercuryInterstitialAdapter.this.adid = adid;
                    // The listener is built before the ad so the same instance can go to either
                    // construction path below.
                    InterstitialADListener interstitialADListener = new InterstitialADListener() {
                        @Override
                        public void onADClicked() {
                            BYLog.d(TAG + "onADClicked");
                            if (mImpressListener != null) {
                                mImpressListener.onInterstitialAdClicked();
                            }
                        }

                        @Override
                        public void onADClosed() {
                            BYLog.d(TAG + "onADClosed");
                            if (mImpressListener != null) {
                                mImpressListener.onInterstitialAdClose();
                            }
                        }

                        @Override
                        public void onADExposure() {
                            BYLog.d(TAG + "onADExposure");
                            if (mImpressListener != null) {
                                mImpressListener.onInterstitialAdShow();
                            }
                        }

                        @Override
                        public void onADLeftApplication() {
                            BYLog.d(TAG + "onADLeftApplication");

                        }

                        @Override
                        public void onADOpened() {
                            BYLog.d(TAG + "onADOpened");
                        }

                        @Override
                        public void onADReceive() {
                            BYLog.d(TAG + "onADReceive");
                            hasAdSuccess = true;

                            // eCPM is read only after the ad is received, when mercuryAD has been
                            // assigned and loaded.
                            double price = mercuryAD.getEcpm();
                            BYLog.dev(TAG + " price = " + price);

                            MercuryADNUtil.reportBidSuccess(price, mLoadListener, biddingListener, tagExt, null);
                        }

                        @Override
                        public void onNoAD(ADError adError) {
                            BYLog.e(TAG + "onNoAD ，adError =" + adError);
                            MercuryADNUtil.reportBidFailure(adError, mLoadListener, biddingListener);
                        }

                    };

                    // Chooses how the listener is attached: "0" passes it to the three-argument
                    // constructor; any other value, including a missing or empty one, uses the
                    // two-argument constructor followed by setAdListener.
                    String usenew = MercuryADNUtil.getMergedConfigValue(serverExtra, localExtra, "mry_itr_new_api");
                    if (!BYStringUtil.isEmpty(usenew) && BYStringUtil.isEqual("0", usenew)) {
                        mercuryAD = new InterstitialAD(context, MercuryInterstitialAdapter.this.adid, interstitialADListener);
                    } else {
                        mercuryAD = new InterstitialAD(context, MercuryInterstitialAdapter.this.adid);
                        mercuryAD.setAdListener(interstitialADListener);
                    }
                    try {
                        // Parsed value is passed to setOrientation without a range check; a
                        // non-numeric string throws, is caught below, and the orientation stays at
                        // the ad's default.
                        String oStr = MercuryADNUtil.getMergedConfigValue(serverExtra, localExtra, "mry_itr_orientation");

                        if (!BYStringUtil.isEmpty(oStr)) {
                            int orientation = Integer.parseInt(oStr);
                            mercuryAD.setOrientation(orientation);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    // "1" mutes video, any other non-empty value passes false, and an empty or
                    // missing value leaves the ad's default untouched.
                    String vMuteStr = MercuryADNUtil.getMergedConfigValue(serverExtra, localExtra, "mry_itr_v_mute");

                    if (!BYStringUtil.isEmpty(vMuteStr)) {
                        mercuryAD.setVideoMute(BYStringUtil.isEqual("1", vMuteStr));
                    }

                    // Same pattern as mute: "1" enables popup display, other non-empty values
                    // disable it, empty leaves the default.
                    String popSStr = MercuryADNUtil.getMergedConfigValue(serverExtra, localExtra, "mry_itr_pop_show");

                    if (!BYStringUtil.isEmpty(popSStr)) {
                        mercuryAD.isPopupWindow(BYStringUtil.isEqual("1", popSStr));
                    }

                    try {
                        // Both sizes are in dp and converted to pixels; e.g. "300" and "400" give
                        // dp2px(300) and dp2px(400). A missing or non-numeric value makes parseInt
                        // throw, so the catch skips setMaxSize entirely.
                        String iDPWStr = MercuryADNUtil.getMergedConfigValue(serverExtra, localExtra, "mry_itr_max_dpw");
                        String iDPHStr = MercuryADNUtil.getMergedConfigValue(serverExtra, localExtra, "mry_itr_max_dph");

                        int maxPixelWidth = BYDisplay.dp2px(Integer.parseInt(iDPWStr));
                        int maxPixelHeight = BYDisplay.dp2px(Integer.parseInt(iDPHStr));

                        // Both must be positive, so a zero or negative width or height leaves the
                        // ad without a maximum size.
                        if (maxPixelHeight > 0 && maxPixelWidth > 0) {
                            mercuryAD.setMaxSize(maxPixelWidth, maxPixelHeight);
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    // Called only after every option is applied, so the settings take effect for
                    // this load.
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
        // Releases the Mercury ad object; the mercuryAD field itself stays assigned afterwards.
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
        return (MercuryAD.getVersion());
    }

    @Override
    public boolean isAdReady() {
        return mercuryAD != null && hasAdSuccess;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        BYLog.d(TAG + "loadCustomNetworkAd");
        loadAD(context, serverExtra, localExtra, null);
    }

    @Override
    public void show(Activity activity) {
        // Does nothing before an ad has been built; exceptions from show are printed and not
        // rethrown.
        try {
            if (mercuryAD != null) {
                mercuryAD.show(activity);
                BYLog.d(TAG + "show ");
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        BYLog.d(TAG + "startBiddingRequest");
        loadAD(context, serverExtra, localExtra, biddingListener);
        // Returns true at once; the bid result arrives later through the listener callbacks.
        return true;
    }
}
