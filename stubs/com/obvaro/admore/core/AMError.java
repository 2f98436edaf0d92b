// Stand-in for the missing AdMore mediation core (com.obvaro.admore.core), written from its callers: the
// Advance/GroMore strategy and the ad server are not rebuilt, so no slot is ever sent to GroMore and
// the Advance load answers "no fill", which reaches the slot's listener as onAdFailed.
package com.obvaro.admore.core;

public class AMError {
    public String code;
    public String msg;

    public AMError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static AMError parseErr(String code) {
        return new AMError(code, "error " + code);
    }

    @Override
    public String toString() {
        return "AMError{code=" + code + ", msg=" + msg + "}";
    }
}
