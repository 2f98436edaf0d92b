// Stand-in for UMeng Analytics: accepts the calls, records nothing outside the app.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    /**
     * Installs no crash catching here; UMeng collects uncaught exceptions when this is enabled.
     */
    public static void setCatchUncaughtExceptions(boolean enabled) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> attributes) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
