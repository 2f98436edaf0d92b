/*
 * Reports interstitial readiness to a Boolean callback: true from onAdReady and false from
 * onAdClose, while the other events only log. AdvanceAD responds to true by showing the ad and to
 * false by destroying it.
 */
package com.obvaro.imgcompress.ad.listener

import com.advance.AdvanceInterstitialListener
import com.advance.model.AdvanceError
import com.solraren.component.BayesLogger as LogUtil

class MyAdvanceInterstitialListener(val result: (Boolean) -> Unit) :
    AdvanceInterstitialListener {

    companion object {
        private fun logMessage(message: String) {
            LogUtil.debug("app_log_ad", "插屏广告监听:$message")
        }
    }

    /**
     * Left empty, so the chosen SDK is not logged.
     */
    override fun onSdkSelected(id: String) {
    }

    override fun onAdShow() {
        logMessage("广告展示")
    }

    override fun onAdClicked() {
        logMessage("广告点击")
    }

    /**
     * Does not call result, so after a failed load the caller gets no answer.
     */
    override fun onAdFailed(advanceError: AdvanceError) {
        logMessage("广告加载失败 code=" + advanceError.code + " msg=" + advanceError.msg)
    }

    override fun onAdClose() {
        result(false)
        logMessage("广告关闭")
    }

    override fun onAdReady() {
        logMessage("广告就绪")
        result(true)
    }
}
