// Stand-in for the TopOn (AnyThink) SDK custom-network API: no TopOn mediation runs here, so the
// adapters are never asked to load; the members they call exist and report nothing further.
package com.anythink.splashad.api;

import android.view.View;

public class ATSplashSkipInfo {
    private final View skipView;

    public ATSplashSkipInfo(View skipView) {
        this.skipView = skipView;
    }

    public View getSkipView() {
        return skipView;
    }
}
