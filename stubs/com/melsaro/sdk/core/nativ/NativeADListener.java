// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: the self-rendered native ad loader's callbacks.
package com.melsaro.sdk.core.nativ;

import com.melsaro.sdk.core.BaseAdErrorListener;

import java.util.List;

public interface NativeADListener extends BaseAdErrorListener {
    void onADLoaded(List<NativeADData> list);
}
