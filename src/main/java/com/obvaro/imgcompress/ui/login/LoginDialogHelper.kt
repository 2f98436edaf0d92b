/*
 * Builds and drives the bottom login dialog and holds its shared state in a singleton.
 * showLoginDialog stores the source page and messenger, clears the cached auth listener, sets up
 * the layout, picks the buttons by channel, builds the agreement links and wires each button to a
 * LoginOptionClickListener. Those listeners call back into startThirdPartyLogin for WeChat and QQ,
 * or launch Huawei sign-in, whose result the host activity must pass to onHuaweiSignInResult. Each
 * login path ends in NetApi.login with a UserInf whose platform code is 1 for QQ, 2 for WeChat or
 * 4 for Huawei.
 */
package com.obvaro.imgcompress.ui.login

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.solraren.component.BasicApplication
import com.solraren.component.BayesLogger
import com.solraren.component.activity.eventbus.PageMessenger
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.base.BaseBottomDialog
import com.obvaro.imgcompress.net.NetApi
import com.obvaro.imgcompress.tool.ChannelUtils2
import com.obvaro.imgcompress.tool.UrlClickSpan
import com.huawei.hms.common.ApiException
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.service.AccountAuthService
import com.huawei.hms.support.hwid.ui.HuaweiIdAuthButton
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import app.stats.EventLogger

object LoginDialogHelper {
    /**
     * Request code for the Huawei sign-in screen; both click listeners launch with it, and
     * onHuaweiSignInResult ignores any other code.
     */
    const val HUAWEI_SIGNIN_CODE = 2329
    @JvmField
    var loginDialog: BaseBottomDialog? = null
    var huaweiAuthService: AccountAuthService? = null
    var pageMessenger: PageMessenger? = null
    /**
     * Page name given to showLoginDialog, reused as the page field of later event reports.
     */
    var sourcePage = ""

    @JvmField
    var thirdPartyAuthListener: LoginAuthListener? = null

    fun startThirdPartyLogin(activity: FragmentActivity, platform: SHARE_MEDIA) {
        // The listener is built once per dialog and reused, so it serves the dialog's activity.
        if (thirdPartyAuthListener != null) {
            BayesLogger.debug("dev_log", "onStart ")
        } else {
            BayesLogger.debug("dev_log", "onStart ")
             // Type 1 selects the dialog branch of LoginAuthListener, which sends the login
             // through OnStartLoginListener.
             thirdPartyAuthListener = LoginAuthListener(activity, 1)
        }
        val shareApi = UMShareAPI.get(activity)
        BayesLogger.debug("dev_log", "$activity   authListener:   ${thirdPartyAuthListener}")
        // The outcome arrives later through the listener callbacks, not as a return value here.
        shareApi.getPlatformInfo(activity, platform, thirdPartyAuthListener)
    }

    fun onHuaweiSignInResult(activity: FragmentActivity, requestCode: Int, data: Intent?) {
        // Any other request code is ignored, so the host activity can pass every result through
        // here.
        if (requestCode == HUAWEI_SIGNIN_CODE) {
            com.hjq.toast.e.n("华为帐号登录成功")
            BayesLogger.debug("app_log", "hw signIn success")
            val authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data)
            // On success the dialog closes before the login request is sent, and the Huawei
            // account's openId, display name and avatar fill the UserInf with platform code 4.
            if (authAccountTask.isSuccessful) {
                // 登录成功
                loginDialog?.dismiss()
                val authAccount = authAccountTask.result
                val userInf = UserInf().also {
                    it.uid = authAccount.openId
                    it.name = authAccount.displayName
                    it.iconUrl = authAccount.avatarUriString
                    it.platform = 4
                }
                BayesLogger.debug("app_log", "[startLogin]: $userInf")
                NetApi.login(userInf, OnStartLoginListener(activity))
                com.bumptech.glide.e.l(
                    activity.javaClass.simpleName,
                    "bottom登录弹窗",
                    4,
                    true,
                    null
                )
            } else {
                // 登录失败
                val e = (authAccountTask.exception as ApiException)
                BayesLogger.error("app_log", "sign in failed : " + e.statusCode)
                // The exception is cast to ApiException to read its status code. Code 2012 gets a
                // fixed message, and any other code yields "[code] message": status 6 with message
                // "x" gives "[6] x". The report receives the message with a leading "-".
                val errorMessage = if (e.statusCode == 2012) {
                    com.hjq.toast.e.n("已取消")
                    "用户手动取消"
                } else {
                    com.hjq.toast.e.n("华为帐号登录失败")
                    "[${e.statusCode}] ${e.message}"
                }
                com.bumptech.glide.e.l(
                    activity.javaClass.simpleName,
                    "bottom登录弹窗",
                    4,
                    false,
                    "-$errorMessage"
                )
            }
        }
    }

    fun showLoginDialog(activity: FragmentActivity, pageMessenger: PageMessenger?, sourcePage: String) {
        this.sourcePage = sourcePage
        this.pageMessenger = pageMessenger
        // Cleared so that startThirdPartyLogin builds a listener for this call's activity instead
        // of reusing one tied to an earlier dialog.
        thirdPartyAuthListener = null
        loginDialog = BaseBottomDialog(activity)
        loginDialog?.show()
        loginDialog?.setCancelable(true)

        val window = loginDialog?.window
        // The layout and all views live on the window, so nothing below runs if the dialog has no
        // window; the dismiss listener is still set.
        if (window != null) {
            window.setContentView(R.layout.dialog_common_login)
            val p = window.attributes
            p.gravity = Gravity.BOTTOM
            p.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = p
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val tvQuickLogin = window.findViewById<TextView>(R.id.tvQuickLogin)!!
            var tvHuaweiLogin = window.findViewById<HuaweiIdAuthButton>(R.id.tvHuaweiLogin)!!
            val tvProtocol = window.findViewById<TextView>(R.id.tvProtocol)!!
            val ivWxChat = window.findViewById<ImageView>(R.id.ivWxChat)!!
            val ivQq = window.findViewById<ImageView>(R.id.ivQq)!!
            val ivClose = window.findViewById<ImageView>(R.id.ivClose)!!
            val checkBox = window.findViewById<CheckBox>(R.id.check_box)!!

            EventLogger.reportPageEvent(sourcePage, "登录半窗", "登录半窗页曝光", "event_other")
            // The Huawei channel shows the Huawei button and the WeChat icon and hides quick
            // login. Other channels show quick login, which also starts WeChat authorization, and
            // hide the other two.
            if (ChannelUtils2.getAndSaveChannel() == "huawei") {
                tvHuaweiLogin.visibility = View.VISIBLE
                tvQuickLogin.visibility = View.GONE
                ivWxChat.visibility = View.VISIBLE
            } else {
                tvHuaweiLogin.visibility = View.GONE
                tvQuickLogin.visibility = View.VISIBLE
                ivWxChat.visibility = View.GONE
            }

            val protocolString: String = activity.getString(R.string.login_user_protocol_stub)
            val protocolSpanableString = SpannableString(protocolString)

            val userUrlPrefix = "file:///android_asset/protocol/"
            val userUrl =
                "${userUrlPrefix}${BasicApplication.getInstance().getString(com.solraren.component.R.string.user_protocol)}.html"
            val clickSpan = UrlClickSpan(userUrl)
            // The span covers the whole stub string, so the entire phrase becomes one link.
            protocolSpanableString.setSpan(
                clickSpan,
                0,
                protocolString.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            val privacyStub: String = activity.getString(R.string.login_privacy_protocol_stub)
            val privacySpanableString = SpannableString(privacyStub)
            val privacyUrl =
                "${userUrlPrefix}${BasicApplication.getInstance().getString(com.solraren.component.R.string.privacy_protocol)}.html"
            val clickSpanPrivacy = UrlClickSpan(privacyUrl)
            privacySpanableString.setSpan(
                clickSpanPrivacy,
                0,
                privacyStub.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // The text reads stub1, user link, stub2, privacy link, stub3 in that order; append
            // keeps the spans, and LinkMovementMethod makes them respond to taps.
            tvProtocol.append(activity.getString(R.string.login_url_stub1))
            tvProtocol.append(protocolSpanableString)
            tvProtocol.append(activity.getString(R.string.login_url_stub2))
            tvProtocol.append(privacySpanableString)
            tvProtocol.append(activity.getString(R.string.login_url_stub3))
            tvProtocol.movementMethod = LinkMovementMethod.getInstance()

            // Type codes 0 to 3 select WeChat, QQ, Huawei and quick login in
            // LoginOptionClickListener; each one gets the agreement checkbox and goes no further
            // while it is unchecked.
            ivWxChat.setOnClickListener(LoginOptionClickListener(activity, checkBox, 0))
            ivQq.setOnClickListener(LoginOptionClickListener(activity, checkBox, 1))
            tvHuaweiLogin.setOnClickListener(LoginOptionClickListener(activity, checkBox, 2))
            tvQuickLogin.setOnClickListener(LoginOptionClickListener(activity, checkBox, 3))
            ivClose.setOnClickListener(LoginClickListener2(0))
        }

        loginDialog?.setOnDismissListener(LoginDismissListener())
    }


}
