/*
 * Declares a reward adapter type based on the windmill SDK's custom reward adapter.
 */
package com.solraren.sdk.tobid;

import com.windmill.sdk.custom.WMCustomRewardAdapter;

public class TBMercuryRewardAdapter extends WMCustomRewardAdapter {
}
