/*
 * When the dialog it's attached to is dismissed, it logs and nulls LoginDialogHelper's static
 * thirdPartyAuthListener and loginDialog, so neither outlives the dialog, and a later close click
 * finds no dialog to dismiss.
 */
package com.obvaro.imgcompress.ui.login;

import android.content.DialogInterface;

import com.solraren.component.BayesLogger;

public final class LoginDismissListener implements DialogInterface.OnDismissListener {


    @Override
    public final void onDismiss(DialogInterface it) {
        BayesLogger.debug("fu_fu", "dlg setOnDismissListener");
        BayesLogger.debug("fu_fu", "loginDismiss");
        if (LoginDialogHelper.thirdPartyAuthListener != null) {
            LoginDialogHelper.thirdPartyAuthListener = null;
        }

        if (LoginDialogHelper.loginDialog != null) {
            LoginDialogHelper.loginDialog = null;
        }
    }


}
