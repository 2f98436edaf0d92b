/*
 * Fetches the price plans for one position from the server and hands them to callbacks. For
 * Huawei, it first overwrites each plan's name, price, currency and description with the product
 * details Huawei returns. requestPayPrice is the entry point. It passes the pay-type list on only
 * when Huawei is not supported and caches that list per position. It then routes the plans through
 * getNewHwData, or straight to cacheGoodsInfo, which caches them and calls payPriceResult. The
 * companion fields are process-wide state: PayUtils writes payCycle when a payment starts and
 * isVipUpdated when it succeeds.
 */
package com.obvaro.imgcompress.ui.vip

import androidx.fragment.app.FragmentActivity
import com.solraren.component.BasicApplication
import com.solraren.component.BayesLogger
import com.obvaro.imgcompress.net.NetApi
import com.obvaro.imgcompress.net.PayPriceModel
import com.obvaro.imgcompress.net.PayPriceResponse
import com.obvaro.imgcompress.net.PayTypeModel
import com.obvaro.imgcompress.tool.ACache
import com.obvaro.imgcompress.ui.kt.SystemUtil
import com.obvaro.imgcompress.ui.vip.hw.HWUtils
import com.obvaro.imgcompress.ui.vip.hw.ProductDescModel
import com.google.gson.Gson
import com.huawei.hms.iap.entity.ProductInfo
import app.stats.EventLogger

class BuyVipConfig {
   /**
    * Used only as the context for ACache reads and writes.
    */
   private val app = BasicApplication.getInstance()

   companion object {
       @JvmField
       var vipPayTypeCache: VipCallback? = null

       // Stays -1 until PayUtils.startPay stores the chosen plan's pay_cycle;
       // PayUtils.onPaySuccess checks it for 2.
       var payCycle = -1

       // Set to true by PayUtils.onPaySuccess; nothing here resets it.
       @JvmField
       var isVipUpdated = false
   }

    /**
     * 获取价格策略
     */
    fun requestPayPrice(activity: FragmentActivity?, isSupportHW: Boolean, pos: Int, payTypeResult: ((ArrayList<PayTypeModel>?) -> Unit)?, payPriceResult: ((ArrayList<PayPriceModel>) -> Unit)?) {
        BayesLogger.debug("bayes_log_pay","服务器数据获取 是否支持华为支付：$isSupportHW  位置pos:$pos")
        // The request is asynchronous, so both callbacks run later from the response handler. On
        // failure the message is only reported, and neither callback fires.
        NetApi.createService().getPayPrice(SystemUtil.getVersionName(), pos)
            .enqueue(
                NetApi.buildCallback({ payPriceResponse: PayPriceResponse ->
                    BayesLogger.debug("bayes_log_pay","服务器 获取价格策略 成功")

                    //处理支付方式
                    if (!isSupportHW){
                        BayesLogger.debug("bayes_log_pay","非华为支付，设置支付渠道")
                        // In the Huawei case payTypeResult is never invoked; the pay types are
                        // only cached.
                        payTypeResult?.invoke(payPriceResponse.payTypeList)

                    }

                    //缓存
                    ACache.get(app).put("cache_pay_type_$pos", payPriceResponse.payTypeList)
                    val vipPurchaseList = payPriceResponse.vipPurchaseList
                    // Only plans whose extra_info has a non-null productId go into this list, so
                    // other plans are never matched against Huawei data.
                    val productIdList = ArrayList<String>()
                    BayesLogger.debug("bayes_log_pay", "默认选中套餐")

                    //华为商品详情刷新页面数据
                    if (isSupportHW){
                        //处理商品数据
                        for (model in vipPurchaseList) {
                            val productId = model.extra_info?.productId
                            if (null!= productId){
                                productIdList.add(productId)
                            }
                        }

                        //向华为 获取商品信息，刷新页面最新数据
                        BayesLogger.debug("bayes_log_pay","从华为市场获取商品详情")
                        // Without an activity Huawei cannot be queried, so the server plans are
                        // cached and delivered unchanged.
                        if (activity == null) {
                            EventLogger.reportLog("从华为市场获取商品详情:activity==null")
                            //如果activity==null，直接刷新页面数据
                            cacheGoodsInfo(vipPurchaseList, pos, payPriceResult)
                        }else{
                            // getNewHwData edits these same plan objects in place before they are
                            // cached, so the cached list holds the Huawei values.
                            getNewHwData(activity, productIdList, vipPurchaseList, pos, payPriceResult)
                        }

                    } else{
                        BayesLogger.debug("bayes_log_pay","非华为支付:刷新商品数据")
                        //刷新页面数据
                        cacheGoodsInfo(vipPurchaseList, pos, payPriceResult)
                    }
                }, { msg ->
                    val lastMsg = "服务器 获取价格策略 失败:$msg"
                    EventLogger.reportLog(lastMsg)
                })
            )
    }

    /**
     * Queries Huawei for the collected product ids and copies each returned product's data onto
     * every plan with the same product id. It then calls cacheGoodsInfo, so payPriceResult is
     * reached even when the query returns null.
     */
    private fun getNewHwData(activity: FragmentActivity,
                             productIdList: ArrayList<String>,
                             vipPurchaseList: ArrayList<PayPriceModel>,
                             pos: Int,
                             payPriceResult: ((ArrayList<PayPriceModel>) -> Unit)?) {
        HWUtils.queryProductInfo(activity, productIdList) { productInfoList: List<ProductInfo>? ->
            BayesLogger.debug("bayes_log_pay", "华为支付:从华为市场获取商品详情成功:"+productInfoList?.size)
            // A null product list leaves all server values as they were.
            if (null != productInfoList) {
                for (product in productInfoList) {
                    // The match is exact and case-sensitive, and it does not stop at the first
                    // hit: several plans sharing one product id are all updated.
                    for (model in vipPurchaseList) {
                        //遍历相同商品处理数据
                        if (model.extra_info?.productId.equals(product.productId, false)) {
                            BayesLogger.debug("bayes_log_pay", "相同商品处理：把华为数据更新给服务器数据")
                            model.type_name = product.productName
                            // With a space, the second word is taken, e.g. "CNY 12.00" gives
                            // "12.00". Without a space, the first character is dropped, e.g.
                            // "¥12.00" gives "12.00". A single split part gives "", and an empty
                            // price makes substring throw, which falls back to "9999999".
                            val productPrice: String = try {
                                val originalPrice = product.price
                                val splitPrice = if (originalPrice.contains(" ")) {
                                    val trimOriginalPrice = originalPrice.trim()
                                    val split = originalPrice.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                    if (split.size >= 2) split[1] else ""
                                } else {
                                    originalPrice.substring(1)
                                }
                                BayesLogger.debug("bayes_log_pay", splitPrice)
                                splitPrice.trim { it <= ' ' }
                            } catch (e: Exception) {
                                BayesLogger.error("bayes_log_pay", e.message)
                                "9999999"
                            }
                            model.price = productPrice
                            // The currency is whatever remains after removing the price text: "CNY
                            // 12.00" minus "12.00" leaves "CNY". If the fallback price does not
                            // occur in the string, the whole trimmed price becomes the currency.
                            model.currency = product.price.replace(productPrice, "").trim()
                            BayesLogger.debug("bayes_log_pay", "price:" + model.price +
                                    "    currency:" + model.currency)
                            try {
                                BayesLogger.debug("bayes_log_pay", product.productDesc)
                                // productDesc is expected to be JSON for ProductDescModel. Text
                                // that is malformed, or empty so that Gson returns null and the
                                // field access fails, clears both fields to "" instead.
                                val extraInf = Gson().fromJson(product.productDesc,
                                    ProductDescModel::class.java)
                                model.recommend_reason = extraInf.r_r
                                model.price_comments = extraInf.p_c
                            } catch (e: Exception) {
                                val msg = "从华为市场获取商品详情: productDesc:" + product.productDesc + "  Exception:" + e.message
                                EventLogger.reportLog(msg)
                                BayesLogger.error("bayes_log_pay", e.message)
                                model.recommend_reason = ""
                                model.price_comments = ""
                            }
                            // Set on every matched plan, even when the price or description
                            // parsing fell back.
                            model.isHwData = true
                        }
                    }
                }
            }

            //刷新页面数据
            cacheGoodsInfo(vipPurchaseList, pos, payPriceResult)
        }
    }

    /**
     * Stores the list under cache_goods_info_<pos> and then delivers it. A failing put therefore
     * skips the callback, and an exception thrown by the callback itself is caught and only
     * logged.
     */
    private fun cacheGoodsInfo(vipPurchaseList: ArrayList<PayPriceModel>, pos: Int, payPriceResult: ((ArrayList<PayPriceModel>) -> Unit)?) {
        //缓存数据
        try {
            ACache.get(app).put("cache_goods_info_$pos", vipPurchaseList)
            payPriceResult?.invoke(vipPurchaseList)
            BayesLogger.debug("bayes_log_pay", "CACHE_GOODS_INFO + pos:cache_goods_info_$pos")
        } catch (e: Exception) {
            BayesLogger.debug("bayes_log_pay", "华为支付:保存  CACHE_GOODS_INFO_HW" + e.message)
        }
    }
}
