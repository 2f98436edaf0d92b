/*
 * Acts on a CheckResult: only upload equal to 0 continues by calling succ, leaving result to that
 * path. Any other value shows a toast, records an expiry event and reports false.
 */
package com.obvaro.imgcompress.ui.composition

import com.solraren.component.BayesLogger as LogUtils

class TokenValidCallback(
    private val succ: () -> Unit,
    private val sourcePage: String,
    private val currentPage: String,
    private val result: (Boolean) -> Unit
) : (CheckResult) -> Unit {
    override fun invoke(check: CheckResult) {
        if (check.upload == 0) {
            LogUtils.debug("app_log", "[startTransmission]: token is legal")
            succ.invoke()
        } else {
            com.hjq.toast.e.n("二维码已过期，请在网页端刷新重试")
            UploadUtils.trackUploadEvent("跨端传输失败-二维码过期", sourcePage, currentPage)
            LogUtils.debug("app_log", "[startTransmission]: code is expired")
            result.invoke(false)
        }
    }
}
