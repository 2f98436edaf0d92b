package com.huawei.appgallery.serviceverifykit;

/**
 * Defines string value constants.
 */
public final class R$string {
    public static final int ag_sdk_cbg_root = 2131689500;

    /**
     * The private constructor prevents instances; only the static constant is used.
     */
    private R$string() {
    }
}
