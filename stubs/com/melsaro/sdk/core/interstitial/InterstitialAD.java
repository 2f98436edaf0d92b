// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk): the ad service is not
// rebuilt here, so every load answers "no fill" (ADError 204) through the listener that was set.
package com.melsaro.sdk.core.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melsaro.sdk.util.ADError;

public class InterstitialAD {
    private InterstitialADListener listener;

    public InterstitialAD(Context context, String adspotId) {
    }

    public InterstitialAD(Context context, String adspotId, InterstitialADListener listener) {
        this.listener = listener;
    }

    public void setAdListener(InterstitialADListener listener) {
        this.listener = listener;
    }

    public void setOrientation(int orientation) {
    }

    public void setVideoMute(boolean mute) {
    }

    public void isPopupWindow(boolean popup) {
    }

    public void setMaxSize(int width, int height) {
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(ADError.parseErr(ADError.CODE_NO_AD, "no fill"));
                }
            }
        });
    }

    /** Nothing was loaded, so there is nothing to show. */
    public void show(Activity activity) {
    }

    public int getEcpm() {
        return 0;
    }

    public void destroy() {
        listener = null;
    }
}
