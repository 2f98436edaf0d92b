// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: what a shown splash tells its host (SplashAD passes on what SplashADImp reports).
package com.melsaro.sdk.core.splash;

import com.melsaro.sdk.core.model.ADClickJumpInf;
import com.melsaro.sdk.util.ADError;

public interface MercurySplashRenderListener {
    void onRenderSuccess();

    void onRenderFail(ADError adError);

    void onClicked(ADClickJumpInf adClickJumpInf);

    void onCountDown();

    void onSkip();
}
