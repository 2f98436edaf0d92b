// Stand-in for the GroMore (CSJ mediation v2) SDK: no mediation SDK runs here; every ad load answers
// "no fill" through the load callback, init is accepted, custom-adapter callbacks report nothing.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.v2.GMDislikeCallback;

/** Never handed out here: loads answer no fill. */
public abstract class GMNativeAd {
    public abstract void render();

    public abstract void setNativeAdListener(GMNativeExpressAdListener listener);

    public abstract String getShowEcpm();

    public abstract View getExpressView();

    public abstract boolean hasDislike();

    public abstract void setDislikeCallback(Activity activity, GMDislikeCallback callback);
}
