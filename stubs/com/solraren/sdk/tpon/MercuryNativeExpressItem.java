// Stand-in for the missing TopOn native item of the vendored Mercury adapters, written from
// MercuryNativeAdapter: a TopOn native ad that wraps one Mercury express view.
package com.solraren.sdk.tpon;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.melsaro.sdk.core.nativ.NativeExpressADView;

public class MercuryNativeExpressItem extends CustomNativeAd {
    final NativeExpressADView adView;

    public MercuryNativeExpressItem(NativeExpressADView adView) {
        this.adView = adView;
    }
}
