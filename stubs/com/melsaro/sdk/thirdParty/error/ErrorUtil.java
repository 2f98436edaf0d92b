// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: a small helper doing its plain job.
package com.melsaro.sdk.thirdParty.error;

import android.util.Log;

public class ErrorUtil {
    /** The throwable with its stack trace, as text. */
    public static String getErrorMessage(Throwable t) {
        return Log.getStackTraceString(t);
    }
}
