// Stand-in for the missing AdMore mediation core (com.obvaro.admore.core), written from its callers: the
// Advance/GroMore strategy and the ad server are not rebuilt, so no slot is ever sent to GroMore and
// the Advance load answers "no fill", which reaches the slot's listener as onAdFailed.
package com.obvaro.admore.core;

import com.advance.AdvanceBaseAdspot;

import java.util.HashMap;
import java.util.Map;

public class AdMoreConfig {
    private static final AdMoreConfig INSTANCE = new AdMoreConfig();

    /** Live Advance slots by slot key. */
    public Map<String, AdvanceBaseAdspot> adspotCache = new HashMap<>();
    public boolean gmInitialized = false;
    /** Extra channel settings handed to GroMore at init. */
    public Map<String, Object> customLocalConfig;
    public String appName;

    public static AdMoreConfig getInstance() {
        return INSTANCE;
    }
}
