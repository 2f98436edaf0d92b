/*
 * Runs after the logout confirmation. Only a confirmed choice calls NetApi.logout, whose outcome
 * is handed to LogoutCallback; a declined one does nothing.
 */
package com.obvaro.imgcompress.ui.meinsidepage

import com.obvaro.imgcompress.net.NetApi
import com.obvaro.imgcompress.ui.login.UserInf

class LogoutConfirmCallback(private val user: UserInf, private val activity: SettingActivity) :
    (Boolean) -> Unit {
    override fun invoke(confirm: Boolean) {
        if (confirm) {
            NetApi.logout(
                user,
                LogoutCallback(activity, user)
            )
        }
    }
}
