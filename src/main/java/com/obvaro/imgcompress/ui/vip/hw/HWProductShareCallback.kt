/*
 * One class serves two unrelated roles, and the meaning of its two Any fields depends on the role.
 * As the IAP product-info listener, resultCallback is a (List<ProductInfo>) -> Unit and
 * productList is a List<String> of product ids. The listener walks HWUtils.priceType through 0, 1
 * and 2, adding results to HWUtils.productList and querying again until the last type. As a
 * share-board listener, resultCallback is the URL to share and productList is the finish callback.
 */
package com.obvaro.imgcompress.ui.vip.hw

import android.app.Activity
import com.solraren.component.BayesLogger as Logger
import com.obvaro.imgcompress.R
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.entity.ProductInfo
import com.huawei.hms.iap.entity.ProductInfoResult
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.shareboard.SnsPlatform
import com.umeng.socialize.utils.ShareBoardlistener
import app.share.ShareResultListener
import app.stats.EventLogger

class HWProductShareCallback(
    private val resultCallback: Any,
    private val activity: Activity,
    private val productList: Any
) :
    OnSuccessListener<ProductInfoResult>, OnFailureListener,
    ShareBoardlistener {
    /**
     * A failed type adds nothing, but the loop still advances, so a failure never ends the
     * sequence early.
     */
    override fun onFailure(e: java.lang.Exception) {
        val resultCall = resultCallback as (List<ProductInfo>) -> Unit
        val productInfoList = productList as List<String>
        // For IAP errors, the status code is logged along with the message.
        val err = if (e is IapApiException) {
            val returnCode: Int = e.statusCode
            " IapApiException:" + e.message + "    returnCode:" + returnCode
        } else {
            e.message ?: ""
        }
        EventLogger.reportLog(err)
        // Once the last type is reached, the list gathered so far is delivered and the counter
        // returns to 0, ready for the next query.
        if (HWUtils.priceType >= 2) {
            HWUtils.priceType = 0
            Logger.debug("app_log_pay", "超出，跳出循环：")
            resultCall.invoke(HWUtils.productList.value)
        } else {
            HWUtils.priceType += 1
            Logger.debug("app_log_pay", "循环：priceType:${HWUtils.priceType}")
            HWUtils.queryProductInfo(activity, productInfoList, resultCall)
        }
    }


    /**
     * Starting at 0, two successes re-query at types 1 and 2. The third success delivers the list
     * that was gathered from all three types.
     */
    override fun onSuccess(result: ProductInfoResult) {
        val resultCall = resultCallback as (List<ProductInfo>) -> Unit
        val productInfoList = productList as List<String>
        // The list is appended, not replaced, so the caller must clear HWUtils.productList before
        // the first query.
        HWUtils.productList.value.addAll(result.productInfoList)
        if (HWUtils.priceType >= 2) {
            Logger.debug(
                "app_log_pay",
                "超出，跳出循环：${HWUtils.productList.value.size}" +
                        "------priceType:${HWUtils.priceType}"
            )
            // The callback runs while priceType still holds its final value; the reset to 0
            // happens afterwards.
            resultCall.invoke(HWUtils.productList.value)
            HWUtils.priceType = 0
        } else {
            HWUtils.priceType += 1
            Logger.debug("app_log_pay", "循环：priceType:${HWUtils.priceType}")
            HWUtils.queryProductInfo(activity, productInfoList, resultCall)
        }
    }


    /**
     * Only valid when the instance was built with a String URL and a () -> Unit; other argument
     * types fail these casts.
     */
    override fun onclick(snsPlatform: SnsPlatform, share_media: SHARE_MEDIA) {
        val appHomeUrl: String = resultCallback as String
        val shareFinished = productList as () -> Unit
        val web = UMWeb(appHomeUrl)
        web.setTitle(activity.getString(R.string.app_name))
        web.setDescription(activity.getString(R.string.shareContentText))
        web.setThumb(UMImage(activity, R.drawable.ic_launcher_96))
        // shareFinished is forwarded to ShareResultListener, which reports the outcome of the
        // share.
        val shareResultListener = ShareResultListener(activity, shareFinished)

        ShareAction(activity).withMedia(web).setPlatform(share_media).setCallback(shareResultListener).share()
    }

}
