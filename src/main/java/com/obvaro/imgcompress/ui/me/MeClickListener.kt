/*
 * One listener class serves several header views, with the type fixed at construction choosing the
 * action. The hosting activity supplies the page messenger, and login state from UserSession gates
 * the first two actions.
 */
package com.obvaro.imgcompress.ui.me

import android.view.View
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.ui.kt.MyAlertDialog
import com.obvaro.imgcompress.ui.login.LoginDialogHelper
import com.obvaro.imgcompress.ui.login.UserSession
import com.obvaro.imgcompress.ui.vip.activity.VipPayActivity

/**
 * Header clicks of the Me tab: 0 logs in (only when unbound), 1 logs out after a confirm dialog
 * (only when bound), any other value opens the VIP page.
 */
class MeClickListener(private val fragment: MeFragment, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Nothing opens while the fragment is detached.
        val activity = fragment.hostActivity ?: return
        when (type) {
            0 -> {
                if (!UserSession.isBound()) {
                    // The fragment's pageName goes along as the source page of the login dialog.
                    LoginDialogHelper.showLoginDialog(activity, activity.mPageMessenger, fragment.pageName)
                }
            }
            1 -> {
                if (UserSession.isBound()) {
                    // Logout runs only when the dialog's callback passes true; any other answer
                    // leaves the session as it is.
                    MyAlertDialog(activity, "", activity.getString(R.string.quit_login_title), null, R.string.base_login_quit) { quit ->
                        if (quit) {
                            // Only the local login is cleared, as in the settings page.
                            UserSession.logout(activity, UserSession.loadCachedUser().platform)
                            // Other pages hear "quit" first, then this fragment redraws its own
                            // header from the cleared session.
                            activity.mPageMessenger?.sendMessage("quit")
                            fragment.refreshUserInfo()
                        }
                    }.show()
                }
            }
            else -> VipPayActivity.start(activity, fragment.pageName)
        }
    }
}
