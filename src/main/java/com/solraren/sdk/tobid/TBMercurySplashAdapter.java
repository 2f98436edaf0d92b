/*
 * Declares a splash adapter type based on the windmill SDK's custom splash adapter.
 */
package com.solraren.sdk.tobid;

import com.windmill.sdk.custom.WMCustomSplashAdapter;

public class TBMercurySplashAdapter extends WMCustomSplashAdapter {
}
