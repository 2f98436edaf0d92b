// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: whether an app download asks first (the SDK's setter takes it; the ad's own download_confirm decides).
package com.melsaro.sdk.core.config;

/**
 * No constants are declared in this stub, so callers can pass only null, unlike the SDK's enum,
 * which has values to choose from.
 */
public enum DownAPPConfirmPolicy {
}
