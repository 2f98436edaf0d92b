// Stand-in for the notch-screen helper that the vendored Mercury SDK shades (under
// com.melsaro.sdk.thirdParty.notch): the notch is a device matter, read here through Android's own
// DisplayCutout.
package com.melsaro.sdk.thirdParty.notch;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public interface INotchScreen {
    interface NotchScreenCallback {
        void onResult(NotchScreenInfo notchScreenInfo);
    }

    class NotchScreenInfo {
        public boolean hasNotch;
        public List<Rect> notchRects = new ArrayList<>();
    }
}
