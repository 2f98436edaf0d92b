/*
 * Answers the ad SDK's privacy queries with constant values: canUseOaid returns true, and the
 * other seven overrides, alist included, return false.
 */
package com.obvaro.imgcompress.ad.listener;

import com.advance.itf.AdvancePrivacyController;

/**
 * 广告SDK的隐私权限配置，仅允许使用OAID
 */
public final class MyAdvancePrivacyController extends AdvancePrivacyController {

    /**
     * The class and every override are final, so no subclass can change these answers, and none of
     * them reads any state.
     */
    @Override
    public final boolean canUseMacAddress() {
        return false;
    }

    @Override
    public final boolean isCanUseLocation() {
        return false;
    }

    @Override
    public final boolean isCanUsePhoneState() {
        return false;
    }

    @Override
    public final boolean canUseOaid() {
        return true;
    }

    @Override
    public final boolean alist() {
        return false;
    }

    @Override
    public final boolean isCanUseWifiState() {
        return false;
    }

    @Override
    public final boolean isCanUseWriteExternal() {
        return false;
    }

    @Override
    public final boolean canUseNetworkState() {
        return false;
    }
}
