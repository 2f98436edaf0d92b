// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: a small helper doing its plain job.
package com.melsaro.sdk.util;

public class ADError {
    public int code;
    public String msg;
    public String errCode;
    public String errMsg;

    public ADError(int code, String msg) {
        this.code = code;
        this.msg = msg;
        this.errCode = String.valueOf(code);
        this.errMsg = msg;
    }

    public static ADError parseErr(int code) {
        return new ADError(code, "error " + code);
    }

    public static ADError parseErr(int code, String msg) {
        return new ADError(code, msg);
    }

    public void printStackTrace() {
        ADLog.e(toString());
    }

    @Override
    public String toString() {
        return "ADError{code=" + code + ", msg=" + msg + "}";
    }
}
