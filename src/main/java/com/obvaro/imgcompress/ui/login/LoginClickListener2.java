/*
 * A single click listener whose i picks the action. 0 dismisses the dialog held in
 * LoginDialogHelper.loginDialog, if one is held. Any other value ends the app by calling exitApp
 * and then System.exit(0).
 */
package com.obvaro.imgcompress.ui.login;

import android.app.Dialog;
import android.view.View;

import com.solraren.component.BayesLogger;
import com.obvaro.imgcompress.MyApplication;
import com.obvaro.imgcompress.ui.kt.UserPrivacyDialog;

public final class LoginClickListener2 implements View.OnClickListener {
    public LoginClickListener2(int i) {
        this.i = i;
    }

    public final int i;

    @Override
    public final void onClick(final View view) {
        switch (i) {
            case 0:
                BayesLogger.debug("fu_fu", "ivClose");
                if (LoginDialogHelper.loginDialog != null) {
                    Dialog dialog = LoginDialogHelper.loginDialog;
                    if (dialog == null) {
                        return;
                    }

                    dialog.dismiss();
                }
                break;
            default: {
                int defaultValue = UserPrivacyDialog.defaultValue;
                MyApplication.Companion.getInstance().exitApp();
                // System.exit(0) ends the process after exitApp returns, so the break below is
                // never reached.
                System.exit(0);
                break;
            }
        }
    }

}
