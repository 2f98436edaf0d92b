// Stand-in for the Advance ad SDK (strategy/aggregation layer): no ad network is reached here; every
// load answers "no fill" through the listener the caller set, init and settings calls are kept.
package com.advance;

import android.app.Activity;

public class AdvanceRewardVideo extends AdvanceBaseAdspot {
    private int orientation = 1;
    private boolean mute;
    private String userId;

    public AdvanceRewardVideo(Activity activity, String adspotId) {
        super(activity, adspotId);
    }

    public void setAdListener(AdvanceRewardVideoListener listener) {
        baseListener = listener;
    }

    /** 1: portrait, 2: landscape. */
    public int getOrientation() {
        return orientation;
    }

    public boolean isMute() {
        return mute;
    }

    public String getUserId() {
        return userId;
    }
}
