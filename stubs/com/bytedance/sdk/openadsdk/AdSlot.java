// Stand-in for the CSJ/GroMore mediation SDK (custom-adapter API): no mediation runs here, so the
// adapters are never asked to load; the members the adapters call exist and report nothing.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.MediationAdSlot;

public class AdSlot {
    private final MediationAdSlot mediationAdSlot = new MediationAdSlot();

    public MediationAdSlot getMediationAdSlot() {
        return mediationAdSlot;
    }
}
