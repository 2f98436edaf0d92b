// Missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its caller.
package com.melsaro.sdk.util;

import android.content.Context;

public class ResourceUtil {
    /** The dimension in pixels, or defaultPx when it can't be read. */
    public static int getDimensionPx(Context context, int dimenId, int defaultPx) {
        try {
            return context.getResources().getDimensionPixelSize(dimenId);
        } catch (Throwable e) {
            return defaultPx;
        }
    }
}
