// Stand-in for the MMKV key-value library (its native store cannot load on the JVM or under
// Robolectric): the calls the app makes, kept in the app's SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static Context appContext;
    private static MMKV defaultInstance;

    private final Context owner;
    private final SharedPreferences prefs;

    private MMKV(Context owner) {
        this.owner = owner;
        this.prefs = owner.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE);
    }

    // MMKV keeps one store per process, so it follows the process's application.
    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app != null ? (Context) app : appContext;
        } catch (ReflectiveOperationException e) {
            return appContext;
        }
    }

    /**
     * Returns nothing in this stub; the library's initialize loads its native store and returns
     * its root directory path.
     */
    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized MMKV defaultMMKV() {
        if (appContext == null) {
            throw new IllegalStateException("MMKV.initialize() must be called first");
        }
        Context context = currentApplication();
        if (defaultInstance == null || defaultInstance.owner != context) {
            defaultInstance = new MMKV(context);
        }
        return defaultInstance;
    }

    // Like MMKV, a value is read back whatever type it was written as; a missing key gives the default.
    private Object raw(String key) {
        return prefs.getAll().get(key);
    }

    public boolean decodeBool(String key) {
        Object v = raw(key);
        return v instanceof Boolean && (Boolean) v;
    }

    public int decodeInt(String key) {
        Object v = raw(key);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    public long decodeLong(String key, long defaultValue) {
        Object v = raw(key);
        return v instanceof Number ? ((Number) v).longValue() : defaultValue;
    }

    public String decodeString(String key, String defaultValue) {
        Object v = raw(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    /**
     * Every encode here returns true and its write is applied in the background; the library's
     * encode writes into its memory-mapped file at once and returns false when the write fails.
     */
    public boolean encode(String key, int value) {
        prefs.edit().putInt(key, value).apply();
        return true;
    }

    // SharedPreferences has no double: its 8 bytes are kept as a long, as MMKV keeps them.
    public boolean encode(String key, double value) {
        prefs.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
        return true;
    }

    public boolean encode(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
        return true;
    }

    public boolean encode(String key, long value) {
        prefs.edit().putLong(key, value).apply();
        return true;
    }

    public boolean encode(String key, String value) {
        prefs.edit().putString(key, value).apply();
        return true;
    }

    public boolean encode(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
        return true;
    }
}
