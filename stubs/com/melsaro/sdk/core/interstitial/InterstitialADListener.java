// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: what an interstitial ad (InterstitialADImp) tells its host.
package com.melsaro.sdk.core.interstitial;

import com.melsaro.sdk.core.BaseAdErrorListener;
import com.melsaro.sdk.core.BaseAdListener;
import com.melsaro.sdk.util.ADError;

public interface InterstitialADListener extends BaseAdListener, BaseAdErrorListener {
    void onADReceive();

    void onNoAD(ADError adError);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();
}
