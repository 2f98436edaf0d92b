// Stand-in for the Advance ad SDK (strategy/aggregation layer): no ad network is reached here; every
// load answers "no fill" through the listener the caller set, init and settings calls are kept.
package com.advance;

import android.app.Activity;

public class AdvanceInterstitial extends AdvanceBaseAdspot {
    public AdvanceInterstitial(Activity activity, String adspotId) {
        super(activity, adspotId);
    }

    public void setAdListener(AdvanceInterstitialListener listener) {
        baseListener = listener;
    }
}
