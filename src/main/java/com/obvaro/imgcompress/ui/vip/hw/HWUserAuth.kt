/*
 * Requires both a bound session and a cached user whose platform equals 4; if either fails the
 * result is false.
 */
package com.obvaro.imgcompress.ui.vip.hw

import com.obvaro.imgcompress.ui.login.UserSession

/**
 * 是否已用华为帐号登录（平台 4 为华为）
 */
object HWUserAuth {
    fun isLogin(): Boolean {
        return UserSession.isBound() && UserSession.loadCachedUser().platform == 4
    }
}
