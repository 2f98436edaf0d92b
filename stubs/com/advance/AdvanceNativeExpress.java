// Stand-in for the Advance ad SDK (strategy/aggregation layer): no ad network is reached here; every
// load answers "no fill" through the listener the caller set, init and settings calls are kept.
package com.advance;

import android.app.Activity;
import android.view.ViewGroup;

public class AdvanceNativeExpress extends AdvanceBaseAdspot {
    private int expressViewWidth;
    private int expressViewHeight;
    private ViewGroup adContainer;

    public AdvanceNativeExpress(Activity activity, String adspotId) {
        super(activity, adspotId);
    }

    public void setAdListener(AdvanceNativeExpressListener listener) {
        baseListener = listener;
    }

    public void setExpressViewAcceptedSize(int width, int height) {
        expressViewWidth = width;
        expressViewHeight = height;
    }

    public int getExpressViewWidth() {
        return expressViewWidth;
    }

    public int getExpressViewHeight() {
        return expressViewHeight;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public void setAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }
}
