// Stand-in for the Advance ad SDK (strategy/aggregation layer): no ad network is reached here; every
// load answers "no fill" through the listener the caller set, init and settings calls are kept.
package com.advance;

public interface AdvanceSplashListener extends AdvanceBaseListener {
    void onAdLoaded();

    void onAdShow();

    void onAdClicked();

    default void onAdTimeOver() {
    }

    void jumpToMain();

    default void onAdSkip() {
    }
}
