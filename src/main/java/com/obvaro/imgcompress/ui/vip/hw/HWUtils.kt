/*
 * Wraps the HMS in-app purchase client for the VIP screens: it queries product details, checks
 * whether the payment environment is usable, probes sandbox status and turns a purchase result
 * into a server report or a user hint. queryProductInfo and the shared priceType field work as a
 * pair. Each query is sent with the current priceType, and a partial answer switches priceType to
 * 1 and repeats the query. Every batch received is appended to the shared product list, which is
 * cleared only while priceType is 0.
 */
package com.obvaro.imgcompress.ui.vip.hw

import android.app.Activity
import android.content.Context
import com.solraren.component.BayesLogger
import com.solraren.component.activity.base.BaseComActivity
import com.obvaro.imgcompress.net.NetApi
import com.obvaro.imgcompress.net.PayPriceModel
import com.obvaro.imgcompress.tool.ChannelUtils2
import com.obvaro.imgcompress.tool.RewardDialogUtils
import com.obvaro.imgcompress.ui.login.UserSession
import com.obvaro.imgcompress.ui.vip.PayUtils as VipPayUtils
import com.google.gson.Gson
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.entity.IsSandboxActivatedReq
import com.huawei.hms.iap.entity.OrderStatusCode
import com.huawei.hms.iap.entity.ProductInfo
import com.huawei.hms.iap.entity.ProductInfoReq
import com.huawei.hms.iap.entity.PurchaseResultInfo
import app.stats.EventLogger

object HWUtils {
    fun queryProductInfo(activity: Activity, list: List<String>, resultCall: (List<ProductInfo>) -> Unit) {
        // An empty list falls back to the five built-in product ids; a non-empty list is used as
        // given.
        val goodsIds = list.ifEmpty {
            arrayListOf("Bayes_zip.lx1m", "bayes_zip_one_year", "bayes_zip_fifty_times", "bayes_zip_one_month", "Bayes_zip.life")
        }

        // Only a query made with priceType 0 clears the cached products, so the retry with
        // priceType 1 appends to what the first pass stored. priceType is never set back to 0
        // here, so later calls also skip the clear.
        if (priceType == 0) {
            mProductList.clear()
        }
        val productInfoReq = ProductInfoReq().apply {
            this.priceType = HWUtils.priceType
            BayesLogger.debug("bayes_log_pay", "0：消耗型商品; 1：非消耗型商品; 2：订阅型商品 ：priceType:$priceType")
            this.productIds = goodsIds
        }

        // Both the client lookup and the task are null-checked, so a missing client means no
        // listener is attached and resultCall is never invoked.
        val task = Iap.getIapClient(activity)?.obtainProductInfo(productInfoReq)
        task?.addOnSuccessListener { result ->
            // Task execution succeeded.
            if (null == result || result.productInfoList.isNullOrEmpty()) {
                BayesLogger.debug("bayes_log_pay", "idList:goodsIds")
            } else {
                val productList = result.productInfoList
                HWUtils.mProductList.addAll(productList)
                // Example: five ids are requested with priceType 0 and three come back. The three
                // are cached, priceType becomes 1 and all five ids are queried again. resultCall
                // receives only the batch from the query whose count matched.
                if (goodsIds.size == productList.size) {
                    resultCall.invoke(productList)
                } else {
                    priceType = 1
                    HWUtils.queryProductInfo(activity, goodsIds, resultCall)
                }
            }
        }?.addOnFailureListener {
            // Task execution failure.
            if (it is IapApiException) {
                // Failures are only logged, with the HMS status code when the exception carries
                // one; resultCall is not invoked.
                BayesLogger.debug("bayes_log_pay", "returnCode: ${it.status.statusCode}, errMsg: ${it.status.statusMessage}")
            } else {
                BayesLogger.debug("bayes_log_pay", "${it.message}")
            }
            BayesLogger.debug("bayes_log_pay", "idList:goodsIds onFail")
        }
    }


    /**
     * Public Lazy holder whose value is the same list that mProductList delegates to, so
     * productList.value shows every appended batch.
     */
    val productList = lazy { arrayListOf<ProductInfo>() }
    private val mProductList: MutableList<ProductInfo> by productList

    var priceType = 0

    fun isSupportHWPay(activity: Activity?, callback: (Boolean) -> Unit) {
        // A null activity or a skip signal from HWUpdateUtils reports false at once.
        if (activity == null || HWUpdateUtils.shouldSkipHms()) {
            BayesLogger.debug("bayes_log_pay", "[isSupportHWPay]: not support huawei pay")
            callback.invoke(false)
            return
        }
        // Channels that ChannelUtils2 accepts as valid also report false without asking HMS.
        if (!HWUpdateUtils.shouldSkipHms() && ChannelUtils2.isValidChannel()) {
            callback.invoke(false)
            return
        }
        // Success and failure both go through HWPayEnvCallback, told apart by the codes 1 and 2.
        // Whatever value it passes on is cast to Boolean before it reaches callback.
        val task = Iap.getIapClient(activity).isEnvReady()
        task.addOnSuccessListener(HWPayEnvCallback(1) { callback(it as Boolean) })
        task.addOnFailureListener(HWPayEnvCallback(2) { callback(it as Boolean) })
    }

    fun checkSandboxActivated(context: Context) {
        if (ChannelUtils2.isValidChannel()) {
            return
        }
        // The result is only logged; nothing is returned to the caller.
        val task = Iap.getIapClient(context).isSandboxActivated(IsSandboxActivatedReq())
        task.addOnSuccessListener {
            BayesLogger.debug("bayes_log_pay", "[checkSandboxActivated]: success")
        }
        task.addOnFailureListener {
            BayesLogger.debug("bayes_log_pay", "[checkSandboxActivated]: ${it.message}")
        }
    }

    fun handleHWPayResult(
            activity: BaseComActivity<*>, info: PurchaseResultInfo,
            ip: String, model: PayPriceModel?,
            callback: () -> Unit
    ) {
        // Each branch yields a hint string. The success branch yields an empty one, so no hint or
        // events are raised for it.
        val hintStr: String = when (info.returnCode) {
            OrderStatusCode.ORDER_STATE_CANCEL -> {
                BayesLogger.debug("bayes_log_pay", "[handleHWPayResultInfo]: order cancel")
                "订单已取消"
            }
            OrderStatusCode.ORDER_STATE_SUCCESS -> {
                BayesLogger.debug("bayes_log_pay", "[handleHWPayResultInfo]: order success")
                BayesLogger.debug("bayes_log_pay", "[reportTokenToServe]: start")
                try {
                    // The purchase JSON is parsed into MyPurchaseData. A parse error, or a null
                    // result reaching data!!, lands in the catch below and shows the same error
                    // hint as a missing model.
                    val data =
                            Gson().fromJson(info.inAppPurchaseData, MyPurchaseData::class.java)
                    BayesLogger.debug("bayes_log_pay", "[reportTokenToServe]: $data")
                    if (model != null) {
                        val userInfo = UserSession.loadCachedUser()
                        // callback is handed only to ReportTokenToServeCallback, so it is never
                        // called for cancelled, owned, failed or error outcomes.
                        NetApi.reportHuaweiPay(userInfo, model.type, VipPayUtils.buildPayInfo(ip), data!!, ReportTokenToServeCallback(callback))
                    } else {
                        BayesLogger.debug("bayes_log_pay", "[handleHWReportError]: fuck")
                        com.hjq.toast.e.n("VIP发放出错啦，请点击恢复购买")
                    }
                } catch (e: Exception) {
                    BayesLogger.debug("bayes_log_pay", "[handleHWReportError]: fuck")
                    com.hjq.toast.e.n("VIP发放出错啦，请点击恢复购买")
                }
                ""
            }
            OrderStatusCode.ORDER_PRODUCT_OWNED -> {
                BayesLogger.debug("bayes_log_pay", "[handleHWPayResultInfo]: order owned")
                "已拥有此套餐，不可再次购买"
            }
            else -> {
                BayesLogger.debug("bayes_log_pay", "[handleHWPayResultInfo]: order failure")
                "购买失败"
            }
        }
        // A non-empty hint is passed to e.n and recorded through both event reporters, with the
        // hint as the event label.
        if (hintStr.isNotEmpty()) {
            com.hjq.toast.e.n(hintStr)
            RewardDialogUtils.reportEvent(hintStr, "pay_click")
            EventLogger.reportPageEvent("会员购买页", "会员购买页", hintStr, "event_vip")
        }
    }
}
