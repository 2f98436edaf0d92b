// Stand-in for HMS In-App Purchases (Huawei repository only, needs HMS Core on the device): there
// is no HMS Core here, so IAP is not supported: every call fails with ORDER_ACCOUNT_AREA_NOT_SUPPORTED
// and a returned purchase screen result reads as cancelled (unpaid).
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.IsSandboxActivatedReq;
import com.huawei.hms.iap.entity.IsSandboxActivatedResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

public class IapClient {
    IapClient() {
    }

    private static <T> Task<T> notSupported() {
        return Task.fromException(new IapApiException(
                new Status(OrderStatusCode.ORDER_ACCOUNT_AREA_NOT_SUPPORTED, "HUAWEI IAP is not supported here")));
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        return notSupported();
    }

    public Task<IsSandboxActivatedResult> isSandboxActivated(IsSandboxActivatedReq req) {
        return notSupported();
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        return notSupported();
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        return notSupported();
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        return notSupported();
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(OrderStatusCode.ORDER_STATE_CANCEL, null);
    }
}
