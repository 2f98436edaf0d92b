// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk): the ad service is not
// rebuilt here, so every load answers "no fill" (ADError 204) through the listener that was set.
package com.melsaro.sdk.core.splash;

/** A fetched splash ad; none is ever handed out here. */
public class MercurySplashData {
    private MercurySplashRenderListener renderListener;

    public void setRenderListener(MercurySplashRenderListener renderListener) {
        this.renderListener = renderListener;
    }
}
