// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: a small helper doing its plain job.
package com.melsaro.sdk.util;

import android.util.Log;

public class ADLog {
    private static final String TAG = "Mercury";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void dd(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void simple(String msg) {
        Log.i(TAG, msg);
    }

    public static void high(String msg) {
        Log.i(TAG, msg);
    }

    public static void max(String msg) {
        Log.v(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    public static void highE(String msg) {
        Log.e(TAG, msg);
    }
}
