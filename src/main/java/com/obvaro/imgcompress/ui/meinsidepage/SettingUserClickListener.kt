/*
 * Handles clicks on the account area of the settings screen, deciding by the action code and the
 * login state captured at construction. With action 0 a logged-in user gets a logout confirmation
 * whose message joins two strings; with any other action a logged-in user gets a quit-login
 * confirmation, while a logged-out user gets the login dialog. Because isLogin is fixed when the
 * listener is built, it reflects the state at that moment, not at click time.
 */
package com.obvaro.imgcompress.ui.meinsidepage

import android.view.View
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.ui.kt.MyAlertDialog
import com.obvaro.imgcompress.ui.login.LoginDialogHelper
import com.obvaro.imgcompress.ui.login.UserInf

class SettingUserClickListener(
    private val isLogin: Boolean,
    private val activity: SettingActivity,
    private val user: UserInf,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (action) {
            0 -> {
                // When not logged in, action 0 does nothing.
                if (isLogin) {
                    MyAlertDialog(
                        activity, "",
                        activity.getString(R.string.confirm_delete_work) +
                            activity.getString(R.string.quit_tips1),
                        null, R.string.quit_account,
                        LogoutConfirmCallback(user, activity)
                    ).show()
                }
            }
            else -> {
                if (isLogin){
                    MyAlertDialog(
                        activity, "",
                        activity.getString(R.string.quit_login_title),
                        null, R.string.base_login_quit,
                        QuitConfirmCallback(activity, user)
                    ).show()
                }else {
                    // Passes the activity's page messenger and current page on to the login dialog
                    // helper.
                    LoginDialogHelper.showLoginDialog(
                        activity,
                        activity.mPageMessenger,
                        activity.mCurrentPage
                    )
                }
            }
        }
    }
}
