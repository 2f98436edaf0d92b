/*
 * Base presenter for a VIP purchase page that records page context, fetches the client IP, checks
 * whether Huawei in-app payment is available, loads payment types and price packages and starts a
 * payment. Subclasses supply the view side through the abstract hooks. initPage should run first:
 * it sets sourcePage and currentPage, which every event report uses, and it starts the IP fetch.
 * fetchGoodsData fills payTypeList, selectedPayType and selectedPrice through refreshPayTypes and
 * applyGoodsList. onPayClick copies the chosen package into orderPrice, and handleActivityResult
 * later reads orderPrice and clientIp to verify a Huawei purchase.
 */
package com.obvaro.imgcompress.ui.vip.present

import android.app.Activity
import android.content.Intent

import com.solraren.component.BayesLogger
import com.solraren.component.activity.base.BaseComActivity
import com.solraren.component.activity.base.BasePresenter
import com.solraren.component.activity.base.BaseView
import com.solraren.component.util.ClickUtils
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.net.PayPriceModel
import com.obvaro.imgcompress.net.PayTypeModel
import com.obvaro.imgcompress.tool.ACache
import com.obvaro.imgcompress.tool.RewardDialogUtils
import com.obvaro.imgcompress.ui.kt.BaseApplication
import com.obvaro.imgcompress.ui.kt.DeviceUtil
import com.obvaro.imgcompress.ui.login.LoginDialogHelper
import com.obvaro.imgcompress.ui.login.UserSession
import com.obvaro.imgcompress.ui.vip.BuyVipConfig
import com.obvaro.imgcompress.ui.vip.PayUtils as VipPayUtils
import com.obvaro.imgcompress.ui.vip.activity.VipPayActivity
import com.obvaro.imgcompress.ui.vip.activity.VipPayHomeActivity
import com.obvaro.imgcompress.ui.vip.dialog.ProgressAlertDialog
import com.obvaro.imgcompress.ui.vip.hw.HWUtils
import com.huawei.hms.iap.Iap
import com.umeng.socialize.UMShareAPI
import app.stats.EventLogger
import worker.IpFetchThread

abstract class VipPayBasePresenter<T : BaseView> : BasePresenter<T>() {

    /**
     * Written by the Huawei support callbacks in initPage and fetchGoodsData; checkPayTypeSupport
     * filters pay types by a package's supportPay only while this is true.
     */
    var isHwPay = false // 是否支持华为支付

    /**
     * Together with currentPage, passed as page context to every reportPageEvent call; both stay
     * empty until initPage runs.
     */
    var sourcePage = ""
    var currentPage = ""


    var payTypeList: ArrayList<PayTypeModel>? = null

    var selectedPayType: PayTypeModel? = null

    /**
     * Set only in onPayClick and read in handleActivityResult, so a Huawei result is verified
     * against the package chosen at the last click.
     */
    var orderPrice: PayPriceModel? = null //支付时的价格数据


    var selectedPrice: PayPriceModel? = null//当前选择的价格数据，orderPrice是支付时传递的数据

    /**
     * Filled by the IpFetchThread callback; until that callback runs, payments and result checks
     * receive an empty string.
     */
    private var clientIp = ""


    /**
     * region =============================== 数据请求类 ===============================
     */

    fun initPage(sourcePage: String, currentPage: String) {
        this.sourcePage = sourcePage
        this.currentPage = currentPage

        EventLogger.reportPageEvent(
            this.sourcePage,
            this.currentPage,
            "${currentPage}曝光",
            "event_vip"
        )

        //获取用户IP
        DeviceUtil()
        try {
            // Started without waiting for the result, so initPage returns before clientIp is
            // known.
            IpFetchThread({ clientIp = it }, 0).start()
        } catch (t: Throwable) {
            try {
                t.printStackTrace()
            } catch (t: Throwable) {
                //ignore
            }
        }

        mActivity?.let { mActivity ->
            //检查沙盒账号激活失效状态
            HWUtils.checkSandboxActivated(mActivity)
            //检查本地环境是否支持华为
            HWUtils.isSupportHWPay(mActivity) { isHwPay ->
                this.isHwPay = isHwPay
                // The hint is the base pay_hint text, with the Huawei pay text appended only when
                // Huawei payment is supported; otherwise an empty string is appended.
                val showIsHwPay = mContext?.getString(R.string.pay_hint) + if (this.isHwPay) {
                    mContext?.getString(
                        R.string.pay_hint_huaweipay
                    )
                } else {
                    ""
                }
                //设置华为支付提示
                showPriceHint((showIsHwPay))
            }
        }


    }


    /**
     * Loads payment types and price packages. The home page always asks the server. Other pages
     * try a cached copy first and fall back to the server.
     */
    fun fetchGoodsData() {
        BayesLogger.debug("bayes_log_pay", "正在获取价格套餐---")
        val progress =
            mActivity?.let {
                ProgressAlertDialog(
                    it,
                    "正在获取价格套餐···",
                    true
                )
            }

        // Shown before the Huawei check; the data callbacks below dismiss it.
        progress?.show()
        mActivity?.let {
            HWUtils.isSupportHWPay(it) { isSupportHWPay ->
                isHwPay = isSupportHWPay
                BayesLogger.debug("bayes_log_pay", "展示商品列表")
                // Adapters are created before any data arrives, so refreshPayTypes and
                // applyGoodsList have views to fill.
                createPaymentMethodAdapter()
                createPriceAdapter()
                if (isSupportHWPay) {
                    BayesLogger.debug("bayes_log_pay", "华为支付-隐藏支付方式")
                    setHuaweiPayVisible(false)
                    // The pay-type selector is hidden on this path, so this preset object is what
                    // lets onPayClick pass its selectedPayType check.
                    selectedPayType = PayTypeModel(3)
                } else {
                    setHuaweiPayVisible(true)
                }
                if (mActivity != null && mActivity is VipPayHomeActivity) {

                    // Cache index 3 when Huawei is supported, otherwise 1; this path never reads
                    // ACache.
                    BuyVipConfig().requestPayPrice(//请求会员主页
                        mActivity!!,
                        isSupportHWPay,
                        if (isSupportHWPay) 3 else 1,
                        {
                            progress?.dismiss()
                            refreshPayTypes(it)
                        },
                        {
                            it?.let { it1 ->
                                applyGoodsList(
                                    it1,
                                    progress
                                )
                            }
                            progress?.dismiss()
                        })

                } else {
                    // If the presenter has lost its activity, it takes the last entry of the
                    // application's activity list, but only when that entry is a BaseComActivity.
                    if (mActivity == null) {
                        val list = BaseApplication.getInstance().activities
                        val activity: Activity? =
                            if (list.size > 0) list[list.size - 1] as Activity else null
                        if (activity is BaseComActivity<*>) {
                            mActivity = activity
                        }
                    }
                    val config = BuyVipConfig()
                    val currentActivity = mActivity
                    val onPayTypes: (ArrayList<PayTypeModel>?) -> Unit = {
                        progress?.dismiss()
                        refreshPayTypes(it)
                    }
                    // After applying the goods, it sends a further requestPayPrice for index 2 or
                    // 0 with null callbacks, so nothing in this class consumes that reply.
                    val onGoods: (ArrayList<PayPriceModel>?) -> Unit = {
                        it?.let { it1 ->
                            applyGoodsList(
                                it1,
                                progress
                            )
                        }
                        progress?.dismiss()//关闭加载框
                        BuyVipConfig().requestPayPrice(
                            mActivity, isSupportHWPay,
                            if (isSupportHWPay) 2 else 0,
                            null, null
                        )
                    }
                    val application = BaseApplication.getInstance()
                    BayesLogger.debug("bayes_log_pay", "服务器 获取价格策略 isHwPay:$isSupportHWPay")
                    //缓存位置
                    val cacheIndex =
                        if (currentActivity != null && currentActivity is VipPayActivity) {
                            if (isSupportHWPay) 2 else 0
                        } else if (isSupportHWPay) {//其他页面
                            3
                        } else 1
                    try {
                        val cachedPayTypes = ACache.get(application)
                            .getAsObject("cache_pay_type_$cacheIndex") as ArrayList<PayTypeModel>?
                        val cachedGoods = ACache.get(application)
                            .getAsObject("cache_goods_info_$cacheIndex") as ArrayList<PayPriceModel>?
                        BayesLogger.debug("bayes_log_pay", "CACHE_GOODS_INFO + pos:cache_goods_info_$cacheIndex")
                        // Without Huawei support, both cached lists must exist to skip the server,
                        // because pay types are shown to the user.
                        if (!isSupportHWPay) {
                            if (cachedPayTypes != null && cachedGoods != null) {
                                BayesLogger.debug("bayes_log_pay", "有缓存，使用缓存数据:$cachedGoods")
                                onPayTypes(cachedPayTypes)
                                onGoods(cachedGoods)
                                // Leaves only the isSupportHWPay callback; onPayTypes runs before
                                // onGoods so payTypeList is set when checkPayTypeSupport runs.
                                return@isSupportHWPay
                            }
                            BayesLogger.debug("bayes_log_pay", "没有缓存数据，去服务器获取")
                            config.requestPayPrice(currentActivity, false, cacheIndex, onPayTypes, onGoods)
                            return@isSupportHWPay
                        }
                        // On the Huawei path only cached goods are needed, since the selector is
                        // hidden and selectedPayType was preset; onPayTypesUpdated is not called
                        // here.
                        if (cachedGoods != null) {
                            BayesLogger.debug("bayes_log_pay", "有缓存，使用缓存数据:$cachedGoods")
                            onGoods(cachedGoods)
                            return@isSupportHWPay
                        }
                        BayesLogger.debug("bayes_log_pay", "没有缓存数据，去服务器获取")
                        config.requestPayPrice(currentActivity, true, cacheIndex, onPayTypes, onGoods)
                    } catch (e: Exception) {
                        BayesLogger.error("bayes_log_pay", e.message)
                        // Any exception while reading the cache, including an unchecked cast of a
                        // cached object that fails, falls back to a server request with the same
                        // cache index.
                        config.requestPayPrice(currentActivity, isSupportHWPay, cacheIndex, onPayTypes, onGoods)
                    }
                }
            }
        }
    }

    /**
     * Checks run in order: fast-click guard, click event, member-package gate, login, data check,
     * pay type. Only after all of them pass is orderPrice set and payment started.
     */
    fun onPayClick(onlyVip: Boolean?, hwMember: PayPriceModel?) {
        if (ClickUtils.isFastClick()) return
        //统计点击事件
        val click = if (onlyVip == true) "点击终身会员" else "点击立即开通"
        EventLogger.reportPageEvent(
            sourcePage,
            currentPage,
            click,
            "event_vip"
        )

        val goodsType = selectedPrice?.extra_info?.productType
        // A package with productType 2 can be bought from the normal button only when the subclass
        // reports isVipOnly; otherwise it needs the onlyVip button.
        if (!isVipOnly() && goodsType == 2 && onlyVip != true) {
            com.hjq.toast.e.n(mContext?.getString(R.string.toast_pay_empty))
            return
        }

        if (!UserSession.isBound()) {
            //登录后才能支付
            mActivity?.let { mActivity ->
                LoginDialogHelper.showLoginDialog(
                    mActivity,
                    mActivity.mPageMessenger,
                    mActivity.mCurrentPage
                )
            }

            // Payment is abandoned rather than resumed; the user must click again after logging
            // in.
            return
        }
        BayesLogger.debug("bayes_log_pay", "开始唤起支付: ")

        //校验数据
        if ((onlyVip == null && selectedPrice == null) ||//没价格数据
            ((onlyVip == true && hwMember == null) || (onlyVip == false && selectedPrice == null))
        ) {
            com.hjq.toast.e.n(mContext?.getString(R.string.toast_data_empty))
            return
        }

        //check select
        if (selectedPayType == null) {
            com.hjq.toast.e.n(mContext?.getString(R.string.toast_data_payment_empty))
            return
        }
        orderPrice = if (onlyVip == true) {
            hwMember
        } else {
            selectedPrice
        }
        //发起支付
        mActivity?.let {
            // Receives the pay_type of the current selection and clientIp as it stands now,
            // possibly still empty.
            VipPayUtils.startPay(
                mActivity!!.mPageMessenger, it, clientIp,
                orderPrice!!,
                selectedPayType!!.pay_type, mActivity!!.mCurrentPage
            )
        }
    }

    /**
     * Every result is forwarded to UMShareAPI first. Request 4002 is then parsed as a Huawei IAP
     * purchase result, and any other code goes to the Huawei sign-in handler.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (mActivity == null) {
            EventLogger.reportLog("getPayConfigHw m Activity == null")
            return
        }
        //友盟分享登录回调
        UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data)
        if (requestCode == 4002) {
            if (data == null) {
                BayesLogger.debug("bayes_log_pay", "[onActivityResult]: data is null")
                return
            }
            //获取支付结果，拿校验参数
            val payResultInfo =
                Iap.getIapClient(mActivity).parsePurchaseResultInfoFromIntent(data)
            // Verification uses the orderPrice stored by onPayClick. On success it notifies the
            // page messenger and then closes the activity.
            HWUtils.handleHWPayResult(
                mActivity!!,
                payResultInfo,
                clientIp,
                orderPrice,
            ) {
                VipPayUtils.onPaySuccess(mActivity?.mPageMessenger)
                mActivity?.finish()
            }

        } else {
            //华为登录回调
            LoginDialogHelper.onHuaweiSignInResult(mActivity!!, requestCode, data)
        }
    }

    /**
     * Called at the start of each fetchGoodsData Huawei callback, before any list data exists.
     */
    abstract fun createPaymentMethodAdapter()

    /**
     * With a null list, only onPayTypesUpdated runs. With an empty list, the list is shown, but
     * neither payTypeList nor selectedPayType changes.
     */
    private fun refreshPayTypes(it: ArrayList<PayTypeModel>?) {
        BayesLogger.debug("bayes_log_pay", "刷新数据支付方式数据")
        if (it != null) {
            if (it.size > 0) {
                // The first type becomes both the marked item and selectedPayType, so a payment
                // can proceed without user input.
                it[0].selected = true//默认选中第一个
                selectedPayType = it[0]
                payTypeList = it
            }
            showPayTypes(it)
        }
        onPayTypesUpdated(it)

    }

    /**
     * Every package with default_choice 1 is marked selected. If several match, the last one ends
     * up in selectedPrice, and the position and member hooks run once per match.
     */
    private fun applyGoodsList(
        it: java.util.ArrayList<com.obvaro.imgcompress.net.PayPriceModel>,
        progress: com.obvaro.imgcompress.ui.vip.dialog.ProgressAlertDialog?
    ) {
        //更新价格配置
        it.forEachIndexed { index, payPriceModel ->
            //设置默认选项
            if (payPriceModel.default_choice == 1) {
                BayesLogger.debug(
                    "bayes_log_pay",
                    "默认选中套餐:${payPriceModel.type_name}"
                )
                payPriceModel.isSelected = true
                selectedPrice = payPriceModel

                //是否支持该支付类型
                checkPayTypeSupport(payPriceModel)
                setSelectedPricePosition(index)

                //默认选择
                val isMember = payPriceModel.extra_info?.productType == 2
                setMemberPriceSelected(isMember)
            }
        }
        updatePriceList(it)//refresh global list
        progress?.dismiss()
    }

    /**
     * 检查支付类型是否支持
     */
    fun checkPayTypeSupport(payPriceModel: PayPriceModel) {
        BayesLogger.debug("bayes_log_pay", "checkPayTypeIsSupport")
        payTypeList?.let {
            it.forEach { payType ->


                val extraInfo = payPriceModel.extra_info
                BayesLogger.debug(
                    "bayes_log_pay",
                    "没有下发控制支付信息时，是可以选中的"
                )
                //控制推送优化：supportPay,
                if (extraInfo == null || extraInfo.supportPay.isEmpty() || !isHwPay) {
                    BayesLogger.debug(
                        "bayes_log_pay",
                        "extra == null，选中"
                    )
                    BayesLogger.debug(
                        "bayes_log_pay",
                        " isSupport:${extraInfo?.supportPay?.isEmpty()}"
                    )
                    payType.isSupport = true
                } else {//如果是华为支付，则要校验是否支持
                    val supportPay = extraInfo.supportPay
                    val payWay = payType.pay_type
                    BayesLogger.debug(
                        "bayes_log_pay",
                        "华为支付，需要校验是否可以被选中：supportPay：$supportPay     pay_type:$payWay"
                    )
                    payType.isSupport = extraInfo.supportPay.contains(payType.pay_type)
                }
            }
        }

        //如果当前选择的支付方式不支持，则取消选中
        val currentPayType = selectedPayType
        // The selection is cleared, not moved, so onPayClick shows toast_data_payment_empty until
        // the user picks a supported type.
        if (currentPayType != null && !currentPayType.isSupport) {
            selectedPayType = null
            currentPayType.selected = false
        }
        refreshPayTypeView()

    }




    abstract fun createPriceAdapter()

    abstract fun showPayTypes(it: ArrayList<PayTypeModel>?)
    abstract fun onPayTypesUpdated(it: ArrayList<PayTypeModel>?)
    abstract fun updatePriceList(it: ArrayList<PayPriceModel>)
    abstract fun setSelectedPricePosition(index: Int)
    abstract fun setMemberPriceSelected(isMember: Boolean)
    /**
     * Lets a subclass skip the productType 2 gate in onPayClick.
     */
    abstract fun isVipOnly(): Boolean
    abstract fun refreshPayTypeView()
    abstract fun showPriceHint(hint: String)
    abstract fun setHuaweiPayVisible(visible: Boolean)
    /**
     * The event name joins type_name and price, for example "Annual" and 98 give "套餐选择-Annual_98",
     * and is sent both to RewardDialogUtils and to EventLogger with the page context.
     */
    fun trackPriceSelected(payPriceModel: PayPriceModel) {

        val event = "${payPriceModel.type_name}_${payPriceModel.price}"
        BayesLogger.debug(
            "bayes_log_pay",
            "套餐选择-$event"
        )
        RewardDialogUtils.reportEvent("套餐选择-$event", "pay_click")

        EventLogger.reportPageEvent(
            sourcePage,
            currentPage,
            "套餐选择-$event", "event_vip"
        )
    }

}
