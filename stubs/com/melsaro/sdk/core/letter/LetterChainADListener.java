// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: the text-link ad's callbacks.
package com.melsaro.sdk.core.letter;

import com.melsaro.sdk.core.BaseAdErrorListener;
import com.melsaro.sdk.core.BaseAdListener;

public interface LetterChainADListener extends BaseAdListener, BaseAdErrorListener {
    void onADReceived();
}
