// Stand-in for AppGallery Connect's analytics switch (Huawei repository only): nothing is sent.
package com.huawei.agconnect.common.api;

public final class HaConnector {
    private static final HaConnector INSTANCE = new HaConnector();

    private HaConnector() {
    }

    public static HaConnector getInstance() {
        return INSTANCE;
    }

    public void setAnalyticsEnabled(boolean enabled) {
    }
}
