// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: the events of one self-rendered native ad.
package com.melsaro.sdk.core.nativ;

import com.melsaro.sdk.util.ADError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(ADError error);
}
