// Stand-in for HMS IAP's purchase-screen result (Huawei repository only, needs HMS Core on the
// device); the stand-in client never produces one.
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

public class PurchaseIntentResult {
    private Status status;

    public Status getStatus() {
        return status;
    }
}
