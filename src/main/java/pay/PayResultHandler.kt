/*
 * PayManager creates one per startPay, bound to the order's trade number. On success it calls
 * PayUtils.onPaySuccess with the messenger, then finishes the activity.
 */
package pay

import android.app.Activity
import callback.Callback3
import com.solraren.component.BayesLogger
import com.solraren.component.activity.eventbus.PageMessenger
import com.obvaro.imgcompress.net.NetApi
import com.obvaro.imgcompress.ui.kt.SystemUtil
import com.obvaro.imgcompress.ui.login.UserSession
import com.obvaro.imgcompress.ui.vip.PayUtils

/**
 * One Alipay or WeChat payment in flight. A payment the SDK reports as done is first reported to
 * the server with its trade number (pay_callback); only when the server has taken it is the user
 * refreshed and the pay page closed, so VIP always comes from the server. Failures reach
 * resultCallback as false.
 */
class PayResultHandler(
    val activity: Activity,
    val tradeNo: String,
    val messenger: PageMessenger?,
    @JvmField val resultCallback: Callback3
) {
    fun onPaySuccess(resultInfo: String?) {
        BayesLogger.debug("bayes_log_pay", "paid, report trade $tradeNo: $resultInfo")
        // The report sends the app version, the cached user's cid, an empty third argument and
        // tradeNo. AccountJobTest shows the server refuses a trade number from another user or one
        // it doesn't know.
        NetApi.createService()
            .payCallback(SystemUtil.getVersionName(), UserSession.loadCachedUser().cid, "", tradeNo)
            .enqueue(NetApi.buildCallback<Any>({
                PayUtils.onPaySuccess(messenger)
                activity.finish()
            }, {
                resultCallback.invoke(false)
            }))
    }
}
