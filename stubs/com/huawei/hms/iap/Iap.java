// Stand-in for HMS In-App Purchases (Huawei repository only, needs HMS Core on the device).
package com.huawei.hms.iap;

import android.content.Context;

public final class Iap {
    private Iap() {
    }

    public static IapClient getIapClient(Context context) {
        return new IapClient();
    }
}
