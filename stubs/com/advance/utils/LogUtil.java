// Stand-in for the Advance ad SDK (strategy/aggregation layer): no ad network is reached here; every
// load answers "no fill" through the listener the caller set, init and settings calls are kept.
package com.advance.utils;

import android.util.Log;

import com.advance.AdvanceConfig;

public class LogUtil {
    private static final String TAG = "[Advance]";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void high(String msg) {
        Log.i(TAG, msg);
    }

    /** Only in debug mode. */
    public static void devDebug(String msg) {
        if (AdvanceConfig.getInstance().getDebug()) {
            Log.d(TAG, msg);
        }
    }
}
