/*
 * Declares an interstitial adapter type based on the windmill SDK's custom interstitial adapter.
 */
package com.solraren.sdk.tobid;

import com.windmill.sdk.custom.WMCustomInterstitialAdapter;

public class TBMercuryInterstitialAdapter extends WMCustomInterstitialAdapter {
}
