/*
 * A single shared instance with no state: every result is logged, and only false is acted on.
 */
package com.obvaro.imgcompress.ui.vip

import com.solraren.component.BayesLogger

/**
 * 支付成功后刷新用户信息的结果；会员状态以服务器返回为准
 */
internal object UpdateUserInfCallback : Function1<Boolean, Unit> {
    override fun invoke(succeed: Boolean) {
        BayesLogger.debug("bayes_log_pay", "[UpdateUserInfCallback]: $succeed")
        if (!succeed) {
            com.hjq.toast.e.n("更新用户信息失败")
        }
    }
}
