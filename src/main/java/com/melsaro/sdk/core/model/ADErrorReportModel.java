/*
 * Holds one error report: ad spot, request id, timestamp, code and message, all as strings.
 */
package com.melsaro.sdk.core.model;

/**
 * 错误上报model
 */
public class ADErrorReportModel {
    public String adspotId;
    public String reqid;
    public String timestamp;
    public String code;
    public String msg;

    public ADErrorReportModel() {
    }

    /**
     * Parameter order differs from field order: errCode comes first, adspotId and reqid last.
     */
    public ADErrorReportModel(String errCode, String msg, String timestamp, String adspotId, String reqid) {
        this.adspotId = adspotId;
        this.reqid = reqid;
        this.timestamp = timestamp;
        this.code = errCode;
        this.msg = msg;
    }

}
