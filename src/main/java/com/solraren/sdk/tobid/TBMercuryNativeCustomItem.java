/*
 * Wraps a Mercury native ad data object in a windmill native ad item and exposes it through the
 * public final nativeAD field.
 */
package com.solraren.sdk.tobid;

import com.melsaro.sdk.core.nativ.NativeADData;
import com.windmill.sdk.custom.WMCustomNativeAdapter;
import com.windmill.sdk.natives.WMNativeAdData;

public class TBMercuryNativeCustomItem extends WMNativeAdData {

    public final NativeADData nativeAD;

    public TBMercuryNativeCustomItem(NativeADData nativeCustomAdData, WMCustomNativeAdapter customNativeAdapter) {
        this.nativeAD = nativeCustomAdData;
    }
}
