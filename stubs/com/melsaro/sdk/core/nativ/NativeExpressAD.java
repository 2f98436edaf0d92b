// Front of the vendored Mercury ad SDK (com.melsaro.sdk), written from its callers: thin, it creates
// the SDK's own NativeExpressADImp and hands calls on.
package com.melsaro.sdk.core.nativ;

import android.app.Activity;
import android.content.Context;

import com.melsaro.sdk.core.config.ADSize;
import com.melsaro.sdk.core.config.VideoOption;

public class NativeExpressAD {
    private final NativeExpressADImp imp;

    /** The hosts pass their Activity, which the SDK's ads need. */
    public NativeExpressAD(Context context, String adspotId, ADSize adSize, NativeExpressADListener listener) {
        imp = new NativeExpressADImp((Activity) context, adspotId, adSize, listener);
    }

    public void setVideoOption(VideoOption videoOption) {
        imp.setVideoOption(videoOption);
    }

    /** The Imp's views size themselves from the ADSize alone. */
    public void setWidthBlankDP(int blankDp) {
    }

    public void loadAD(int count) {
        imp.loadAD(count);
    }

    public void destroy() {
        imp.destroy();
    }
}
