/*
 * Drives the native express flow for AdvanceAD. On load it shows the holder's express. On failure
 * it clears loading on the holder's advanceAD and calls the holder's callback. On close it runs
 * close. Every log line carries the page name and ad id taken from enum.
 */
package com.obvaro.imgcompress.ad.listener

import android.view.View
import callback.ExpressBase
import com.advance.AdvanceNativeExpressAdItem
import com.advance.AdvanceNativeExpressListener
import com.advance.model.AdvanceError
import com.solraren.component.BayesLogger as LogUtil
import com.obvaro.imgcompress.ad.constant.AdIdEnum
import holder.ExpressHolder

/**
 * callback must be an ExpressHolder or null. Any other ExpressBase makes the casts throw, and null
 * skips all holder steps.
 */
class MyAdvanceNativeExpressListener(
    val enum: AdIdEnum,
    val callback: ExpressBase?,
    val close: () -> Unit
) : AdvanceNativeExpressListener {


    private fun logMessage(message: String) {
        LogUtil.debug(
            "app_log_ad",
            "${enum.pageName}  ${enum.adId}:$message"
        )
    }

    override fun onSdkSelected(id: String) {
        logMessage("onSdkSelected：id=$id")
    }

    /**
     * The list argument is ignored; showing goes through the holder's express.
     */
    override fun onAdLoaded(list: MutableList<AdvanceNativeExpressAdItem>?) {
        (callback as ExpressHolder?)?.apply {
            express?.show()
        }
    }

    override fun onAdFailed(advanceError: AdvanceError) {
        (callback as ExpressHolder?)?.apply {
            LogUtil.debug("app_log_ad", "onAdFailed")
            // Clearing loading lets the next loadNativeExpressAndShow call make a new request.
            advanceAD.loading = false
            callback.invoke()
        }
        logMessage("广告加载失败 code=" + advanceError.code + " msg=" + advanceError.msg)
    }

    override fun onAdShow(view: View?) {
        (callback as ExpressHolder?)?.apply {
            LogUtil.debug("app_log_ad", "onAdShow")
            advanceAD.loading = false
            // While localShown stays true, later loadNativeExpressAndShow calls on that ad return
            // early.
            advanceAD.localShown = true
        }
        logMessage("广告展示")

    }

    override fun onAdRenderFailed(view: View?) {
        logMessage("广告渲染失败")
    }

    override fun onAdRenderSuccess(view: View?) {
        logMessage("广告渲染成功")
    }

    override fun onAdClicked(view: View?) {
        logMessage("广告点击")
    }

    override fun onAdClose(view: View?) {
        logMessage("广告关闭")
        // When AdvanceAD supplies close, it runs the empty closeView and then destroyAd.
        close()
    }

}
