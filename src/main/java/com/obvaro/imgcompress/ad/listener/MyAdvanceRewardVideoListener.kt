/*
 * Handles reward video events through an ExpressHolder. On load it shows the holder's express. On
 * reward it marks the holder's advanceAD as shown and no longer loading. On close it clears
 * loading and calls the holder's callback. Failures show a toast with the engine_ray_error string,
 * and the remaining events only log.
 */
package com.obvaro.imgcompress.ad.listener

import callback.ExpressBase
import com.advance.AdvanceRewardVideoItem
import com.advance.AdvanceRewardVideoListener
import com.advance.RewardServerCallBackInf
import com.advance.model.AdvanceError
import com.solraren.component.BayesLogger as LogUtil
import com.obvaro.imgcompress.R
import com.hjq.toast.ToastUtils
import holder.ExpressHolder
import resource.StringResolver

/**
 * loadCallBack must be an ExpressHolder; the casts in onAdLoaded, onAdClose and onAdReward throw
 * for any other ExpressBase.
 */
class MyAdvanceRewardVideoListener(val loadCallBack: ExpressBase) :
    AdvanceRewardVideoListener {

    override fun onSdkSelected(id: String) {
    }

    companion object {
        private fun logMessage(message: String) {
            LogUtil.debug("app_log_ad", message)
        }
    }

    override fun onAdShow() {
        logMessage("广告展示")
    }

    override fun onAdClicked() {
        logMessage("广告点击")
    }

    /**
     * Runs on every close, whether or not onAdReward ran first, so the holder's callback fires in
     * both cases.
     */
    override fun onAdClose() {
        (loadCallBack as ExpressHolder).apply {
            LogUtil.debug("app_log_ad", "onAdFailed")
            advanceAD.loading = false
            callback.invoke()
        }
        logMessage("广告关闭")
    }

    override fun onAdFailed(advanceError: AdvanceError) {
        ToastUtils.show(StringResolver.getString(R.string.engine_ray_error))
        logMessage("广告加载失败 code=" + advanceError.code + " msg=" + advanceError.msg)
    }

    override fun onRewardServerInf(inf: RewardServerCallBackInf) {
        logMessage("onRewardServerInf$inf")
    }

    override fun onAdLoaded(advanceRewardVideoItem: AdvanceRewardVideoItem?) {
        logMessage("广告加载成功")
        loadCallBack.let {
            (it as ExpressHolder).express?.apply {
                show()
            }
        }
    }

    /**
     * Sets localShown, so a later loadNativeExpressAndShow on that AdvanceAD returns early; the
     * toast then confirms the reward to the user.
     */
    override fun onAdReward() {
        (loadCallBack as ExpressHolder).apply {
            LogUtil.debug("app_log_ad", "onAdShow")
            advanceAD.loading = false
            advanceAD.localShown = true
        }
        ToastUtils.show("解锁成功")
        logMessage("激励发放")
    }

    override fun onVideoCached() {
        logMessage("广告缓存成功")
    }


    /**
     * Left empty, so skipping is neither logged nor reported.
     */
    override fun onVideoSkip() {
    }

    override fun onVideoComplete() {
        logMessage("视频播放完毕")
    }
}
