// Stand-in for the Advance ad SDK (strategy/aggregation layer): no ad network is reached here; every
// load answers "no fill" through the listener the caller set, init and settings calls are kept.
package com.advance;

import android.app.Activity;
import android.view.ViewGroup;

public class AdvanceBanner extends AdvanceBaseAdspot {
    private final ViewGroup adContainer;
    private int acceptedWidth;
    private int acceptedHeight;

    public AdvanceBanner(Activity activity, ViewGroup adContainer, String adspotId) {
        super(activity, adspotId);
        this.adContainer = adContainer;
    }

    public void setCsjExpressViewAcceptedSize(int width, int height) {
        acceptedWidth = width;
        acceptedHeight = height;
    }

    public int getAcceptedWidth() {
        return acceptedWidth;
    }

    public int getAcceptedHeight() {
        return acceptedHeight;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public void setAdListener(AdvanceBannerListener listener) {
        baseListener = listener;
    }
}
