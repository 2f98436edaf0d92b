// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: a small helper doing its plain job.
package com.melsaro.sdk.core.config;

/** How the splash placeholder image is laid out. */
public enum SplashHolderMode {
    DEFAULT
}
