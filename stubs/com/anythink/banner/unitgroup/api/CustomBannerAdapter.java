// Stand-in for the TopOn (AnyThink) SDK custom-network API: no TopOn mediation runs here, so the
// adapters are never asked to load; the members they call exist and report nothing further.
package com.anythink.banner.unitgroup.api;

import android.view.View;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomBannerAdapter extends ATBaseAdAdapter {
    protected CustomBannerEventListener mImpressionEventListener;

    public abstract View getBannerView();
}
