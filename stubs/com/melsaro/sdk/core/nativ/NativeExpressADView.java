// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: one loaded express ad as the host sees it; it creates the SDK's NativeExpressADViewImp,
// which renders into this view, and hands its calls on.
package com.melsaro.sdk.core.nativ;

import android.app.Activity;
import android.widget.FrameLayout;

import com.melsaro.sdk.core.config.ADSize;
import com.melsaro.sdk.core.model.AdModel;

/** One loaded express ad. */
public class NativeExpressADView extends FrameLayout {
    private final NativeExpressADViewImp imp;

    public NativeExpressADView(Activity activity, AdModel model, NativeExpressADImp adImp, NativeExpressADListener listener) {
        super(activity);
        imp = new NativeExpressADViewImp(activity, model, adImp, this, listener);
    }

    public void setAdSize(ADSize adSize) {
        imp.setAdSize(adSize);
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        imp.setMediaListener(mediaListener);
    }

    public int getEcpm() {
        return imp.getECPM();
    }

    /** Renders the ad into this view, at its container's width once it has one. */
    public void render() {
        imp.render();
    }

    public void destroy() {
        imp.destroy();
    }
}
