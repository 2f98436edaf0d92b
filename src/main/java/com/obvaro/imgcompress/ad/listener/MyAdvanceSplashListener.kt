/*
 * Logs splash ad events with a 开屏广告 prefix and hands control back through callBack only from
 * jumpToMain. Load failure, show and click do not call it, so the caller moves on only when the
 * SDK signals the jump.
 */
package com.obvaro.imgcompress.ad.listener

import com.advance.AdvanceSplashListener
import com.advance.model.AdvanceError
import com.solraren.component.BayesLogger as LogUtil

class MyAdvanceSplashListener(val callBack: () -> Unit) : AdvanceSplashListener {

    companion object {
        private fun logMessage(message: String) {
            LogUtil.debug("app_log_ad", "开屏广告:$message")
        }
    }

    override fun onSdkSelected(id: String) {
        logMessage("onSdkSelected=$id")
    }

    override fun onAdShow() {
        logMessage("广告展示成功")
    }

    override fun onAdClicked() {
        logMessage("广告点击")
    }

    override fun onAdFailed(advanceError: AdvanceError) {
        logMessage("广告加载失败 code=" + advanceError.code + " msg=" + advanceError.msg)
    }

    override fun onAdLoaded() {
        logMessage("广告加载成功")
    }

    /**
     * The only place callBack runs, which makes it the point where the caller continues after the
     * splash.
     */
    override fun jumpToMain() {
        logMessage("跳转首页,jumpType = ")
        callBack()
    }

}
