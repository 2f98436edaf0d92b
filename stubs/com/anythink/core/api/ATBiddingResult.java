// Stand-in for the TopOn (AnyThink) SDK custom-network API: no TopOn mediation runs here, so the
// adapters are never asked to load; the members they call exist and report nothing further.
package com.anythink.core.api;

public class ATBiddingResult {
    public final boolean success;
    public final double price;
    public final String token;
    public final String errorMsg;
    public final ATBiddingNotice notice;
    public final ATAdConst.CURRENCY currency;

    private ATBiddingResult(boolean success, double price, String token, String errorMsg,
                            ATBiddingNotice notice, ATAdConst.CURRENCY currency) {
        this.success = success;
        this.price = price;
        this.token = token;
        this.errorMsg = errorMsg;
        this.notice = notice;
        this.currency = currency;
    }

    public static ATBiddingResult fail(String errorMsg) {
        return new ATBiddingResult(false, 0, null, errorMsg, null, null);
    }

    public static ATBiddingResult success(double price, String token, ATBiddingNotice notice, ATAdConst.CURRENCY currency) {
        return new ATBiddingResult(true, price, token, null, notice, currency);
    }
}
