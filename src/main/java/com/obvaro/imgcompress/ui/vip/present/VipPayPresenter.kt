/*
 * Presenter for the standard VIP purchase screen that binds the base presenter's hooks to
 * VipPayActivity, with payment methods in a vertical list and prices in a horizontal one. Unlike
 * the home presenter, it receives payment types through showPayTypes and reruns the selection work
 * on every price tap. Its updatePriceList marks no item as selected.
 */
package com.obvaro.imgcompress.ui.vip.present

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solraren.component.BayesLogger
import com.obvaro.imgcompress.net.PayPriceModel
import com.obvaro.imgcompress.net.PayTypeModel
import com.obvaro.imgcompress.ui.vip.activity.VipPayActivity
import com.obvaro.imgcompress.ui.vip.adapter.PayMethodAdapter
import com.obvaro.imgcompress.ui.vip.adapter.PriceAdapter
import com.bumptech.glide.d
import contract.PayView

class VipPayPresenter : VipPayBasePresenter<PayView>() {
    private var mAdapter: PayMethodAdapter? = null
    private var mVIPAdapter: PriceAdapter? = null

    override fun createPaymentMethodAdapter() {
        // Both adapters start with empty lists, and showPayTypes and updatePriceList fill them
        // later.
        mAdapter = PayMethodAdapter(ArrayList()) { model -> selectedPayType = model }
        (mView as VipPayActivity?)?.apply {
            val view = binding.rvPayMethod
            view.adapter = mAdapter
            view.layoutManager = LinearLayoutManager(this)
        }
    }

    override fun showPayTypes(payTypes: ArrayList<PayTypeModel>?) {
        payTypes?.let {
            // A null list or a missing adapter leaves the payment types already shown.
            if (mAdapter != null) {
                mAdapter!!.list = payTypes
                mAdapter!!.notifyDataSetChanged()
                BayesLogger.error("bayes_log_pay", "payTypeModels==null")
            }
        }
    }

    override fun onPayTypesUpdated(payTypes: ArrayList<PayTypeModel>?) {
    }

    override fun createPriceAdapter() {
        // isHwPay is read once, when the adapter is built. Each tap, including a repeat on the
        // same item, updates selectedPrice, checks payment support, tracks the choice and updates
        // the subscription state.
        mVIPAdapter = PriceAdapter(isHwPay, ArrayList()) { model ->
            selectedPrice = model
            checkPayTypeSupport(model)
            trackPriceSelected(model)
            (mView as VipPayActivity?)?.updateSubscriptionState(model.extra_info?.productType == 2)
        }
        (mView as VipPayActivity?)?.apply {
            binding.rvPrice.let {
                it.adapter = mVIPAdapter
                it.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            }
        }
    }

    override fun isVipOnly(): Boolean {
        // Any missing link between the view and the checkbox counts as not checked.
        return (mView as VipPayActivity?)?.binding?.checkLayout?.checkBox?.isChecked ?: false
    }

    override fun updatePriceList(vipPurchaseList: ArrayList<PayPriceModel>) {
        BayesLogger.debug("bayes_log_pay", "刷新价格，设置价格字号")
        //刷新价格的时候 刷新VIP列表的价格
        var tempPriceTextLength = 0
        // The longest price string across all entries is given to the adapter as priceCount before
        // the list is swapped. Example: price strings of lengths 4, 6 and 5 give priceCount 6; an
        // empty list gives 0.
        vipPurchaseList.forEach {
            val tempPrice = d.h(it.price)
            if (tempPrice.length > tempPriceTextLength) {
                tempPriceTextLength = tempPrice.length
            }
        }
        mVIPAdapter?.priceCount = tempPriceTextLength
        mVIPAdapter?.let {
            it.list = vipPurchaseList
            it.notifyDataSetChanged()
        }
    }

    override fun refreshPayTypeView() {
        (mView as VipPayActivity?)?.binding?.rvPayMethod?.adapter?.notifyDataSetChanged()
    }

    /**
     * This screen does not track a price position, so the hook does nothing.
     */
    override fun setSelectedPricePosition(position: Int) {
    }

    override fun showPriceHint(bottomTips: String) {
        (mView as VipPayActivity?)?.let {
            BayesLogger.debug("bayes_log_pay", bottomTips)
            // Tips go through bottomTipsView.setTips rather than a plain text view.
            it.binding.bottomTipsView.setTips(bottomTips)
        }
    }

    override fun setHuaweiPayVisible(visible: Boolean) {
        (mView as VipPayActivity?)?.let {
            it.binding.layoutHuaweiPay.setVisibility(if (visible) View.VISIBLE else View.GONE)
        }
    }

    /**
     * The selected flag is passed to updateSubscriptionState unchanged.
     */
    override fun setMemberPriceSelected(selected: Boolean) {
        (mView as VipPayActivity?)?.updateSubscriptionState(selected)
    }
}
