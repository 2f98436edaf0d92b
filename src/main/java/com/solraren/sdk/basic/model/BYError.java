/*
 * Carries an error code and message as public string fields, with integer constants for network
 * timeout, network failure and exception errors.
 */
package com.solraren.sdk.basic.model;

import androidx.annotation.Keep;

/**
 * 错误模型
 */
@Keep
public class BYError {
    /**
     * 错误码
     */
    public String errCode;
    /**
     * 错误信息
     */
    public String errMsg;

    @Override
    public String toString() {
        // Quotes only the message, so a null code prints as bare null.
        return "BYError{" +
                "errCode=" + errCode +
                ",errMsg='" + errMsg + '\'' +
                '}';
    }

    public BYError(String errCode, String msg) {
        this.errCode = errCode;
        this.errMsg = msg;
    }

    public static final int ERR_NET_TIME_OUT_INT = 1000;
    public static final int ERR_NET_FAILED_INT = 1001;
    public static final int ERR_CODE_EXCEPTION_INT = 1002;
}
