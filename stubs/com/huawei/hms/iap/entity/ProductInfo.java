// Stand-in for HMS IAP's product details (Huawei repository only, needs HMS Core on the device);
// the stand-in client never returns one.
package com.huawei.hms.iap.entity;

public class ProductInfo {
    private String productId;
    private String productName;
    private String price;
    private String productDesc;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }

    public String getProductDesc() {
        return productDesc;
    }
}
