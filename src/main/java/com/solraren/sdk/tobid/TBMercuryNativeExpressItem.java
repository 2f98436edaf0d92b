/*
 * Declares a windmill native ad item type whose constructor takes a Mercury express ad view and a
 * native adapter.
 */
package com.solraren.sdk.tobid;

import com.melsaro.sdk.core.nativ.NativeExpressADView;
import com.windmill.sdk.custom.WMCustomNativeAdapter;
import com.windmill.sdk.natives.WMNativeAdData;

public class TBMercuryNativeExpressItem extends WMNativeAdData {

    public TBMercuryNativeExpressItem(NativeExpressADView customNativeAdData, WMCustomNativeAdapter customNativeAdapter) {
    }
}
