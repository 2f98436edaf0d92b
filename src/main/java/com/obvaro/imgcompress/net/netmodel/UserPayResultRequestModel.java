/*
 * Serializable request carrying three string identifiers, uid, tid and tradeNo. They are stored
 * without checks and printed together by toString.
 */
package com.obvaro.imgcompress.net.netmodel;

import java.io.Serializable;

public class UserPayResultRequestModel implements Serializable {
    private String uid;
    private String tid;
    private String tradeNo;

    public String getTid() {
        return tid;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getUid() {
        return uid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a missing one shows as uid='null' rather than
        // disappearing from the output.
        return "UserPayResultRequestModel{" +
                "uid='" + uid + '\'' +
                ", tid='" + tid + '\'' +
                ", tradeNo='" + tradeNo + '\'' +
                '}';
    }
}
