/*
 * Runs a login screen where each provider button must first pass checkNetworkAndAgreement. WeChat
 * and QQ go through UMShareAPI.getPlatformInfo with one shared LoginAuthListener, while Huawei
 * sign-in, made visible only on the huawei channel, launches the account service's sign-in intent
 * with request code 2329. onActivityResult forwards every result to UMShareAPI and, for 2329,
 * turns the Huawei account into a UserInf for NetApi.login; a successful server login notifies
 * LoginConfig.listener, sends "login" through mPageMessenger and finishes. A back press reports
 * cancel, and onDestroy releases UMShareAPI and clears the shared listener.
 */
package com.obvaro.imgcompress.ui.login

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import com.solraren.component.BasicApplication
import com.solraren.component.BayesLogger
import com.solraren.component.activity.BasicActivity
import com.obvaro.imgcompress.MyApplication
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.databinding.ActivityLoginBinding
import com.obvaro.imgcompress.net.NetApi
import com.obvaro.imgcompress.tool.ChannelUtils
import com.obvaro.imgcompress.tool.UrlClickSpan
import com.obvaro.imgcompress.ui.kt.SystemUtil
import com.huawei.hmf.tasks.Task
import com.huawei.hms.common.ApiException
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.huawei.hms.support.account.result.AuthAccount
import com.huawei.hms.support.account.service.AccountAuthService
import com.huawei.hms.support.feature.result.AbstractAuthAccount
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import resource.StringResolver
import app.stats.EventLogger

class LoginActivity : BasicActivity() {
    companion object {
        /**
         * No FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity.
         */
        fun start(context: Context, sourcePage: String, isFreeVipLogin: Boolean) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("sourcePage", sourcePage)
            intent.putExtra("isFreeVipLogin", isFreeVipLogin)
            context.startActivity(intent)
        }
    }

    /**
     * Holds the service created by the latest Huawei button press and is set before the sign-in
     * intent is launched.
     */
    var authService: AccountAuthService? = null
    /**
     * Stays empty until onCreate reads the sourcePage extra; reportLoginEvent sends whatever value
     * it holds at that time.
     */
    private var sourcePage: String = ""

    /**
     * Inflated on first access, which onCreate triggers through setContentView;
     * checkNetworkAndAgreement reads cbAgree from this same instance, so it is only meaningful
     * after onCreate.
     */
    private val binding: ActivityLoginBinding by lazy {
        ActivityLoginBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * 检查网络连接和用户协议状态。
     * @return 是否成功连接网络并同意用户协议。
     */
    fun checkNetworkAndAgreement(): Boolean {
        // The network is checked first: when offline, the agreement box is not consulted and only
        // the network-failure toast appears. The method returns true only when a network is
        // connected and cbAgree is checked.
        val mConnectivityManager =
            MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val mNetworkInfo = mConnectivityManager.activeNetworkInfo
        if (mNetworkInfo != null && mNetworkInfo.isConnected) {
            val result = binding.cbAgree.isChecked
            if (!result) {
                com.hjq.toast.e.n(getString(R.string.login_please_agree))
            }
            return result
        } else {
            BayesLogger.error("app_log", "网络不可用")
            SystemUtil.showToast(StringResolver.fString(R.string.public_network_failed))
            return false
        }
    }

    /**
     * 上报登录事件。
     * @param platform 平台类型，默认为0。
     * @param reason 失败原因，可选。
     * @param success 是否登录成功，默认为true。
     */
    fun reportLoginEvent(
        platform: Int = 0,
        reason: String? = null,
        success: Boolean = true
    ) {
        // Forwards the current sourcePage and mCurrentPage together with the three arguments; with
        // all defaults it reports platform 0 as a success with no reason.
        com.bumptech.glide.e.l(sourcePage, mCurrentPage, platform, success, reason)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to UMShareAPI first, which handles the WeChat and QQ flows started
        // with getPlatformInfo; only code 2329 is handled below.
        UMShareAPI.get(this@LoginActivity).onActivityResult(requestCode, resultCode, data)
        val REQUEST_CODE = 2329
        // 2329 must match the request code passed to startActivityForResult in the Huawei button
        // listener.
        if (requestCode ==REQUEST_CODE) {
            BayesLogger.debugDefaultTag("hw signIn success")
            val authAccountTask: Task<AuthAccount> =
                AccountAuthManager.parseAuthResultFromIntent(data)
            // The operation is successful when the signing result is obtained.
            if (authAccountTask.isSuccessful) {
                val authHwAccount: AbstractAuthAccount = authAccountTask.getResult()
                val userInf = UserInf()
                userInf.uid = authHwAccount.openId
                userInf.name = authHwAccount.displayName
                userInf.iconUrl = authHwAccount.avatarUriString
                // 4 is the value this activity uses for Huawei, both here and in
                // reportLoginEvent(4).
                userInf.platform = 4
                BayesLogger.debugDefaultTag("[startLogin]: $userInf")
                // Only a true callback result notifies LoginConfig.listener, sends "login" and
                // closes the screen; on false the activity stays open.
                NetApi.login(userInf) {
                    if (it) {
                        LoginConfig.listener?.success()
                        mPageMessenger?.sendMessage("login")
                        finish()
                    }
                }
                // Runs right after NetApi.login is called, without waiting for its callback, so
                // the event records the Huawei sign-in success rather than the server result.
                reportLoginEvent(4)
            } else {
                SystemUtil.showToast("华为帐号登录失败")
                BayesLogger.debugDefaultTag("hw signIn failed: " + (authAccountTask.exception as ApiException).statusCode)
                val apiException = authAccountTask.exception as ApiException
                val e = apiException

                BayesLogger.error("app_log", "sign in failed : " + e.statusCode)
                val reason: String
                // Status 2012 is recorded as a manual cancel; any other code records "[code]
                // message". The report prefixes a "-", so 2012 is sent as "-用户手动取消".
                if (e.statusCode == 2012) {
                    reason = "用户手动取消"
                    SystemUtil.showToast("已取消")
                } else {
                    SystemUtil.showToast("华为帐号登录失败")
                    reason = "[${e.statusCode}] ${e.message}"
                }
                reportLoginEvent(4, "-${reason}", false)
            }
        }
    }

    /**
     * super finishes the activity before cancel is sent; only this back path reports cancel, since
     * the title-bar icon in onCreate just calls finish().
     */
    override fun onBackPressed() {
        super.onBackPressed()
        LoginConfig.listener?.cancel()
    }

    /**
     * 初始化函数，用于在Activity创建时执行。
     *
     * @param savedInstanceState 该Activity被重新创建时savedInstanceState为返回该Activity保存的Bundle值，
     * 否则为null。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Set before reportPageEvent so the page-open event and later login reports carry this
        // page name.
        mCurrentPage = "登陆全屏页"
        // A missing intent or extra falls back to an empty string.
        sourcePage = intent?.getStringExtra("sourcePage")?:""
        EventLogger.reportPageEvent(
            sourcePage, mCurrentPage,
            "打开用户登录", "event_other"
        )

        // If leftImageView is null, no handler is attached.
        binding.titleBar.leftImageView?.setOnClickListener { finish() }

        //用户服务协议
        val agreementStr =getString(R.string.agree_text)
        val clause1StrSpan = SpannableString(agreementStr)
        // Uses the same resource-named asset URLs as UserPrivacyDialog, so both screens open the
        // same documents.
        val user_protocol_url =
            "file:///android_asset/protocol/${BasicApplication.getInstance().getString(com.solraren.component.R.string.user_protocol)}.html"
        clause1StrSpan.setSpan(UrlClickSpan(user_protocol_url), 0, agreementStr.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        //隐私政策
        val privacyStr =getString(R.string.privacy_text)
        val clause2StrSpan = SpannableString(privacyStr)
        val privacy_protocol_url =
            "file:///android_asset/protocol/${BasicApplication.getInstance().getString(com.solraren.component.R.string.privacy_protocol)}.html"
        clause2StrSpan.setSpan(UrlClickSpan(privacy_protocol_url), 0, privacyStr.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // The text is built as keywords_of_intent, user-protocol link, joining_at_term, privacy
        // link, postfix_at_term, and the movement method lets the two spans receive taps.
        binding.tvAgreement.run {
            append(getString(R.string.keywords_of_intent))
            append(clause1StrSpan)
            append(getString(R.string.joining_at_term))
            append(clause2StrSpan)
            append(getString(R.string.postfix_at_term))
            movementMethod = LinkMovementMethod.getInstance()
        }
        // Only the huawei channel makes the group visible, and other channels keep the layout's
        // visibility; the ivHuawei click handler below is attached either way.
        if (ChannelUtils.getChannel() == "huawei"){
            binding.groupHuawei.visibility = View.VISIBLE
        }
        binding.ivHuawei.setOnClickListener {
            if (checkNetworkAndAgreement()) {
                val authParams =
                    AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).createParams()
                // The service is kept in authService, and request code 2329 routes its result to
                // the branch in onActivityResult.
                val service = AccountAuthManager.getService(this, authParams)
                authService = service
                startActivityForResult(service.signInIntent, 2329)
            }
        }
        // One listener instance is shared by the WeChat and QQ buttons.
        val authListener =
            LoginAuthListener(
                this, 0
            )
        // Fetched once and captured by both click handlers.
        val mUMShareAPI = UMShareAPI.get(this)

       // Inside apply, this is the ImageView, which is why the calls below name this@LoginActivity
       // explicitly.
       binding.ivWechat.apply {
            setOnClickListener {
                val startLoginSuc = checkNetworkAndAgreement()

                if (startLoginSuc) {
                    // Stops with a toast before any auth request when WeChat is not installed.
                    if (!mUMShareAPI.isInstall(
                            this@LoginActivity,
                            SHARE_MEDIA.WEIXIN
                        )
                    ) {
                        com.hjq.toast.e.n(getString(R.string.login_wx_not_install))
                        return@setOnClickListener
                    }
                    BayesLogger.debugDefaultTag("need login")
                    mUMShareAPI.getPlatformInfo(
                        this@LoginActivity,
                        SHARE_MEDIA.WEIXIN,
                        authListener
                    )
                }
            }
        }

        binding.ivQq.setOnClickListener {
            val startLoginSuc = checkNetworkAndAgreement()
            if (startLoginSuc) {
                // 判断是否已经安装qq,如果没有安装,则提示并终止操作
                if (!mUMShareAPI.isInstall(
                        this@LoginActivity,
                        SHARE_MEDIA.QQ
                    )
                ) {
                    com.hjq.toast.e.n(getString(R.string.login_qq_not_install))
                    return@setOnClickListener
                }

                // Here this already refers to LoginActivity, because the click lambda has no
                // receiver.
                mUMShareAPI.getPlatformInfo(
                    this,
                    SHARE_MEDIA.QQ,
                    authListener
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        UMShareAPI.get(this).release()
        // This setter writes LoginConfig.listener, so a callback registered for this screen is
        // cleared once the screen is destroyed.
        LoginConfig.mLoginResultListener = null
    }
}
