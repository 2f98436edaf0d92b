// Stand-in for the Advance ad SDK (strategy/aggregation layer): no ad network is reached here; every
// load answers "no fill" through the listener the caller set, init and settings calls are kept.
package com.advance;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.advance.itf.SplashJumpListener;
import com.advance.model.AdvanceError;

public class AdvanceSplash extends AdvanceBaseAdspot {
    private final ViewGroup adContainer;
    private AdvanceSplashListener listener;
    public SplashJumpListener jumpListener;
    public boolean bidWin;

    public AdvanceSplash(Activity activity, String adspotId, ViewGroup adContainer, TextView skipView) {
        super(activity, adspotId);
        this.adContainer = adContainer;
    }

    public void setAdListener(AdvanceSplashListener listener) {
        this.listener = listener;
        baseListener = listener;
    }

    /** After the failure the splash is over: the app is told to go on to its main page. */
    @Override
    protected void onNoFill(AdvanceError error) {
        listener.onAdFailed(error);
        listener.jumpToMain();
    }

    public double getEcpm() {
        return 0;
    }

    public int getLogoLayoutHeight() {
        return 0;
    }

    public boolean isOnlyMercuryLogoShow() {
        return false;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }
}
