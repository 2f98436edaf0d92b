/*
 * Receives the boolean result of a login and, only on true, notifies the shared LoginConfig
 * listener, sends "login" to other pages, then finishes the activity; false does nothing.
 */
package com.obvaro.imgcompress.ui.login

/**
 * Server login result for LoginActivity: on success tells the registered listener, announces
 * "login" to other pages and closes the screen; on failure the screen stays open.
 */
class LoginStartListener(private val activity: LoginActivity) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            LoginConfig.listener?.success()
            activity.mPageMessenger?.sendMessage("login")
            activity.finish()
        }
    }
}
