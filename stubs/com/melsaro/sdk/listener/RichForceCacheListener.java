// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: told whether all rich-media resources were cached before the wait ran out.
package com.melsaro.sdk.listener;

public interface RichForceCacheListener {
    void onAllCached();

    void onTimeOut();
}
