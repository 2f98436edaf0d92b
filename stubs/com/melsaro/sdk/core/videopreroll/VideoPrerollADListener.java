// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: what a video preroll ad tells its host.
package com.melsaro.sdk.core.videopreroll;

import com.melsaro.sdk.core.BaseAdErrorListener;

import java.util.List;

public interface VideoPrerollADListener extends BaseAdErrorListener {
    void onADLoaded(List<VideoPrerollADView> list);

    void onRenderSuccess(VideoPrerollADView adView);

    void onRenderFail(VideoPrerollADView adView);

    void onADExposure(VideoPrerollADView adView);

    void onADClicked(VideoPrerollADView adView);

    void onADTick(long millisUntilFinished);

    void onADClosed();
}
