// Stand-in for the MSA OAID helper that the vendored Mercury SDK ships (thirdParty.MsaOAIDHelper):
// asks the MSA SDK (itself a stand-in: this host is no supported device) and hands an empty OAID on
// unless the SDK answers later.
package com.melsaro.sdk.thirdParty;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MsaOAIDHelper implements IIdentifierListener {
    /** MSA's code for "the answer comes later through the listener". */
    private static final int INIT_INFO_RESULT_DELAY = 1008614;

    private final OaidUpdater updater;

    public MsaOAIDHelper(OaidUpdater updater) {
        this.updater = updater;
    }

    public void getDeviceIds(Context context) {
        int code = MdidSdkHelper.InitSdk(context, true, this);
        if (code != INIT_INFO_RESULT_DELAY && updater != null) {
            updater.IdReceived("");
        }
    }

    public interface OaidUpdater {
        void IdReceived(@NonNull String oaid);
    }
}
