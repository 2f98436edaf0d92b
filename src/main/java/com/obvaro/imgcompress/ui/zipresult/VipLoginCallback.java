/*
 * Handles the result of a login started from a VipDialog. Both outcomes clear the login result
 * listener held in LoginConfig. On success, the dialog's login button is hidden. A user who is
 * already VIP then has the dialog dismissed. Anyone else gets the payment screen for productId,
 * with a DialogDismissCallback for the dialog stored in BuyVipConfig.
 */
package com.obvaro.imgcompress.ui.zipresult;

import android.app.Activity;
import android.view.View;

import com.solraren.component.BayesLogger;
import com.obvaro.imgcompress.ui.login.LoginCallback;
import com.obvaro.imgcompress.ui.login.LoginConfig;
import com.obvaro.imgcompress.ui.login.UserSession;
import com.obvaro.imgcompress.ui.vip.BuyVipConfig;
import com.obvaro.imgcompress.ui.vip.activity.VipPayActivity;

public final class VipLoginCallback implements LoginCallback {
    public final VipDialog dialog;
    public final String productId;
    public final Activity activity;

    @Override
    public final void cancel() {
        LoginConfig.Companion.setMLoginResultListener(null);
    }

    @Override
    public final void success() {
        VipDialog vipDialog = this.dialog;
        LoginConfig.Companion.setMLoginResultListener(null);

        try {
            View loginButton = vipDialog.loginButton;
            if (loginButton != null) {
                loginButton.setVisibility(View.GONE);
            }

            // Before the payment screen starts, isVipUpdated is reset to false and the cache is
            // pointed at this dialog.
            if (!UserSession.isVip2()) {
                BuyVipConfig.isVipUpdated = false;
                BuyVipConfig.vipPayTypeCache = new DialogDismissCallback(vipDialog);
                VipPayActivity.Companion.start(this.activity, this.productId);
            } else {
                vipDialog.dismiss();
            }
        } catch (Exception e) {
            BayesLogger.error("bayes_log", e.getMessage());
        }

    }

    public VipLoginCallback(VipDialog dialog, String productId, Activity activity) {
        this.dialog = dialog;
        this.productId = productId;
        this.activity = activity;
    }

}
