/*
 * Holds one process-wide LoginCallback in a companion object, reachable under two names.
 */
package com.obvaro.imgcompress.ui.login

/**
 * 登录配置，保存登录结果回调
 */
class LoginConfig {
    companion object {
        /**
         * 登录回调
         */
        var listener: LoginCallback? = null

        /**
         * An alias with no storage of its own: reads and writes go straight to listener, so
         * assigning either name replaces the single shared callback.
         */
        var mLoginResultListener: LoginCallback?
            get() = listener
            set(value) {
                listener = value
            }
    }
}
