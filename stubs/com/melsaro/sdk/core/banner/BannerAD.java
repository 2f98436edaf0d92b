// Front of the vendored Mercury ad SDK (com.melsaro.sdk), written from its callers: thin, it creates
// the SDK's own BannerADImp, which renders into this view, and hands calls on.
package com.melsaro.sdk.core.banner;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

/** The banner view the app puts on screen. */
public class BannerAD extends FrameLayout {
    private final BannerADImp imp;

    /** The hosts pass their Activity, which the SDK's ads need. */
    public BannerAD(Context context, String adspotId, BannerADListener listener) {
        super(context);
        imp = new BannerADImp((Activity) context, adspotId, this, listener);
    }

    public void setRefresh(int seconds) {
        imp.setRefresh(seconds);
    }

    /** Loads with refreshing on, so the Imp draws each ad that comes into this view (adRequestOk). */
    public void loadAD() {
        imp.resumeRefresh();
    }

    public int getEcpm() {
        return imp.getECPM();
    }

    public void destroy() {
        imp.destroy();
    }
}
