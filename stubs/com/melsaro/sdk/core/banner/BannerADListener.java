// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk): the ad service is not
// rebuilt here, so every load answers "no fill" (ADError 204) through the listener that was set.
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
