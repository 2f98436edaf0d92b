// Stand-in for the missing TopOn native item of the vendored Mercury adapters, written from
// MercuryNativeAdapter: a TopOn native ad that wraps one Mercury express view and hands it to the
// host as an express ad's view.
package com.solraren.sdk.tpon;

import android.view.View;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.melsaro.sdk.core.nativ.NativeExpressADView;

public class MercuryNativeExpressItem extends CustomNativeAd {
    final NativeExpressADView adView;

    public MercuryNativeExpressItem(NativeExpressADView adView) {
        this.adView = adView;
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public View getAdMediaView(Object... object) {
        return adView;
    }
}
