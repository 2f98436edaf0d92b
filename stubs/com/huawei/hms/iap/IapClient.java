// Billing stand-in for HMS In-App Purchases (Huawei repository only, needs HMS Core on the device):
// no real billing. The environment is ready; product info answers the ids asked for, with name and
// price from the catalogue the app's server lists too (/localserver/prices.json); the checkout is
// started as HMS Core's screen and whatever it returns parses as cancelled (unpaid); nothing is
// owned. Only a test's own setOwnedPurchase call puts one paid purchase among the owned ones, where
// it stays until the test clears it (the app's code never consumes it).
package com.huawei.hms.iap;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.IsSandboxActivatedReq;
import com.huawei.hms.iap.entity.IsSandboxActivatedResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class IapClient {
    private static volatile String ownedPurchase;

    IapClient() {
    }

    // Test-only: one paid purchase (HMS purchase data JSON, "kind" = its price type) is owned from
    // now on; null clears it.
    public static void setOwnedPurchase(String inAppPurchaseData) {
        ownedPurchase = inAppPurchaseData;
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        // Always succeeds here, where HMS fails this when no HUAWEI ID is signed in or the region
        // is not supported.
        return Task.fromResult(new IsEnvReadyResult());
    }

    public Task<IsSandboxActivatedResult> isSandboxActivated(IsSandboxActivatedReq req) {
        return Task.fromResult(new IsSandboxActivatedResult());
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        ProductInfoResult result = new ProductInfoResult();
        try (Reader in = new InputStreamReader(
                IapClient.class.getResourceAsStream("/localserver/prices.json"), StandardCharsets.UTF_8)) {
            for (JsonElement e : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("vipPurchaseList")) {
                JsonObject p = e.getAsJsonObject();
                String id = p.getAsJsonObject("extra_info").get("productId").getAsString();
                // The request's price type is not checked, so any listed id matches, where HMS
                // returns only products of that type.
                if (req.getProductIds().contains(id)) {
                    JsonObject desc = new JsonObject();
                    desc.add("r_r", p.get("recommend_reason"));
                    desc.add("p_c", p.get("price_comments"));
                    // The price is the catalogue's currency field joined directly to its price
                    // field, where HMS gives a formatted display price.
                    result.getProductInfoList().add(new ProductInfo(id, p.get("type_name").getAsString(),
                            p.get("currency").getAsString() + p.get("price").getAsString(), desc.toString()));
                }
            }
        } catch (IOException e) {
            return Task.fromException(e);
        }
        return Task.fromResult(result);
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        OwnedPurchasesResult result = new OwnedPurchasesResult();
        String owned = ownedPurchase;
        if (owned != null
                && JsonParser.parseString(owned).getAsJsonObject().get("kind").getAsInt() == req.getPriceType()) {
            result.getInAppPurchaseDataList().add(owned);
        }
        return Task.fromResult(result);
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        // The request is ignored and this never fails, even for an owned product, where HMS fails
        // with ORDER_PRODUCT_OWNED.
        return Task.fromResult(new PurchaseIntentResult(new Checkout()));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(OrderStatusCode.ORDER_STATE_CANCEL, null);
    }

    // The checkout is HMS Core's screen; it is started for the app's result, as HMS does.
    private static final class Checkout extends Status {
        Checkout() {
            super(0, "checkout");
        }

        @Override
        public boolean hasResolution() {
            return true;
        }

        @Override
        public void startResolutionForResult(Activity activity, int requestCode) {
            Intent checkout = new Intent("com.huawei.hms.iap.checkout").setPackage("com.huawei.hwid");
            activity.startActivityForResult(checkout, requestCode);
        }
    }
}
