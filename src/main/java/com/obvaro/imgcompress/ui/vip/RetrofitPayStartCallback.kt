/*
 * Receives either an order model or false. An order starts payment through PayManager, which is
 * handed this same object so later results come back here. Any other value, including true or
 * null, is ignored.
 */
package com.obvaro.imgcompress.ui.vip

import android.app.Activity
import com.solraren.component.BayesLogger
import com.solraren.component.activity.eventbus.PageMessenger
import com.obvaro.imgcompress.net.UserPayResponseModel
import paymanager.PayManager

/**
 * 支付宝、微信支付下单的结果：收到服务器的订单（user_pay）时用它拉起支付；订单没能创建、支付被取消或
 * 失败时收到 false
 */
class RetrofitPayStartCallback(
    val activity: Activity,
    val payPlatform: Int,
    val messenger: PageMessenger?
) : Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        if (result is UserPayResponseModel) {
            PayManager.holder.startPay(activity, payPlatform, result, messenger, this)
        } else if (result == false) {
            BayesLogger.debug("bayes_log_pay", "[RetrofitPayStartCallback]: pay failed")
            PayUtils.reportVipEvent(null, "VIP购买失败 ${PayUtils.lastPayInfo}")
            com.hjq.toast.e.n("购买失败")
        }
    }
}
