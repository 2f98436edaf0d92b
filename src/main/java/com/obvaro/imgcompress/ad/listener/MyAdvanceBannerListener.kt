/*
 * Logs banner ad events under the app_log_ad tag with an [AdvanceAD] prefix. It runs the close
 * callback only when the user dismisses the ad; AdvanceAD passes a callback that empties the
 * banner container.
 */
package com.obvaro.imgcompress.ad.listener

import com.advance.AdvanceBannerListener
import com.advance.model.AdvanceError
import com.solraren.component.BayesLogger as LogUtil

class MyAdvanceBannerListener(val close: () -> Unit) : AdvanceBannerListener {

    companion object {
        private fun logMessage(message: String) {
            LogUtil.debug("app_log_ad", "[AdvanceAD]:$message")
        }
    }

    override fun onAdShow() {
        logMessage("广告展现")
    }

    override fun onAdFailed(advanceError: AdvanceError) {
        logMessage("广告加载失败 code=" + advanceError.code + " msg=" + advanceError.msg)
    }

    override fun onAdClicked() {
        logMessage("广告点击")
    }

    /**
     * Dislike is the only event that calls close; failures and other events only log.
     */
    override fun onDislike() {
        logMessage("广告关闭")
        close()
    }

    override fun onAdLoaded() {
        logMessage("广告addL加载成功")
    }

    override fun onSdkSelected(id: String) {
        logMessage("策略选中SDK id = $id")
    }

}
