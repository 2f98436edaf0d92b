/*
 * Serializable container pairing the PayTypeModel payment methods with the PayPriceModel purchase
 * options. Both lists start null, and the setters store the caller's list reference directly
 * rather than a copy.
 */
package com.obvaro.imgcompress.net.netmodel;

import java.io.Serializable;
import java.util.ArrayList;

public class PayPriceResponse implements Serializable {
    private ArrayList<PayTypeModel> payTypeList;
    private ArrayList<PayPriceModel> vipPurchaseList;

    public ArrayList<PayTypeModel> getPayTypeList() {
        return payTypeList;
    }

    public ArrayList<PayPriceModel> getVipPurchaseList() {
        return vipPurchaseList;
    }

    public void setPayTypeList(ArrayList<PayTypeModel> payTypeList) {
        this.payTypeList = payTypeList;
    }

    public void setVipPurchaseList(ArrayList<PayPriceModel> vipPurchaseList) {
        this.vipPurchaseList = vipPurchaseList;
    }
}
