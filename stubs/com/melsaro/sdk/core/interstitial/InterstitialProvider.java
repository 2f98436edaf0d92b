// Missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its caller: what an
// interstitial ad hands to its screen (BaseInterstitialActivity) before starting it.
package com.melsaro.sdk.core.interstitial;

import com.melsaro.sdk.core.AdCache;
import com.melsaro.sdk.core.AdInfo;
import com.melsaro.sdk.core.TouchHelper;
import com.melsaro.sdk.core.model.AdModel;
import com.solraren.sdk.basic.itf.BYBaseCallBack;

public interface InterstitialProvider {
    /** Corner radius in px; below 0 keeps the screen's default. */
    int getCornerRadius();

    AdModel getAdModel();

    AdInfo getAdInfo();

    InterstitialADListener getAdListener();

    /** Called when the screen releases its resources. */
    BYBaseCallBack getCloseCallback();

    AdCache getAdCache();

    TouchHelper getTouchHelper();
}
