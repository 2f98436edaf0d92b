// Stand-in for the TopOn (AnyThink) SDK custom-network API: no TopOn mediation runs here, so the
// adapters are never asked to load; the members they call exist and report nothing further.
package com.anythink.core.api;

import java.util.Map;

public interface ATBiddingNotice {
    void notifyBidDisplay(boolean win, double displayPrice);

    void notifyBidLoss(String lossCode, double winPrice, Map<String, Object> extra);

    void notifyBidWin(double costPrice, double secondPrice, Map<String, Object> extra);

    ATAdConst.CURRENCY getNoticePriceCurrency();
}
