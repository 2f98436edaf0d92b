// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: the handle of one preroll slot given to the host; it creates the SDK's
// VideoPrerollADViewImp and hands its calls on.
package com.melsaro.sdk.core.videopreroll;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.melsaro.sdk.core.model.AdModel;

public class VideoPrerollADView {
    private final VideoPrerollADViewImp imp;

    public VideoPrerollADView(Activity activity, AdModel model, VideoPrerollADImp adImp, RelativeLayout rootLayout, VideoPrerollADListener listener) {
        imp = new VideoPrerollADViewImp(activity, model, adImp, this, rootLayout, listener);
    }

    public boolean isVideo() {
        return imp.isVideo();
    }

    public void setMediaListener(VideoPrerollMediaListener mediaListener) {
        imp.setMediaListener(mediaListener);
    }

    public void setPreCacheVideoAd(boolean preCache) {
        imp.setPreCacheEnabled(preCache);
    }

    public void setPos(int pos) {
        imp.pos = pos;
    }

    public void prepare() {
        imp.prepare();
    }

    public void render() {
        imp.render();
    }

    public int getDuration() {
        return imp.getDuration();
    }

    public int getECPM() {
        return imp.getECPM();
    }

    public void destroy() {
        imp.destroy();
    }
}
