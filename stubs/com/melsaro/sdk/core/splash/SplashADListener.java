// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: what a splash ad tells its host.
package com.melsaro.sdk.core.splash;

import com.melsaro.sdk.core.BaseAdErrorListener;
import com.melsaro.sdk.core.BaseAdListener;

public interface SplashADListener extends BaseAdListener, BaseAdErrorListener {
    void onADPresent();

    void onADTick(long millisUntilFinished);

    void onADDismissed();
}
