// Stand-in for HUAWEI Analytics (Huawei repository only, needs HMS Core on the device): accepts the
// calls and records nothing outside the app.
package com.huawei.hms.analytics;

import android.os.Bundle;

import com.huawei.hms.analytics.type.ReportPolicy;

import java.util.Set;

public class HiAnalyticsInstance {
    HiAnalyticsInstance() {
    }

    public void onEvent(String eventId, Bundle params) {
    }

    public void setUserProfile(String name, String value) {
    }

    public void setReportPolicies(Set<ReportPolicy> policies) {
    }
}
