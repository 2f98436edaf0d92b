// Stand-in for the missing AdMore mediation core (com.obvaro.admore.core), written from its callers: the
// Advance/GroMore strategy and the ad server are not rebuilt, so no slot is ever sent to GroMore and
// the Advance load answers "no fill", which reaches the slot's listener as onAdFailed.
package com.obvaro.admore.core;

public interface BaseAdMoreEventListener {
    void onAdSucceed();

    void onAdFailed(AMError amError);

    void onAdExposure();

    void onAdClicked();
}
