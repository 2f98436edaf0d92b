// Stand-in for the Advance ad SDK (strategy/aggregation layer): no ad network is reached here; every
// load answers "no fill" through the listener the caller set, init and settings calls are kept.
package com.advance;

import android.app.Application;

import com.advance.itf.AdvancePrivacyController;

import java.util.HashMap;

public class AdvanceSDK {
    public static void initSDK(Application application, String appId) {
        AdvanceConfig.getInstance().appId = appId;
    }

    public static void initCustom(HashMap<String, String> customData) {
        AdvanceConfig.getInstance().customData = customData;
    }

    public static void setDebug(boolean debug) {
        AdvanceConfig.getInstance().debug = debug;
    }

    public static void setPrivacyController(AdvancePrivacyController controller) {
        AdvanceSetting.getInstance().advPrivacyController = controller;
    }

    public static void enableTrackAD(boolean enable) {
        AdvanceSetting.getInstance().isADTrack = enable;
    }
}
