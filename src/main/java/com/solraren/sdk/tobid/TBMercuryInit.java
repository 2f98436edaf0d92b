/*
 * Declares an adapter proxy type based on the windmill SDK's custom adapter proxy.
 */
package com.solraren.sdk.tobid;

import com.windmill.sdk.custom.WMCustomAdapterProxy;

public class TBMercuryInit extends WMCustomAdapterProxy {
}
