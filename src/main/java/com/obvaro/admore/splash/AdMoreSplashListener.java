/*
 * Splash-specific callbacks that AdMoreSplash adds on top of the base event listener.
 */
package com.obvaro.admore.splash;

import com.obvaro.admore.core.BaseAdMoreEventListener;

public interface AdMoreSplashListener extends BaseAdMoreEventListener {
    void jumpToMain();

    void onAdSkip();

    void onAdTimeOver();
}
