/*
 * Factory functions capture a caller's arguments and return the closures used as one request's
 * success or failure handler; a few fixed handlers are kept as vals. Failure handlers log the
 * error text, under the app_log tag or through EventLogger, and never touch UserSession. The usage
 * success handler also records a page event from sourcePage to currentPage. The pay handlers
 * answer through a Callback3 instead of a Boolean function, while payNotifySuccess and
 * rtfCallBackFailed only log and call nobody back.
 */
package com.obvaro.imgcompress.net

import app.stats.EventLogger
import callback.Callback3
import com.obvaro.imgcompress.ui.login.UserInf
import com.obvaro.imgcompress.ui.login.UserSession
import com.solraren.component.BayesLogger
import com.solraren.component.activity.base.BaseComActivity
import com.solraren.component.activity.eventbus.PageMessenger

/**
 * Result handlers NetApi hands to buildCallback: a success handler gets the envelope's result, a
 * failure handler the error text. User replies are cached through UserSession.saveUser before the
 * caller hears true; every failure reports false.
 */

// 用户信息: 缓存服务器返回的最新用户状态
fun getUserInfSuccess(user: UserInf, result: (Boolean) -> Unit): (UserResponseModel) -> Unit = {
    UserSession.saveUser(user, it.userInfo)
    result.invoke(true)
}

/**
 * UserSession is not touched, so whatever user was saved before stays cached.
 */
fun getUserInfFailed(result: (Boolean) -> Unit): (String) -> Unit = {
    BayesLogger.debug("app_log", "[getUserInf]: $it")
    result.invoke(false)
}

/**
 * A result handler that drops the Boolean. Passing it to the getUserInf handlers gives a refresh
 * whose outcome nobody hears.
 */
val getUserInfQuiet: (Boolean) -> Unit = {}

// 关闭用户: 本地会话由调用方清除
fun logoutSuccess(result: (Boolean) -> Unit): (UserResponseModel) -> Unit = {
    result.invoke(true)
}

/**
 * Only logs and reports false; no local state changes here.
 */
fun logoutFailed(result: (Boolean) -> Unit): (String) -> Unit = {
    BayesLogger.debug("app_log", "[logout]: $it")
    result.invoke(false)
}

// 登录或注册: 服务器给出的 user_id 成为本地的 cid
fun loginSuccess(inf: UserInf, result: (Boolean) -> Unit): (UserResponseModel) -> Unit = {
    UserSession.saveUser(inf, it.userInfo)
    result.invoke(true)
}

fun loginFailed(result: (Boolean) -> Unit): (String) -> Unit = {
    BayesLogger.debug("app_log", "[login]: $it")
    result.invoke(false)
}

// 扣除使用次数: 服务器返回扣除后的次数
fun updateUsageSuccess(
    user: UserInf,
    usageResult: (Boolean) -> Unit,
    sourcePage: String,
    currentPage: String
): (UserResponseModel) -> Unit = {
    UserSession.saveUser(user, it.userInfo)
    EventLogger.reportPageEvent(sourcePage, currentPage, "使用次数扣除", "event_other")
    usageResult.invoke(true)
}

/**
 * No page event is reported and the cached user is not replaced, so the stored count keeps its old
 * value.
 */
fun updateUsageFailed(usageResult: (Boolean) -> Unit): (String) -> Unit = {
    BayesLogger.debug("app_log", "[updateUsage]: $it")
    usageResult.invoke(false)
}

// 支付信息: the order (payInfo, outerTradeId) goes to the caller, which starts the payment; a
// failed request reports false.
fun requestPaySuccess(
    activity: BaseComActivity<*>,
    body: UserPayRequestModel,
    payObserver: PageMessenger?,
    result: Callback3
): (UserPayResponseModel) -> Unit = {
    BayesLogger.debug("app_log", "get pay info from server success: $body ${it.outerTradeId}")
    result.invoke(it)
}

/**
 * The same Callback3 receives a UserPayResponseModel on success but false here, so its handler
 * must tell the two apart by type.
 */
fun requestPayFailed(result: Callback3): (String) -> Unit = {
    BayesLogger.debug("app_log", "get pay info from server failed: $it")
    result.invoke(false)
}

/**
 * Only logs the reply; no caller is notified.
 */
val payNotifySuccess: (Any?) -> Unit = {
    BayesLogger.debug("app_log", "pay result reported: $it")
}

// 华为支付上报
fun reportHwPaySuccess(result: (Boolean) -> Unit): (Any?) -> Unit = {
    EventLogger.reportLog("华为支付上报成功")
    result.invoke(true)
}

/**
 * The error text is appended to the logged message before the caller hears false.
 */
fun reportHwPayFailed(result: (Boolean) -> Unit): (String) -> Unit = {
    EventLogger.reportLog("华为支付上报失败:$it")
    result.invoke(false)
}

/**
 * Only logs; no result reaches any caller.
 */
val rtfCallBackFailed: (String) -> Unit = {
    BayesLogger.debug("app_log", "request failed: $it")
}

val rtfCallBackHwConflict: () -> Unit = {
    com.hjq.toast.e.n("华为帐号恢复冲突")
}
