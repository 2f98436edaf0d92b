// Stand-in for the GroMore (CSJ mediation v2) SDK: no mediation SDK runs here; every ad load answers
// "no fill" through the load callback, init is accepted, custom-adapter callbacks report nothing
// further; a custom adapter's load failure is kept, as the host would receive it.
package com.bytedance.msdk.api.v2.ad.custom;

import com.bytedance.msdk.api.v2.GMAdConstant;

import java.util.Map;

public abstract class GMCustomBaseAdapter {
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
    }

    /** 0: no bidding. */
    public int getBiddingType() {
        return 0;
    }

    /**
     * Does nothing here; the real method tells GroMore the ad loaded.
     */
    public void callLoadSuccess() {
    }

    public void callLoadSuccess(double ecpm) {
    }

    private GMCustomAdError loadFail;

    public void callLoadFail(GMCustomAdError error) {
        loadFail = error;
    }

    /** The failure this adapter reported to the host (null while none). */
    public GMCustomAdError getLoadFail() {
        return loadFail;
    }
}
