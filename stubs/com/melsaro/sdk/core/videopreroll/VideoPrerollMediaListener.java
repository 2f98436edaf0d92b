// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: the video events of one preroll slot.
package com.melsaro.sdk.core.videopreroll;

import com.melsaro.sdk.util.ADError;

public interface VideoPrerollMediaListener {
    void onVideoInit(VideoPrerollADView view);

    void onVideoLoading(VideoPrerollADView view);

    void onVideoReady(VideoPrerollADView view, long videoDuration);

    void onVideoStart(VideoPrerollADView view);

    void onVideoPause(VideoPrerollADView view);

    void onVideoComplete(VideoPrerollADView view);

    void onVideoError(VideoPrerollADView view, ADError adError);
}
