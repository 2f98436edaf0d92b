/*
 * Declares a native adapter type based on the windmill SDK's custom native adapter.
 */
package com.solraren.sdk.tobid;

import com.windmill.sdk.custom.WMCustomNativeAdapter;

public class TBMercuryNativeAdapter extends WMCustomNativeAdapter {
}
