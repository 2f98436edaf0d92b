/*
 * Handles taps on the bottom login dialog's options, chosen by the type code LoginDialogHelper
 * sets when it wires the views. Each option first checks the agreement checkbox and only shows a
 * prompt while it is unchecked. WeChat (0) and QQ (1) go through
 * LoginDialogHelper.startThirdPartyLogin. Huawei (2) reports a click event and launches account
 * sign-in. Any other code, used for quick login, also starts WeChat authorization.
 */
package com.obvaro.imgcompress.ui.login

import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.FragmentActivity
import com.solraren.component.BayesLogger
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.ui.vip.hw.HWUserAuth
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.umeng.socialize.bean.SHARE_MEDIA
import app.stats.EventLogger

class LoginOptionClickListener(
    private val activity: FragmentActivity,
    private val checkBox: CheckBox,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> { //ivWxChat
                BayesLogger.debug("dev_log", "ivWxChat")
                // Both checks read the same state, so an unchecked box gives only the prompt and a
                // checked box gives only the login.
                if (!checkBox.isChecked) {
                    com.hjq.toast.e.n(activity.getString(R.string.login_toast))
                }
                if (checkBox.isChecked) {
                    LoginDialogHelper.startThirdPartyLogin(activity, SHARE_MEDIA.WEIXIN)
                }
            }

            1 -> { // ivQq
                BayesLogger.debug("dev_log", "ivQq")
                if (!checkBox.isChecked) {
                    com.hjq.toast.e.n(activity.getString(R.string.login_toast))
                }
                if (checkBox.isChecked) {
                    LoginDialogHelper.startThirdPartyLogin(activity, SHARE_MEDIA.QQ)

                }
            }

            2 -> { // 华为登录按钮
                if (!checkBox.isChecked) {
                    com.hjq.toast.e.n(activity.getString(R.string.login_toast))
                }
                if (checkBox.isChecked) {
                    EventLogger.reportPageEvent(
                        LoginDialogHelper.sourcePage,
                        "登录半窗",
                        "点击华为登录",
                        "event_other"
                    )
                    // If HWUserAuth already reports a login, the tap stops after the event report
                    // and no sign-in screen opens.
                    if (!HWUserAuth.isLogin()) {
                        BayesLogger.debug("app_log", "tvQuickLogin HWUserAuth")
                        val mAuthParam = AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                            .setIdToken().setAccessToken().createParams()
                        val mAuthService = AccountAuthManager.getService(activity, mAuthParam)
                        // The service is stored on the helper, and the sign-in result returns
                        // under HUAWEI_SIGNIN_CODE, the code onHuaweiSignInResult filters on.
                        LoginDialogHelper.huaweiAuthService = mAuthService
                        // With the safe calls, a null service or a null intent starts nothing and
                        // gives no message.
                        mAuthService?.signInIntent?.let {
                            activity.startActivityForResult(
                                it,
                                LoginDialogHelper.HUAWEI_SIGNIN_CODE
                            )
                        }
                    }
                }
            }

            else -> { //tvQuickLogin
                BayesLogger.debug("dev_log", "tvQuickLogin")
                if (!checkBox.isChecked) {
                    com.hjq.toast.e.n(activity.getString(R.string.login_toast))
                }
                if (checkBox.isChecked) {
                    // Quick login uses WeChat, the same platform as the WeChat icon.
                    LoginDialogHelper.startThirdPartyLogin(activity, SHARE_MEDIA.WEIXIN)
                }
            }
        }
    }
}
