// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: told when an ad video has been cached in full.
package com.melsaro.sdk.listener;

public interface VideoCacheListener {
    void cacheCompleted();
}
