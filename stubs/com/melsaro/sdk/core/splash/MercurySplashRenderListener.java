// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk): the ad service is not
// rebuilt here, so every load answers "no fill" (ADError 204) through the listener that was set.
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
