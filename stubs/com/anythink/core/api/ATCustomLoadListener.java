// Stand-in for the TopOn (AnyThink) SDK custom-network API: no TopOn mediation runs here, so the
// adapters are never asked to load; the members they call exist and report nothing further.
package com.anythink.core.api;

public interface ATCustomLoadListener {
    void onAdLoadError(String code, String msg);

    void onAdCacheLoaded(BaseAd... ads);
}
