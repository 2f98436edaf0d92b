/*
 * Wraps the server's user and payment endpoints so that screens can call them without touching
 * Retrofit. Each request method gets a fresh UserApi from createService and enqueues the call
 * without blocking. The reply goes to an ApiCallback that buildCallback assembles from a success
 * handler, an error handler, an account-conflict handler and a hide flag. fetchUserInfo, logout
 * and login send nothing when their user id is null. updateUsage and reportHuaweiPay pass cid
 * through without that check.
 */
package com.obvaro.imgcompress.net

import android.content.Context
import android.os.Handler
import android.os.Looper

import callback.Callback2
import callback.Callback3

import com.solraren.component.BayesLogger as LogUtil
import com.solraren.component.activity.base.BaseComActivity
import com.solraren.component.activity.eventbus.PageMessenger
import com.obvaro.imgcompress.ui.kt.BaseApplication
import com.obvaro.imgcompress.ui.kt.PrefUtil
import com.obvaro.imgcompress.ui.kt.SystemUtil
import com.obvaro.imgcompress.ui.login.UserInf
import com.obvaro.imgcompress.ui.vip.hw.MyPurchaseData

import listener.PayListener
import app.stats.EventLogger

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetApi {

    /**
     * Declared lateinit, so reading it before it has been assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharedRef: PayListener

    // 查询用户信息
    fun fetchUserInfo(user: UserInf, result: (Boolean) -> Unit) {
        // When cid is null no request is made and result is never invoked, so callers must not
        // wait on it.
        user.cid?.let {
            createService().getUserInfo(it).enqueue(
                buildCallback(getUserInfSuccess(user, result), getUserInfFailed(result))
            )
        }
    }
    // 获取用户信息，但是不需要触发任何回调
    fun fetchUserInfoQuietly(inf: UserInf) {
        // Reuses the full request, with getUserInfQuiet passed in as the result handler.
        fetchUserInfo(inf, getUserInfQuiet)
    }

    // 关闭用户
    fun logout(user: UserInf, result: (Boolean) -> Unit) {
        // With a null cid the logout request is skipped and result is never called.
        user.cid?.let {
            createService().closeUser(it, user.name)
                .enqueue(buildCallback(logoutSuccess(result), logoutFailed(result)))
        }
    }

    // 初始化 Service
    fun createService(): UserApi {
        // Level BODY logs headers and full request and response bodies for every call.
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BODY

        // A new client and Retrofit instance are built on every call, and nothing is cached
        // between requests.
        val builder = OkHttpClient().newBuilder()
        builder.addInterceptor(interceptor)
        // Connection attempts give up after 30 seconds and reads after 20 seconds, and the failure
        // then reaches the error handler.
        builder.connectTimeout(30, TimeUnit.SECONDS)
        builder.readTimeout(20, TimeUnit.SECONDS)

        val client = builder.build()
        val retrofit = Retrofit.Builder()
            // The setting imgcompress.api.base points runs and tests at another server (e.g. the
            // local replacement localserver.ApiServer).
            .baseUrl(System.getProperty("imgcompress.api.base", "https://api.example/cosmos/image-zip/"))
            .client(client)
            // Callbacks touch the UI: run them on the main thread (Retrofit's default only on
            // Dalvik, so stated here for other runtimes too).
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        // Retrofit generates the UserApi implementation from the interface's annotations.
        return retrofit.create(UserApi::class.java)
    }


    // 登录或注册
    fun login(inf: UserInf, result: (Boolean) -> Unit) {
        // Keyed on uid rather than cid, and a null uid skips the request. The invite id falls back
        // to an empty string when the preference is missing or null.
        inf.uid?.let {
            createService().userLogin(
                it, inf.platform, 2, inf.name,
                BaseApplication.getInstance().getSharedPreferences(PrefUtil.prefName, Context.MODE_PRIVATE)
                    .getString("invite_user_id", "") ?: ""
            ).enqueue(buildCallback(loginSuccess(inf, result), loginFailed(result), isHide = true))
        }
    }

    // 通知服务器更新使用情况
    fun updateUsage(
        user: UserInf,
        usageResult: (Boolean) -> Unit,
        sourcePage: String,
        currentPage: String
    ) {
        // cid goes into the request as it is, even when it is null.
        createService().updateUserUsage(user.cid)
            .enqueue(
                buildCallback(
                    updateUsageSuccess(user, usageResult, sourcePage, currentPage),
                    updateUsageFailed(usageResult)
                )
            )
    }

    // 向服务器请求支付信息
    fun requestPayInfo(activity: BaseComActivity<*>, body: UserPayRequestModel, payObserver:  PageMessenger?, result: Callback3) {
        LogUtil.debug("app_log", "get pay info from server start---------")

        // The body's fields are forwarded one by one in this order, not sent as one object.
        createService()
            .userPay(body.user_id, body.pay_platform, body.pay_type, body.amount, body.extInf)
            .enqueue(buildCallback(requestPaySuccess(activity, body, payObserver, result), requestPayFailed(result)))
    }

    // 支付结果通知服务器
    fun aliPayCallBackService(body: UserPayResultRequestModel) {

        // Only a success handler is given, so failures go to the default rtfCallBackFailed.
        createService().payCallback(SystemUtil.getVersionName(), body.uid, body.tdid, body.tradeNo)
            .enqueue(buildCallback(payNotifySuccess))
    }

    // 华为后端服务
    fun reportHuaweiPay(user: UserInf, tradeType: Int, purchaseResultInfo: String?, info: MyPurchaseData? ,result: (Boolean) -> Unit, hwConflict: Callback2 = rtfCallBackHwConflict) {
        EventLogger.reportLog("开始华为支付后向后端服务上报请求")
        LogUtil.debug(
            "app_log",
            "user_id:${user.cid},pay_type:${tradeType},extra_info${purchaseResultInfo},${info}"
        )

        // hwConflict, which defaults to rtfCallBackHwConflict, becomes the callback's
        // account-conflict handler.
        createService()
            .huaweiPay(user.cid, tradeType, purchaseResultInfo, info)
            .enqueue(
                buildCallback(reportHwPaySuccess(result), reportHwPayFailed(result), hwConflict)
            )
    }
    // 构建回调值
    fun <T> buildCallback(
        success: (T) -> Unit,
        failed: (String) -> Unit = rtfCallBackFailed,
        hwConflict: Callback2 = rtfCallBackHwConflict,
        isHide: Boolean = false
    ): ApiCallback<T> {
        // isHide is passed by position as the fourth constructor argument, after the three named
        // ones.
        return ApiCallback(
            onAccountConflict = hwConflict,
            onError = failed,
            onSuccess = success,
            isHide
        )
    }
}
