// Stand-in for the Advance ad SDK (strategy/aggregation layer): no ad network is reached here; every
// load answers "no fill" through the listener the caller set, init and settings calls are kept.
package com.advance;

import com.advance.model.CacheMode;

import java.util.HashMap;

public class AdvanceConfig {
    private static final AdvanceConfig INSTANCE = new AdvanceConfig();

    String appId;
    HashMap<String, String> customData;
    boolean debug;
    private boolean supplierEmptyAsErr;
    private CacheMode strategyCacheMode;

    public static AdvanceConfig getInstance() {
        return INSTANCE;
    }

    public boolean getDebug() {
        return debug;
    }

    public void setSupplierEmptyAsErr(boolean emptyAsErr) {
        supplierEmptyAsErr = emptyAsErr;
    }

    public void setDefaultStrategyCacheTime(CacheMode cacheMode) {
        strategyCacheMode = cacheMode;
    }
}
