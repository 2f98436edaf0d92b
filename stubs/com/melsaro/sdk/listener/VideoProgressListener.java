// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: the ad video player's progress (percent, position and duration in ms).
package com.melsaro.sdk.listener;

public interface VideoProgressListener {
    void opProgress(int percent, long position, long duration);
}
