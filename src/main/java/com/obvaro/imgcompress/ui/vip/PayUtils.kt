/*
 * Starts a VIP purchase and handles its success. startPay rejects a non-positive or unparsable
 * price, an unbound user, or a missing user id. It then stores the plan's pay_cycle in
 * BuyVipConfig.payCycle and records lastPayInfo. Finally it branches on payType: 3 for a Huawei
 * IAP purchase intent, 2 and 1 for a server pay request on the matching platform. onPaySuccess
 * marks BuyVipConfig.isVipUpdated, refreshes the user, shows a toast and reports the days since
 * first download once. It also records a buy time when payCycle is 2, then sends "pay_vip_success"
 * through the messenger.
 */
package com.obvaro.imgcompress.ui.vip

import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.solraren.component.BayesLogger
import com.solraren.component.activity.base.BaseComActivity
import com.solraren.component.activity.eventbus.PageMessenger
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.net.NetApi
import com.obvaro.imgcompress.net.PayPriceModel
import com.obvaro.imgcompress.net.UserPayRequestModel
import com.obvaro.imgcompress.tool.RewardDialogUtils
import com.obvaro.imgcompress.ui.kt.PrefUtil
import com.obvaro.imgcompress.ui.kt.SystemUtil
import com.obvaro.imgcompress.ui.login.LoginDialogHelper
import com.obvaro.imgcompress.ui.login.UserSession
import com.obvaro.imgcompress.ui.vip.hw.HWPayEnvCallback
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.entity.PurchaseIntentReq
import org.json.JSONObject
import resource.StringResolver
import app.stats.EventLogger
import app.storage.KvStore

object PayUtils {
     /**
      * Overwritten by every startPay that passes the checks, in the form "- name,price", e.g. "-
      * Monthly,12.00". It is appended to the start events.
      */
     var lastPayInfo = ""

    /**
     * @property eventName 事件名，如微信支付点击
     */
     fun reportVipEvent(
        fragmentActivity: FragmentActivity?,
        eventName: String
    ) {
        // The event goes to two sinks; the page id is the activity's simple class name, or "" when
        // the activity is null.
        RewardDialogUtils.reportEvent(eventName, null)
        val pageID = fragmentActivity?.javaClass?.simpleName
        EventLogger.reportPageEvent("", pageID?:"", eventName, "event_vip")
    }

     /**
      * Builds a JSON string with the app version, ip, OS release, model and maker, plus
      * sandbox_test when the stored flag is true. putOpt drops null values, and any throwable
      * yields "", so extInf can be empty.
      */
     fun buildPayInfo(ip: String): String {
        var info: String
        try {
            val jsonObject = JSONObject()
            jsonObject.putOpt("app_version", SystemUtil.getVersionName())
            jsonObject.putOpt("ip", ip)
            jsonObject.putOpt("osv", Build.VERSION.RELEASE)
            jsonObject.putOpt("model", Build.MODEL)//设备型号
            jsonObject.putOpt("make", Build.MANUFACTURER)//设备生产厂商
            // When mmkv is null the sandbox check is skipped and no sandbox_test key is written.
            KvStore.mmkv?.let {
                if (it.decodeBool("is_hw_sandbox_pay")) { //记录沙盒测试账号
                    jsonObject.putOpt("sandbox_test", true)
                    BayesLogger.debug("bayes_log_pay", "是沙盒账号")
                }
            }
            info = jsonObject.toString()
        } catch (t: Throwable) {
            BayesLogger.error("bayes_log_pay", t.message)
            info = ""
        }
        BayesLogger.info("bayes_log_pay", info)
        return info
    }

     fun onPaySuccess(mMessenger: PageMessenger?) {
        BuyVipConfig.isVipUpdated = true
        // The refresh uses the cached user and completes asynchronously through
        // UpdateUserInfCallback.
        NetApi.fetchUserInfo(UserSession.loadCachedUser(), UpdateUserInfCallback)
        com.hjq.toast.e.n(StringResolver.getString(R.string.pay_success))

        // The labeled run lets the early return skip only the reporting block, so the success
        // message below is still sent.
        run report@{
            //上传付费周期
            if (KvStore.mmkv?.decodeBool("have_report_buy_circle") != true) {
                val firstDownTime = KvStore.mmkv?.decodeLong("first_download_time", -1L)?:-1L
                if (firstDownTime == -1L) return@report
                // 1000ms 1s 3600s 1h 24h 1d
                val cycleTime = (System.currentTimeMillis() - firstDownTime) / 1000 / 3600 / 24
                //付费周期-xx天
                val cycle = "付费周期-${String.format("%02d", cycleTime)} 天"
                RewardDialogUtils.reportEvent(cycle, "pay_click")
                EventLogger.reportPageEvent("", "", cycle, "event_vip")
                PrefUtil.saveFlag("have_report_buy_circle")
            }
            // payCycle holds the plan from the last startPay, so this checks the plan most
            // recently started, not one read back from the payment.
            if (BuyVipConfig.payCycle == 2) {//月会员
                KvStore.put(System.currentTimeMillis(), "buy_usage_time")
            }
        }
        mMessenger?.sendMessage("pay_vip_success")
    }

    fun startPay(
        mMessenger: PageMessenger?,
        activity: BaseComActivity<*>,
        ip: String,
        priceModel: PayPriceModel,
        payType: Int,
        currentPage: String
    ) {
        //支付金额
        var payAmount = 0.0
        // A non-numeric price leaves payAmount at 0, which the next check rejects.
        try {
            payAmount = priceModel.price.toDouble()
        } catch (e: Exception) {
        }
        if (payAmount <= 0) {
            com.hjq.toast.e.n(activity.getString(R.string.pay_price_tips))
            return
        }
        // An unbound user gets the login dialog, and the purchase is not resumed here.
        if (!UserSession.isBound()) {
            LoginDialogHelper.showLoginDialog(activity,mMessenger,currentPage)
            return
        }
        val user = UserSession.loadCachedUser()
        val userId = user.cid
        if (userId == null || userId.isEmpty()) {
            com.hjq.toast.e.n(activity.getString(R.string.pay_userInfoNo))
            return
        }

        // Stored before payment so that onPaySuccess can read it later.
        BuyVipConfig.payCycle = priceModel.pay_cycle
        val info = buildPayInfo(ip)
        val requestModel = UserPayRequestModel()
        requestModel.user_id = userId
        requestModel.amount = payAmount
        requestModel.pay_type = priceModel.type
        requestModel.extInf = info

        lastPayInfo = "- ${priceModel.type_name},${priceModel.price}"


        // A payType other than 1, 2 or 3 does nothing more, though payCycle and lastPayInfo were
        // already updated.
        when (payType) {
            3 -> {
                reportVipEvent(activity, "VIP购买发起-hw $lastPayInfo")

                val extraInf = priceModel.extra_info

                // The Huawei failure paths in this branch end by calling this with false.
                val payCallBack = StartPayCallback(activity,priceModel)
                BayesLogger.debug("bayes_log_pay", "[PayUtils]: huawei pay start---------")
                // Without extra_info there is no product id to buy, so the purchase fails at once.
                if (extraInf != null) {
                    val req = PurchaseIntentReq()

                    //0: 消耗型商品，
                    //1: 非消耗型商品，
                    //2: 订阅型商品
                    req.productId = extraInf.productId
                    req.priceType = extraInf.productType//商品类型

                    // Purchase-intent failures go to HWPayEnvCallback with type 3 and the same
                    // failure callback.
                    Iap.getIapClient(activity)
                        .createPurchaseIntent(req)
                        .addOnSuccessListener { result ->
                            // Opens the HMS checkout; its result comes to onActivityResult (4002).
                            val status = result.status
                            if (status.hasResolution()) {
                                status.startResolutionForResult(activity, 4002)
                            } else {
                                // A status without a resolution cannot open the checkout, so it
                                // counts as a failure.
                                payCallBack.invoke(false)
                            }
                        }
                        .addOnFailureListener(
                            HWPayEnvCallback(
                                3,
                                payCallBack
                            )
                        )
                } else {
                    payCallBack.invoke(false)
                }
            }
            2 -> {
                reportVipEvent(activity, "VIP购买发起-wx $lastPayInfo")

                // Only the 2 and 1 branches send requestModel with its amount and extInf; the
                // Huawei branch uses only the product id and type.
                requestModel.pay_platform = 2//wx-pay
                NetApi.requestPayInfo(
                    activity, requestModel, mMessenger,
                    RetrofitPayStartCallback(activity, requestModel.pay_platform, mMessenger)
                )
            }
            1 -> {
                reportVipEvent(activity, "VIP购买发起-ali $lastPayInfo")

                // Same flow as the WeChat branch, differing only in pay_platform and the event
                // text.
                requestModel.pay_platform = 1 //ali-pay
                NetApi.requestPayInfo(
                    activity, requestModel, mMessenger,
                    RetrofitPayStartCallback(activity, requestModel.pay_platform, mMessenger)
                )
            }
        }
    }
}
