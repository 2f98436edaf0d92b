// Stand-in for TalkingData analytics: accepts the page calls, records nothing outside the app.
package com.tendcloud.tenddata;

import android.content.Context;

public final class TalkingDataSDK {
    private TalkingDataSDK() {
    }

    public static void onPageBegin(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
