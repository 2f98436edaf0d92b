/*
 * Handles the boolean result of a login started from the dialog. It logs every result but acts
 * only on true, using the dialog and messenger held statically in LoginDialogHelper rather than
 * anything on the activity.
 */
package com.obvaro.imgcompress.ui.login

import androidx.fragment.app.FragmentActivity
import com.solraren.component.BayesLogger

/**
 * Server login result for the bottom login dialog: on success closes the dialog, tells the
 * registered listener and announces "login" through the dialog's page messenger.
 */
class OnStartLoginListener(private val activity: FragmentActivity) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        BayesLogger.debug("app_log", "[${activity.javaClass.simpleName}] login result: $success")
        if (success) {
            // With no dialog held, the dismiss is skipped, but the listener and the message still
            // run.
            LoginDialogHelper.loginDialog?.dismiss()
            LoginConfig.listener?.success()
            LoginDialogHelper.pageMessenger?.sendMessage("login")
        }
    }
}
