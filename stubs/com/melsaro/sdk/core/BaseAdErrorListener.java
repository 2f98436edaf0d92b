// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: the error callback that every ad listener shares.
package com.melsaro.sdk.core;

import com.melsaro.sdk.util.ADError;

public interface BaseAdErrorListener {
    void onNoAD(ADError adError);
}
