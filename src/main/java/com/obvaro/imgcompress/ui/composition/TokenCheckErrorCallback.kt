/*
 * When invoked with any message, ignores its text, records a failure event for both pages, logs it
 * and reports false to result.
 */
package com.obvaro.imgcompress.ui.composition

import com.solraren.component.BayesLogger as LogUtils

class TokenCheckErrorCallback(
    private val sourcePage: String,
    private val currentPage: String,
    private val result: (Boolean) -> Unit
) : (String) -> Unit {
    override fun invoke(message: String) {
        UploadUtils.trackUploadEvent("跨端传输失败-校验token出错", sourcePage, currentPage)
        LogUtils.debug("app_log", "[startTransmission]: check token failure")
        result.invoke(false)
    }
}
