// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk): the ad service is not
// rebuilt here, so every load answers "no fill" (ADError 204) through the listener that was set.
package com.melsaro.sdk.core.nativ;

import android.content.Context;
import android.widget.FrameLayout;

/** One loaded express ad; none is ever handed out here. */
public class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) {
        super(context);
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    public int getEcpm() {
        return 0;
    }

    public void render() {
    }

    public void destroy() {
        removeAllViews();
    }
}
