/*
 * Each startPay builds a PayResultHandler bound to the order's trade number. For WeChat the
 * handler is parked on the shared holder before the request is sent, because the answer arrives in
 * another activity. For Alipay the handler rides on the AliPay object instead.
 */
package paymanager

import android.app.Activity
import app.pay.AlipayTask
import callback.Callback3
import com.solraren.component.BayesLogger
import com.solraren.component.activity.eventbus.PageMessenger
import com.obvaro.imgcompress.net.UserPayResponseModel
import com.obvaro.imgcompress.pay.AliPay
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONObject
import pay.PayResultHandler

/**
 * Starts an Alipay (pay_platform 1) or WeChat (2) payment with the order the server made
 * (user_pay). Alipay answers through AliPay's handler; WeChat answers in WXPayEntryActivity, which
 * reads holder.resultHandler.
 */
class PayManager {
    /**
     * Only the WeChat branch writes this field. Each WeChat payment replaces the previous handler,
     * and nothing here clears it.
     */
    @JvmField
    var resultHandler: PayResultHandler? = null

    fun startPay(
        activity: Activity,
        payPlatform: Int,
        order: UserPayResponseModel,
        messenger: PageMessenger?,
        result: Callback3
    ) {
        val handler = PayResultHandler(activity, order.outerTradeId, messenger, result)
        // A payPlatform other than 1 or 2 matches neither branch, so nothing starts and result is
        // never called.
        when (payPlatform) {
            1 -> {
                val aliPay = AliPay()
                aliPay.payListener = handler
                // payV2 blocks until the user leaves the cashier, so it runs off the main thread.
                Thread(AlipayTask(activity, order.payInfo, aliPay)).start()
            }
            2 -> {
                // Set before sending, so the handler is already in place when WeChat answers.
                resultHandler = handler
                if (!sendWeChatPay(activity, order.payInfo)) {
                    // Only a failed send is reported here. For a request that was sent, the
                    // outcome comes back through the handler.
                    result.invoke(false)
                }
            }
        }
    }

    /**
     * payInfo is the JSON of the WeChat prepay order; false when it can't be sent (no WeChat app,
     * bad order).
     */
    private fun sendWeChatPay(activity: Activity, payInfo: String): Boolean {
        return try {
            // A malformed payInfo throws JSONException, which the catch below turns into false.
            // optString gives an empty string for a missing key, so an order with gaps still
            // builds a request.
            val json = JSONObject(payInfo)
            val req = PayReq()
            req.appId = json.optString("appid")
            req.partnerId = json.optString("partnerid")
            req.prepayId = json.optString("prepayid")
            req.packageValue = json.optString("package")
            req.nonceStr = json.optString("noncestr")
            req.timeStamp = json.optString("timestamp")
            req.sign = json.optString("sign")
            val api = WXAPIFactory.createWXAPI(activity, req.appId)
            api.registerApp(req.appId)
            // This boolean is what startPay checks.
            api.sendReq(req)
        } catch (e: Exception) {
            BayesLogger.error("bayes_log_pay", e.message)
            false
        }
    }

    companion object {
        @JvmField
        val holder = PayManager()
    }
}
