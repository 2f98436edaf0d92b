// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: what a native express ad (NativeExpressADImp and its views) tells its host.
package com.melsaro.sdk.core.nativ;

import com.melsaro.sdk.core.BaseAdErrorListener;
import com.melsaro.sdk.util.ADError;

import java.util.List;

public interface NativeExpressADListener extends BaseAdErrorListener {
    void onADLoaded(List<NativeExpressADView> list);

    void onNoAD(ADError adError);

    void onRenderSuccess(NativeExpressADView adView);

    void onRenderFail(NativeExpressADView adView);

    void onADExposure(NativeExpressADView adView);

    void onADClicked(NativeExpressADView adView);

    void onADClosed(NativeExpressADView adView);

    void onADLeftApplication(NativeExpressADView adView);
}
