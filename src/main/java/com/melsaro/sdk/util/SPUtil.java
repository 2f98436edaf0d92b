/*
 * Reads and writes strings in one private SharedPreferences file named by prefsName. Both methods
 * catch every Throwable, so a failed read returns an empty string and a failed write passes
 * silently.
 */
package com.melsaro.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {

    private static String prefsName = "mercury_setting_sp";

    /**
     * 获取String
     *
     * @param key key
     */
    public static String getSavedString(Context context, String key) {
        // A missing key and a thrown error both give an empty string, so callers cannot tell an
        // absent value from a stored empty one.
        try {
            SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            return prefs.getString(key, "");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return "";
    }


    /**
     * 存储String
     *
     * @param key key
     * @param content content
     */
    public static void saveString(Context context, String key, String content) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            // commit() writes synchronously on the calling thread, and its boolean result is
            // ignored.
            prefs.edit().putString(key, content).commit();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
