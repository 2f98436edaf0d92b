// Missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its callers: an ad
// screen's touches, clicks, exposure and errors, handed to the SDK's AdController.
package com.melsaro.sdk.core;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.melsaro.sdk.core.interstitial.InterstitialADListener;
import com.melsaro.sdk.core.model.AdModel;
import com.melsaro.sdk.listener.BaseCallBackListener;
import com.melsaro.sdk.util.ADError;
import com.solraren.sdk.basic.itf.BYBaseCallBack;

import java.util.HashMap;

public class AdClickHandler {
    private final AdController adController;
    private View adView;
    private View container;
    private AdModel adModel;

    public AdClickHandler(Activity activity) {
        adController = new AdController(activity);
    }

    /** The material area takes touches, so a tap anywhere on it reaches the click handling. */
    public static void initClickArea(Activity activity, AdModel adModel, View clickArea) {
        if (clickArea != null && adModel != null) {
            clickArea.setClickable(true);
        }
    }

    public static void notifyError(AdInfo adInfo, InterstitialADListener listener, ADError error) {
        AdController.handleAdError(adInfo == null ? null : adInfo.activity, error, listener);
    }

    /** Reports the impression once and tells the listener (and the extra callback) of the exposure. */
    public void onAdShow(AdInfo adInfo, AdModel adModel, final InterstitialADListener listener, final BaseCallBackListener extra) {
        adController.onAdShow(adInfo == null ? 0 : adInfo.responseTimeStamp, adModel, new BaseCallBackListener() {
            @Override
            public void call() {
                if (listener != null) {
                    listener.onADExposure();
                }
                if (extra != null) {
                    extra.call();
                }
            }
        });
    }

    public void bindAdView(View adView, AdModel adModel) {
        this.adView = adView;
        this.adModel = adModel;
    }

    public void bindContainer(View container) {
        this.container = container;
    }

    /** A touch on the ad: an up after a down is a click, reported and opened by the controller. */
    public void handleTouch(HashMap<String, Integer> clickPos, MotionEvent event, AdModel model, View view, final BYBaseCallBack onClick) {
        View target = view != null ? view : (adView != null ? adView : container);
        adController.handleTouchEvent(clickPos, event, model != null ? model : adModel, target, new BaseCallBackListener() {
            @Override
            public void call() {
                if (onClick != null) {
                    onClick.call();
                }
            }
        });
    }
}
