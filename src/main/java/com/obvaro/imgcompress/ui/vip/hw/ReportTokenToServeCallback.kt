/*
 * Runs the stored callback only when the server report succeeded, so follow-up steps never run
 * after a failure; the result is logged either way.
 */
package com.obvaro.imgcompress.ui.vip.hw

import com.solraren.component.BayesLogger

/**
 * 华为支付成功后上报服务器的结果：服务器确认后才算支付完成
 */
class ReportTokenToServeCallback(private val callback: () -> Unit) : Function1<Boolean, Unit> {
    override fun invoke(succeed: Boolean) {
        BayesLogger.debug("bayes_log_pay", "[reportTokenToServe]: $succeed")
        if (succeed) {
            callback.invoke()
        } else {
            com.hjq.toast.e.n("VIP发放出错啦，请点击恢复购买")
        }
    }
}
