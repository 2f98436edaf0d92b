// Stand-in for the Advance ad SDK (strategy/aggregation layer): no ad network is reached here; every
// load answers "no fill" through the listener the caller set, init and settings calls are kept.
package com.advance.itf;

import android.location.Location;

import java.util.List;

/** What the app lets the ad SDKs read; by default nothing. */
public abstract class AdvancePrivacyController {
    public boolean canUseMacAddress() {
        return false;
    }

    public boolean isCanUseLocation() {
        return false;
    }

    public boolean isCanUsePhoneState() {
        return false;
    }

    public boolean canUseOaid() {
        return false;
    }

    public boolean alist() {
        return false;
    }

    public boolean isCanUseWifiState() {
        return false;
    }

    public boolean isCanUseWriteExternal() {
        return false;
    }

    public boolean canUseNetworkState() {
        return false;
    }

    public String getDevImei() {
        return null;
    }

    public String getDevAndroidID() {
        return null;
    }

    public String getDevOaid() {
        return null;
    }

    public String getDevMac() {
        return null;
    }

    public List<String> getInstalledPackages() {
        return null;
    }

    public Location getLocation() {
        return null;
    }

    public String[] getImeis() {
        return null;
    }
}
