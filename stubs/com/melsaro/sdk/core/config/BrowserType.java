// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: the browser a landing page opens in (the SDK's setter takes it and keeps its own web screen).
package com.melsaro.sdk.core.config;

/**
 * No constants are declared in this stub, so callers can pass only null, unlike the SDK's enum,
 * which has values to choose from.
 */
public enum BrowserType {
}
