/*
 * Receives bid display, loss and win notices from AnyThink's bidding flow and only writes them to
 * the log, each line prefixed by TAG and the tagExt given at construction.
 */
package com.solraren.sdk.tpon;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingNotice;
import com.solraren.sdk.basic.util.BYLog;

import java.util.Map;

public class MercuryBiddingNotice implements ATBiddingNotice {

    public static String TAG = "[MercuryBiddingNotice] ";
    String tagExt;

    /**
     * tagExt is concatenated directly after TAG in every log line, so it should carry its own
     * separators.
     */
    public MercuryBiddingNotice(String tagExt) {
        this.tagExt = tagExt;
    }

    @Override
    public void notifyBidDisplay(boolean win, double lossPrice) {
        BYLog.d(TAG + tagExt + "notifyBidDisplay , isWinner = " + win + ", displayPrice = " + lossPrice);
    }

    @Override
    public void notifyBidLoss(String lossReason, double winPrice, Map<String, Object> map) {
        BYLog.d(TAG + tagExt + "notifyBidLoss ,  lossCode = " + lossReason + ", winPrice = " + winPrice);
    }

    @Override
    public void notifyBidWin(double claimPrice, double winPrice, Map<String, Object> map) {
        BYLog.d(TAG + tagExt + "notifyBidWin , costPrice = " + claimPrice + " , secondPrice = " + winPrice);
    }

    @Override
    public ATAdConst.CURRENCY getNoticePriceCurrency() {
        return null;
    }
}
