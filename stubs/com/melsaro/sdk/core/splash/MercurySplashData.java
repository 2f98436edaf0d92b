// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: a fetched splash ad as its host sees it, holding the listener for its showing.
package com.melsaro.sdk.core.splash;

/** A fetched splash ad. */
public class MercurySplashData {
    private MercurySplashRenderListener renderListener;

    public void setRenderListener(MercurySplashRenderListener renderListener) {
        this.renderListener = renderListener;
    }

    public MercurySplashRenderListener getRenderListener() {
        return renderListener;
    }
}
