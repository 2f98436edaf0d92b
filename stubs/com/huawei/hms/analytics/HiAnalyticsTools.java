// Stand-in for HUAWEI Analytics' log switch (Huawei repository only); there is nothing to log.
package com.huawei.hms.analytics;

public final class HiAnalyticsTools {
    private HiAnalyticsTools() {
    }

    public static void enableLog() {
    }
}
