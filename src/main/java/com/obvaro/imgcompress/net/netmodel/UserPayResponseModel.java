/*
 * Serializable reply to a payment request, holding two strings, an outer trade id and pay info,
 * which stay null until set and are returned unchanged.
 */
package com.obvaro.imgcompress.net.netmodel;

import java.io.Serializable;

public class UserPayResponseModel implements Serializable {
    private String outerTradeId;
    private String payInfo;

    public String getOuterTradeId() {
        return outerTradeId;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setOuterTradeId(String outerTradeId) {
        this.outerTradeId = outerTradeId;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }
}
