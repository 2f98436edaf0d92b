// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: a small helper doing its plain job.
package com.melsaro.sdk.core.config;

/** The SDK-wide switches set at init. */
public class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    private boolean isDebug = false;

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean getIsDebug() {
        return isDebug;
    }
}
