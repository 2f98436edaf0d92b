/*
 * Declares a banner adapter type based on the windmill SDK's custom banner adapter.
 */
package com.solraren.sdk.tobid;

import com.windmill.sdk.custom.WMCustomBannerAdapter;

public class TBMercuryBannerAdapter extends WMCustomBannerAdapter {
}
