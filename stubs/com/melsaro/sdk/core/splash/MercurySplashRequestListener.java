// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: what a splash fetch tells its host (SplashAD passes on what SplashADImp reports).
package com.melsaro.sdk.core.splash;

import com.melsaro.sdk.util.ADError;

public interface MercurySplashRequestListener {
    void onAdSuccess(MercurySplashData splashData);

    void onAdFailed(ADError adError);

    void onMaterialCached();
}
