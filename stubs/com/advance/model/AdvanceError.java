// Stand-in for the Advance ad SDK (strategy/aggregation layer): no ad network is reached here; every
// load answers "no fill" through the listener the caller set, init and settings calls are kept.
package com.advance.model;

public class AdvanceError {
    public static final String ERROR_NO_FILL = "no_fill";

    public String code;
    public String msg;

    public AdvanceError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "AdvanceError{code=" + code + ", msg=" + msg + "}";
    }
}
