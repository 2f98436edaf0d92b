// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: what a banner ad (BannerADImp) tells its host.
package com.melsaro.sdk.core.banner;

import com.melsaro.sdk.core.BaseAdErrorListener;
import com.melsaro.sdk.core.BaseAdListener;
import com.melsaro.sdk.util.ADError;

public interface BannerADListener extends BaseAdListener, BaseAdErrorListener {
    void onADReceived();

    void onNoAD(ADError adError);

    void onADExposure();

    void onADClicked();

    void onADClosed();

    void onADLeftApplication();
}
