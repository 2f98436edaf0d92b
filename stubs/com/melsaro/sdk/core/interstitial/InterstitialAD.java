// Front of the vendored Mercury ad SDK (com.melsaro.sdk), written from its callers: thin, it creates
// the SDK's own InterstitialADImp and hands calls on.
package com.melsaro.sdk.core.interstitial;

import android.app.Activity;
import android.content.Context;

public class InterstitialAD {
    private final InterstitialADImp imp;

    public InterstitialAD(Context context, String adspotId) {
        this(context, adspotId, null);
    }

    /** The hosts pass their Activity, which the SDK's ads need. */
    public InterstitialAD(Context context, String adspotId, InterstitialADListener listener) {
        imp = new InterstitialADImp((Activity) context, adspotId, listener);
    }

    public void setAdListener(InterstitialADListener listener) {
        imp.listener = listener;
    }

    /** The Imp lays the ad out for the activity's own orientation. */
    public void setOrientation(int orientation) {
    }

    public void setVideoMute(boolean mute) {
        imp.muted = mute;
    }

    public void isPopupWindow(boolean popup) {
        imp.isPopupWindow(popup);
    }

    public void setMaxSize(int width, int height) {
        imp.setMaxSize(width, height);
    }

    public void loadAD() {
        imp.loadAD();
    }

    public void show(Activity activity) {
        imp.show();
    }

    public int getEcpm() {
        return imp.getECPM();
    }

    public void destroy() {
        imp.destroy();
    }
}
