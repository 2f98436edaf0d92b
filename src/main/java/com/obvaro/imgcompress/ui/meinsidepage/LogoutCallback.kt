/*
 * Receives the server logout result. On success, it clears the local session for the user's
 * platform, sends "logout" through mPageMessenger if one is set, and closes the settings screen.
 * On failure, only the failure string is passed to e.n.
 */
package com.obvaro.imgcompress.ui.meinsidepage

import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.ui.login.UserInf
import com.obvaro.imgcompress.ui.login.UserSession

class LogoutCallback(private val activity: SettingActivity, private val user: UserInf) :
    (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result) {
            com.hjq.toast.e.n(activity.getString(R.string.logout_success))
            UserSession.logout(activity, user.platform)
            activity.mPageMessenger?.sendMessage("logout")
            activity.finish()
        } else {
            // 退出失败, 提醒用户
            com.hjq.toast.e.n(activity.getString(R.string.logout_failure))
        }
    }
}
