// Stand-in for the Advance ad SDK (strategy/aggregation layer): no ad network is reached here; every
// load answers "no fill" through the listener the caller set, init and settings calls are kept.
package com.advance;

import com.advance.itf.AdvancePrivacyController;

public class AdvanceSetting {
    private static final AdvanceSetting INSTANCE = new AdvanceSetting();

    public AdvancePrivacyController advPrivacyController;
    public boolean isADTrack = true;

    public static AdvanceSetting getInstance() {
        return INSTANCE;
    }
}
