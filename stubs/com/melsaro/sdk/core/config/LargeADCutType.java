// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: how a full-screen creative is fitted into the splash area.
package com.melsaro.sdk.core.config;

public enum LargeADCutType {
    CUT_TO_CENTER, CUT_BOTTOM, FILL_PARENT, AUTO_FILL_PARENT, ORIGINAL
}
