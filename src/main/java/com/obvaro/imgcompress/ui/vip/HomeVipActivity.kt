/*
 * Loads VIP price packages and payment methods, lets the user pick one of each, and starts a
 * purchase. onCreate starts an order-number fetch, shows a loading dialog and asks
 * HuaweiPayHelper.checkSupport whether this is a renewal; that answer sets isRenewal and picks
 * device type 3 or 1 for initPayInf, which builds both lists and fills them from getPayInfo.
 * Picking a package runs updatePayTypeSupport, which recomputes which methods are allowed and
 * drops a selection that no longer is. pay hands the chosen package and method to PayUtils, and
 * success there, or through the Huawei purchase result in onActivityResult, leads to paySuccess.
 */
package com.obvaro.imgcompress.ui.vip

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.net.ApiClient
import com.obvaro.imgcompress.net.PayPriceModel
import com.obvaro.imgcompress.net.PayPriceResponse
import com.obvaro.imgcompress.net.PayTypeModel
import com.obvaro.imgcompress.net.requestUserInfo
import com.obvaro.imgcompress.tool.trackEvent
import com.obvaro.imgcompress.ui.kt.BaseActivity
import com.obvaro.imgcompress.ui.kt.SystemUtil
import com.obvaro.imgcompress.ui.vip.hw.HuaweiPayHelper
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.entity.PurchaseResultInfo
import com.jeremyliao.liveeventbus.LiveEventBus
import e0.AppHolder
import f1.LoadingDialog
import f1.OrderNoFetcher
import l1.PayTypeAdapter
import l1.PriceAdapter
import z0.CloseClickListener
import z0.SubmitClickListener
import l1.PrivacyClickListener
import l1.ProtocolClickListener
import l1.ServiceClickListener

/**
 * @apiNote 购买
 */
class HomeVipActivity : BaseActivity(R.layout.activity_home_vip) {


    /**
     * Set either by a click in the price list or by a package the server marks with default_choice
     * 1; pay stops with a toast while this is null.
     */
    var selectedPrice: PayPriceModel? = null

    // 默认第一个支付
    var selectedPayType: PayTypeModel? = null

    /**
     * In renewal mode the payment method list is hidden, the method is fixed to PayTypeModel(3),
     * and supportPay from a package's extra_info can limit which methods count as supported.
     */
    var isRenewal: Boolean = false

    // 待发货的价格
    var pendingPrice: PayPriceModel? = null

    // 支付方式列表，当续费时隐藏该入口，不支持切换支付方式
    var payTypeList: ArrayList<PayTypeModel>? = null

    // 支付订单号
    var orderNo: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any throwable from creating or starting the fetcher is only printed, so the screen still
        // opens and orderNo keeps its empty initial value until the callback sets it.
        try {
            // 初始化获取订单号
            OrderNoFetcher { orderNo -> this.orderNo = orderNo }.start()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        val loadingDialog = LoadingDialog(this, "正在获取价格套餐···", true)
        loadingDialog.show()
        // The loading dialog is not dismissed here; initPayInf dismisses it in both its success
        // and error callbacks.
        HuaweiPayHelper.checkSupport(this) { renewal ->
            if (renewal) {
                isRenewal = true
                (getCachedView(R.id.hv_tv_) as TextView).text = getString(R.string.today_renewal)
                initPayInf(this, loadingDialog, 3)
            } else {
                isRenewal = false
                initPayInf(this, loadingDialog, 1)
            }
        }
        (getCachedView(R.id.bt_hv_sb) as AppCompatButton).setOnClickListener(SubmitClickListener(this, 4))
        (getCachedView(R.id.iv_hv_x) as ImageView).setOnClickListener(CloseClickListener(this, 5))
        (getCachedView(R.id.tv_hv_protocol) as TextView).setOnClickListener(ProtocolClickListener.INSTANCE)
        (getCachedView(R.id.tv_hv_privacy) as TextView).setOnClickListener(PrivacyClickListener.INSTANCE)
        (getCachedView(R.id.tv_ahv_service) as TextView).setOnClickListener(ServiceClickListener.INSTANCE)
    }

    /**
     * Kotlin's getOrPut treats a stored null as missing, so an id that findViewById cannot resolve
     * is looked up again on each call instead of being cached.
     */
    val viewCache: MutableMap<Int, View?> = mutableMapOf()

    fun getCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById(id)
        }
    }

    companion object {
        /**
         * Checks the package first, then the method, so with neither chosen only the no-price
         * toast shows. pendingPrice is stored before paying so the Huawei result in
         * onActivityResult can still reach the chosen package.
         */
        @JvmStatic
        fun pay(activity: HomeVipActivity) {
            val price = activity.selectedPrice
            if (price == null) {
                activity.showToast(activity.getString(R.string.vip_error_no_price))
                return
            }
            val payType = activity.selectedPayType
            if (payType == null) {
                activity.showToast(activity.getString(R.string.vip_error_no_pay))
                return
            }
            activity.pendingPrice = price
            PayUtils.pay(
                activity,
                activity.orderNo,
                price,
                payType.pay_type
            ) { success: Boolean ->
                if (success) {
                    paySuccess(activity)
                } else {
                    activity.showToast("购买失败")
                }
            }
        }

        /**
         * Both adapters start with empty lists and are filled only when getPayInfo answers, so
         * until then nothing can be clicked.
         */
        @JvmStatic
        fun initPayInf(activity: HomeVipActivity, loadingDialog: LoadingDialog, deviceType: Int) {
            // The tracking label joins type_name and price with an underscore, for example
            // type_name "month" and price 30 give "套餐选择-month_30".
            val priceAdapter = PriceAdapter(ArrayList()) { model: PayPriceModel ->
                val priceName: String = model.type_name + "_" + model.price
                trackEvent(
                    "套餐选择-$priceName",
                    "pay_click"
                )
                activity.selectedPrice = model
                activity.updatePayTypeSupport(model)
            }
            (activity.getCachedView(R.id.rv_hv_prices) as RecyclerView).adapter = priceAdapter
            (activity.getCachedView(R.id.rv_hv_prices) as RecyclerView).layoutManager =
                LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

            val payAdapter = PayTypeAdapter(ArrayList()) { model: PayTypeModel ->
                activity.selectedPayType = model
            }
            (activity.getCachedView(R.id.rv_hv_paytool) as RecyclerView).adapter = payAdapter
            (activity.getCachedView(R.id.rv_hv_paytool) as RecyclerView).layoutManager =
                GridLayoutManager(activity, 2)
            // This runs before the request, so in renewal mode the method is fixed at once and
            // payTypeList is never filled.
            if (activity.isRenewal) {
                // 当续费时隐藏该入口，不支持切换支付方式
                (activity.getCachedView(R.id.rv_hv_paytool) as RecyclerView).visibility = View.GONE
                (activity.getCachedView(R.id.tv_ihv_pay) as TextView).visibility = View.GONE
                activity.selectedPayType = PayTypeModel(3)
            }
            ApiClient.getService().getPayInfo(SystemUtil.getDeviceId(), deviceType)
                .subscribe(ApiClient.createObserver({ response: PayPriceResponse ->
                    if (!activity.isRenewal) {
                        // The first method is preselected; with an empty list selectedPayType and
                        // payTypeList stay as they were and pay will report that no method is
                        // chosen.
                        val payList = response.payTypeList
                        if (payList.size > 0) {
                            payList[0].isSelected = true
                            activity.selectedPayType = payList[0]
                            activity.payTypeList = payList
                        }
                        payAdapter.setItems(payList)
                    }
                    // Each package with default_choice 1 is marked selected and rechecked against
                    // the methods; if several carry it, the last one ends up as selectedPrice.
                    for (model in response.vipPurchaseList) {
                        if (model.default_choice == 1) {
                            model.isSelected = true
                            activity.selectedPrice = model
                            activity.updatePayTypeSupport(model)
                        }
                    }
                    priceAdapter.setItems(response.vipPurchaseList)
                    loadingDialog.dismiss()
                }, {
                    // On error only the dialog is closed, leaving both lists empty and nothing
                    // selected.
                    loadingDialog.dismiss()
                }, isShowToast = true))
        }

        @JvmStatic
        fun paySuccess(vipActivity: HomeVipActivity) {
            // The refresh event goes out 100 ms later regardless of whether the user info reload
            // succeeds.
            LiveEventBus.get("refresh").postDelay("pay_vip_success", 100)
            val loading = LoadingDialog(vipActivity, "正在更新用户信息···", true)
            loading.show()
            // The screen closes only when the reload reports true; otherwise it stays open with a
            // toast.
            requestUserInfo(AppHolder.getInstance()) {
                loading.dismiss()
                if (it) {
                    vipActivity.finish()
                } else {
                    vipActivity.showToast("更新用户信息失败")
                }
            }
        }
    }

    /**
     * Plays the screen's own exit animation on every finish, including the one after a successful
     * payment.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.anim_0_translation,
            R.anim.anim_vip_finish
        )
    }

    /**
     * 根据选中套餐，支持支付方式
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updatePayTypeSupport(payPriceModel: PayPriceModel) {
        // With no extra_info every method is supported; with a non-empty supportPay in renewal
        // mode only listed types are, for example supportPay [2] leaves type 2 supported and type
        // 1 not; any other case marks all methods supported.
        if (payTypeList != null) {
            for (payTypeModel in payTypeList!!) {
                // 1.默认渠道都支持
                val extra_info = payPriceModel.extra_info
                if (extra_info == null) {
                    payTypeModel.isSupport = true
                } else {
                    if (extra_info.supportPay.isNotEmpty() && isRenewal) { // 续费时受控制
                        payTypeModel.isSupport =
                            extra_info.supportPay.contains(payTypeModel.pay_type)
                    } else {
                        payTypeModel.isSupport = true
                    }
                }
            }
        }
        // 2. 已选支付方式不再支持时取消选中
        val payType = selectedPayType
        // A selection that just became unsupported is cleared in both the field and the model, so
        // pay will ask for a method again.
        if (payType != null && !payType.isSupport) {
            selectedPayType = null
            payType.isSelected = false
        }

        (getCachedView(R.id.rv_hv_paytool) as RecyclerView).adapter?.notifyDataSetChanged()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 4002 is the request code handled here for the Huawei purchase result; null data is
        // logged and ignored, otherwise the parsed result is checked against orderNo and
        // pendingPrice before paySuccess runs.
        if (requestCode == 4002) {
            if (data == null) {
                logMessage("[onActivityResult]: data is null")
                return
            }
            val purchaseResultInfo: PurchaseResultInfo =
                Iap.getIapClient(this).parsePurchaseResultInfoFromIntent(data)
            HuaweiPayHelper.handlePurchaseResult(purchaseResultInfo, orderNo, pendingPrice) {
                paySuccess(this)
            }
        }
    }
}
