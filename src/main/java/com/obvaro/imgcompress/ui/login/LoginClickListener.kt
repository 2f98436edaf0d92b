/*
 * Handles the two buttons of LoginActivity: type 0 cancels through LoginConfig.listener and closes
 * the page, while any other type starts Huawei account sign-in once checkNetworkAndAgreement
 * passes.
 */
package com.obvaro.imgcompress.ui.login

import android.view.View
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper

class LoginClickListener(private val activity: LoginActivity, private val type: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // 0: cancel and close the page, otherwise start the Huawei account sign-in
        when (type) {
            0 -> {
                LoginConfig.listener?.cancel()
                activity.finish()
            }

            else -> {
                if (activity.checkNetworkAndAgreement()) {
                    val mAuthParam = AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                        .setIdToken().setAccessToken().createParams()
                    val mAuthService = AccountAuthManager.getService(activity, mAuthParam)
                    // The service is kept on the activity, and the sign-in result comes back to it
                    // under HUAWEI_SIGNIN_CODE, the request code onHuaweiSignInResult matches.
                    activity.authService = mAuthService
                    activity.startActivityForResult(mAuthService?.signInIntent!!, LoginDialogHelper.HUAWEI_SIGNIN_CODE)
                }
            }
        }
    }
}
