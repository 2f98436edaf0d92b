/*
 * After a confirmed quit, clears the local session for the user's platform without any server
 * call, sends "quit" through mPageMessenger if one is set, and closes the settings screen.
 */
package com.obvaro.imgcompress.ui.meinsidepage

import com.obvaro.imgcompress.ui.login.UserInf
import com.obvaro.imgcompress.ui.login.UserSession

class QuitConfirmCallback(private val activity: SettingActivity, private val user: UserInf) :
    (Boolean) -> Unit {
    override fun invoke(quitFlag: Boolean) {
        if (!quitFlag) {
            return
        }

        // 本地的登录信息的清除
        UserSession.logout(activity, user.platform)

        activity.mPageMessenger?.sendMessage("quit")
        activity.finish()
    }
}
