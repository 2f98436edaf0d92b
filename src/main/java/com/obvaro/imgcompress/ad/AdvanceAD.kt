/*
 * Wraps one Activity's banner, interstitial and native express ad requests. It keeps the current
 * request in adspot so destroyAd can release it. Each loader builds the SDK object, stores it in
 * adspot, may set an accepted size, attaches one of the listener classes and calls loadStrategy.
 * For native express ads, loading and localShown stop repeat requests. The listener clears loading
 * on show or failure and sets localShown on show, working through the ExpressHolder built here.
 */
package com.obvaro.imgcompress.ad

import android.app.Activity
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.WindowManager
import com.advance.AdvanceBanner
import com.advance.AdvanceBaseAdspot
import com.advance.AdvanceInterstitial
import com.advance.AdvanceNativeExpress
import com.solraren.component.BayesLogger as LogUtil
import com.obvaro.imgcompress.ad.constant.AdIdEnum
import com.obvaro.imgcompress.ad.listener.MyAdvanceBannerListener
import com.obvaro.imgcompress.ad.listener.MyAdvanceInterstitialListener
import com.obvaro.imgcompress.ad.listener.MyAdvanceNativeExpressListener
import holder.ExpressHolder

class AdvanceAD(val mActivity: Activity) {
    /**
     * Holds only the latest request. Each load overwrites it without destroying the previous one,
     * so destroyAd releases just the most recent.
     */
    var adspot: AdvanceBaseAdspot? = null
    /**
     * Set true when a native express request starts; loadNativeExpressAndShow returns early while
     * it is true.
     */
    var loading = false
    /**
     * While true, loadNativeExpressAndShow logs and returns without making a request.
     */
    var localShown = false

    fun destroyAd() {
        LogUtil.debug("app_log_ad", "=销毁广告==")
        // Destroys the request and clears the reference, so a second call finds null and does
        // nothing.
        adspot?.apply {
            destroy()
            adspot = null
        }
    }

    fun loadBanner(adContainer: ViewGroup?, enum: AdIdEnum) {
        val banner = AdvanceBanner(mActivity, adContainer, enum.adId.toString())
        adspot = banner
        if (enum.rh > 0) { //如果传了重置高度  就设置一下
            val displayMetrics = DisplayMetrics()
            (mActivity.getSystemService("window") as WindowManager).defaultDisplay.getMetrics(displayMetrics)
            //屏幕密度
            val scale = mActivity.resources.displayMetrics.density
            // widthPixels divided by density gives the screen width in dp, truncated; for example,
            // 1080 px at density 3.0 gives 360.
            val width = (displayMetrics.widthPixels / scale).toInt()
            // Integer math: rh 200 and width 360 give 200*360/640 = 112 (112.5 truncated).
            val height = enum.rh * width / 640  //广告宽高比 640/ 广告宽高比
            LogUtil.debug("app_log_ad", "信息流广告 ,重置高度  w=" + width + "  height=" + height)
            // The accepted width is 20 dp narrower than the screen, for example 340 for a 360-dp
            // screen.
            banner.setCsjExpressViewAcceptedSize(width - 20, height)
        }
        // When the user dismisses the banner, its container is emptied.
        banner.setAdListener(MyAdvanceBannerListener {
            adContainer?.removeAllViews()
        })
        banner.loadStrategy()
    }

    fun loadInterstitial(enum: AdIdEnum, result: (Boolean) -> Unit) {
        LogUtil.debug("app_log_ad", "插屏广告开始请求,name=" + enum.pageName)
        val advanceInterstitial = AdvanceInterstitial(mActivity, enum.adId.toString())
        adspot = advanceInterstitial
        advanceInterstitial.apply {
            // result receives true when the ad is ready, before show is called. It receives false
            // on close, after which the ad is destroyed. Load failures only log and do not call
            // result.
            setAdListener(MyAdvanceInterstitialListener {
                result.invoke(it)
                if (it) {
                    adspot?.show()
                } else {
                    destroyAd()
                }
            })
            loadStrategy()
        }
    }

    companion object {
        @JvmStatic
        fun loadNativeExpressAndShow(ad: AdvanceAD, viewGroup: ViewGroup?, enum: AdIdEnum) {
            LogUtil.debug("app_log_ad", "信息流广告 开始请求,id=" + enum.pageName)
            if (ad.localShown) {
                LogUtil.debug("app_log_ad", "信息流广告 ,有本地展示了")
                return
            }
            if (ad.loading) {
                LogUtil.debug("app_log_ad", "信息流广告 ,本地正在加载")
                return
            }
            // The listener sets this back to false in onAdShow or onAdFailed.
            ad.loading = true

            // Removes views left by an earlier ad before the new one is placed in the container.
            if ((viewGroup?.childCount ?: 0) > 0) {
                viewGroup?.removeAllViews()
            }

            val advanceNativeExpress = AdvanceNativeExpress(ad.mActivity, enum.adId.toString())
            ad.adspot = advanceNativeExpress
            if (enum.rh > 0) { //如果传了重置高度  就设置一下
                val displayMetrics = DisplayMetrics()
                (ad.mActivity.getSystemService("window") as WindowManager).defaultDisplay.getMetrics(displayMetrics)
                //屏幕密度
                val scale = ad.mActivity.resources.displayMetrics.density
                val width = (displayMetrics.widthPixels / scale).toInt()
                // Works like loadBanner but divides by 600 and keeps the full width: rh 200 at 360
                // dp gives 120.
                val height = enum.rh * width / 600  //广告宽高比 600/ 广告宽高比
                LogUtil.debug("app_log_ad", "信息流广告 ,重置高度  w=" + width + "  height=" + height)
                advanceNativeExpress.setExpressViewAcceptedSize(width, height)
            }

            // closeView is empty, so close only destroys the ad; the holder receives the same
            // empty lambda.
            val closeView: () -> Unit = {}
            // Passed to the listener, which runs it from onAdClose.
            val close = {
                closeView()
                ad.destroyAd()
            }

            advanceNativeExpress.apply {
                setAdContainer(viewGroup)
                setAdListener(
                    MyAdvanceNativeExpressListener(
                        enum,
                        ExpressHolder(this, ad, 3, closeView),
                        close
                    )
                )
                loadStrategy()
            }
        }
    }
}
