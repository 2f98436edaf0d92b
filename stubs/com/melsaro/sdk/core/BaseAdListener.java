// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: the exposure and click callbacks that every ad listener shares.
package com.melsaro.sdk.core;

public interface BaseAdListener {
    void onADExposure();

    void onADClicked();
}
