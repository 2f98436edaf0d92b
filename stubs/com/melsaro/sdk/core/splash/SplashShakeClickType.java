// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: a small helper doing its plain job.
package com.melsaro.sdk.core.splash;

/** Where a splash shake ad takes clicks. */
public enum SplashShakeClickType {
    SHAKE_AREA, ICON
}
