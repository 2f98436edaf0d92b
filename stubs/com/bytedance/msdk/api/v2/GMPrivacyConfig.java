// Stand-in for the GroMore (CSJ mediation v2) SDK: no mediation SDK runs here; every ad load answers
// "no fill" through the load callback, init is accepted, custom-adapter callbacks report nothing.
package com.bytedance.msdk.api.v2;

import android.location.Location;

import java.util.List;

public abstract class GMPrivacyConfig {
    public String getDevImei() {
        return null;
    }

    public String getAndroidId() {
        return null;
    }

    public String getDevOaid() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }

    public List<String> getAppList() {
        return null;
    }

    public boolean appList() {
        return false;
    }

    public Location getLocation() {
        return null;
    }

    public GMLocation getTTLocation() {
        return null;
    }

    public boolean isCanUseLocation() {
        return false;
    }

    public boolean isCanUseOaid() {
        return false;
    }

    public boolean isCanUsePhoneState() {
        return false;
    }

    public boolean isCanUseMacAddress() {
        return false;
    }

    public boolean isLimitPersonalAds() {
        return true;
    }

    public boolean isProgrammaticRecommend() {
        return false;
    }

    public boolean isCanUseWifiState() {
        return false;
    }

    public boolean isCanUseWriteExternal() {
        return false;
    }

    public List<String> getDevImeis() {
        return null;
    }
}
