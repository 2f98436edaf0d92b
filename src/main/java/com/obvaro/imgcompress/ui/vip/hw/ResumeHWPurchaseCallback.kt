/*
 * Writes the restored-purchase result to the app_log tag. Nothing else is done with the value.
 */
package com.obvaro.imgcompress.ui.vip.hw

import com.solraren.component.BayesLogger

/**
 * 恢复购买结束：收到服务器接受的订单数
 */
internal object ResumeHWPurchaseCallback : Function1<Any, Unit> {
    override fun invoke(restored: Any) {
        BayesLogger.debug("app_log", "[resumeHWPurchase]: restored $restored")
    }
}
