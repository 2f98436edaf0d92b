// Stand-in for AppGallery Connect's network-access gate under the R8 names WelcomeActivity uses:
// static a = the manager, b = the listeners told onNetWorkReady() once access is allowed.
package com.huawei.agconnect.common.network;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AccessNetworkManager {
    public static final AccessNetworkManager a = new AccessNetworkManager();

    public final List<AccessNetworkCallback> b = new CopyOnWriteArrayList<>();

    private AccessNetworkManager() {
    }

    public interface AccessNetworkCallback {
        void onNetWorkReady();
    }
}
