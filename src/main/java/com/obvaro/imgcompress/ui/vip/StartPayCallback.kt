/*
 * Acts only when the result equals false. It reports a VIP event naming the product, so type_name
 * 年卡 and price 98 give "VIP购买失败-hw - 年卡,98".
 */
package com.obvaro.imgcompress.ui.vip

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.solraren.component.BayesLogger
import com.obvaro.imgcompress.net.PayPriceModel

/**
 * 华为支付发起的结果：false 表示没能打开收银台（商品缺少华为信息或创建订单失败）
 */
class StartPayCallback(val activity: Activity, val priceModel: PayPriceModel) :
    Function1<Any, Unit> {
    override fun invoke(started: Any) {
        if (started == false) {
            BayesLogger.debug("bayes_log_pay", "[StartPayCallback]: huawei pay not started")
            // An activity that is not a FragmentActivity is passed on as null.
            PayUtils.reportVipEvent(
                activity as? FragmentActivity,
                "VIP购买失败-hw - ${priceModel.type_name},${priceModel.price}"
            )
            com.hjq.toast.e.n("购买失败")
        }
    }
}
