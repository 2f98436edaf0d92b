// Missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its caller: back
// leaves an ad screen only when pressed twice within two seconds.
package com.melsaro.sdk.util;

import android.os.SystemClock;

public class BackPressHelper {
    private static long lastPress = -1;

    public static boolean isBackAllowed() {
        long now = SystemClock.uptimeMillis();
        boolean allowed = lastPress >= 0 && now - lastPress < 2000;
        lastPress = allowed ? -1 : now;
        return allowed;
    }
}
