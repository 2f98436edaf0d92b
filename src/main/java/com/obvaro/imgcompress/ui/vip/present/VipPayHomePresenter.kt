/*
 * Presenter for the home-style VIP purchase screen that fills the base presenter's hooks with this
 * screen's views: payment methods in a two-column grid and prices in a vertical list.
 * updatePriceList splits the incoming prices. It shows the type 100 entry in the title area and
 * hands the rest to the price list with one item marked as the selection. indexLast links the
 * price list's click handler to the last selection, so tapping the current item again does no
 * selection work; updatePriceList and setSelectedPricePosition keep indexLast in step. Every view
 * access casts mView to VipPayHomeActivity and skips the work when no view is attached.
 */
package com.obvaro.imgcompress.ui.vip.present

import android.graphics.Paint
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solraren.component.BayesLogger
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.net.PayPriceModel
import com.obvaro.imgcompress.net.PayTypeModel
import com.obvaro.imgcompress.ui.vip.activity.VipPayHomeActivity
import com.obvaro.imgcompress.ui.vip.adapter.PayMethodHomeAdapter
import com.obvaro.imgcompress.ui.vip.adapter.PriceHomeAdapter
import com.bumptech.glide.d
import contract.PayHomeView
import resource.StringResolver

class VipPayHomePresenter : VipPayBasePresenter<PayHomeView>() {

    /**
     * Holds the last type 100 entry seen by updatePriceList; it is not cleared when a later list
     * lacks one.
     */
    var vipModel: PayPriceModel? = null
    private var mAdapter: PayMethodHomeAdapter? = null
    private var mVIPAdapter: PriceHomeAdapter? = null

    /**
     * Index into the price adapter's data; the click handler clears the selected flag at this
     * index before moving it.
     */
    private var indexLast = 0 //上次选择的VIP角标 0

    override fun createPaymentMethodAdapter() {
        // Tapping a payment method only records it as selectedPayType.
        mAdapter = PayMethodHomeAdapter(sourcePage, currentPage) { model ->
            selectedPayType = model
        }
        (mView as VipPayHomeActivity?)?.apply {
            val recyclerView = binding.rvPayMethod

            recyclerView.adapter = mAdapter
            recyclerView.layoutManager = GridLayoutManager(mContext, 2)
        }
    }

    /**
     * 初始化VIP价格列表
     */
    override fun createPriceAdapter() {
        //VIP价格列表
        mVIPAdapter = PriceHomeAdapter { model, index ->
            if (indexLast != index) {
                BayesLogger.debug(
                    "bayes_log_pay",
                    "2次不同点击则更新数据"
                )
                // Selection work runs only when a different item is tapped; tapping the current
                // one only logs. The previous item is unflagged and redrawn by index, so indexLast
                // must point into the adapter's current data for the right row to be cleared.
                selectedPrice = model
                checkPayTypeSupport(model)
                trackPriceSelected(model)
                BayesLogger.debug("bayes_log_pay", "已经有上一次点击则下次点击的时候刷新上次数据")
                mVIPAdapter?.data?.get(indexLast)?.isSelected = false
                mVIPAdapter?.notifyItemChanged(indexLast)

                (mView as VipPayHomeActivity?)?.updateSubscriptionState(model.extra_info?.productType == 2)
            }
            // This runs on a repeated tap too, so indexLast always ends on the last tapped index.
            indexLast = index
            BayesLogger.debug("bayes_log_pay", index.toString())
        }
        (mView as VipPayHomeActivity?)?.apply {
            val recyclerView = binding.rvPrice
            recyclerView.adapter = mVIPAdapter
            recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        }
    }

    override fun isVipOnly(): Boolean {
        val view = mView
        // No attached view counts as not checked.
        val checked = if (view == null) {
            false
        } else {
            (view as VipPayHomeActivity).binding.checkLayout.checkBox.isChecked
        }
        return checked
    }

    override fun updatePriceList(vipPurchaseList: ArrayList<PayPriceModel>) {
        //刷新价格的时候 刷新VIP列表的价格
        val removedList = arrayListOf<PayPriceModel>()
        vipPurchaseList.forEach {
            BayesLogger.debug("bayes_log_pay", "刷新价格，设置价格字号    " + it.type_name)
            // Type 100 is kept out of the list; it fills the title price text and becomes
            // vipModel. If several entries have type 100, the values of the last one remain.
            if (100 == it.type) {
                BayesLogger.debug("bayes_log_pay", "刷新价格，   ")
                vipModel = it
                // An empty currency falls back to the price_currency string resource.
                val currency = it.currency.ifEmpty { StringResolver.getString(R.string.price_currency) }
                val tempPrice = d.h(it.price)
                val tempOriginPrice = d.h(it.original_price)
                (mView as VipPayHomeActivity?)?.apply {
                    val strTitle = StringBuffer()
                        .append(it.type_name).append(" ")
                        .append(currency)
                        .append(tempPrice)

                    binding.tvTitlePrice.text = strTitle

                    // The struck-through original price is shown only when the currency equals
                    // that default resource string; otherwise tvOriginalPrice is left as it was.
                    if (currency == StringResolver.getString(R.string.price_currency)) {
                        val strOriginPrice = StringBuffer()
                            .append(StringResolver.getString(R.string.price_strike_price))
                            .append(currency)
                            .append(tempOriginPrice)

                        binding.tvOriginalPrice.apply {
                            visibility = View.VISIBLE
                            // The assignment replaces the view's other paint flags rather than
                            // adding to them.
                            paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                            paint.isAntiAlias = true
                            text = strOriginPrice
                        }
                    }
                }
            } else {
                //VIP 添加到VIP列表
                removedList.add(it)
            }
        }

        var hasSelectedItem = false
        // Entries that arrive with isSelected set become the selection. If several do, the last
        // one sets indexLast and selectedPrice, and all of them keep their flag. Example: [type
        // 100, A, B selected] gives removedList [A, B], indexLast 1 and selectedPrice B.
        removedList.forEachIndexed { index, vipModel ->
            BayesLogger.debug("bayes_log_pay", "刷新价格，设置价格字号   " + vipModel.type_name)
            if (vipModel.isSelected && removedList.size > 0) {
                hasSelectedItem = true
                removedList[index].isSelected = true
                indexLast = index
                selectedPrice = (removedList[index])

                (mView as VipPayHomeActivity?)?.updateSubscriptionState(vipModel.extra_info?.productType == 2)
            }
        }
        if (!hasSelectedItem && removedList.isNotEmpty()) { //给一个默认选择
            // Skipped when every entry is type 100 or the list is empty: nothing can be selected.
            removedList[0].isSelected = true
            indexLast = 0
            selectedPrice = removedList[0]

            (mView as VipPayHomeActivity?)?.updateSubscriptionState(removedList[0].extra_info?.productType == 2)
        }
        // The adapter receives the list without the type 100 entry, so its positions match
        // indexLast.
        mVIPAdapter?.setNewData(removedList)
    }

    override fun onPayTypesUpdated(payTypes: ArrayList<PayTypeModel>?) {
        // Payment types reach this screen through this hook; showPayTypes is left empty here.
        mAdapter?.setNewData(payTypes)
    }

    override fun refreshPayTypeView() {
        (mView as VipPayHomeActivity?)?.binding?.rvPayMethod?.adapter?.notifyDataSetChanged()
    }

    /**
     * Keeps the click handler's comparison and deselection in line with a position chosen outside
     * the adapter.
     */
    override fun setSelectedPricePosition(position: Int) {
        indexLast = position
    }

    override fun showPriceHint(bottomTips: String) {
        (mView as VipPayHomeActivity?)?.let {
            BayesLogger.debug("bayes_log_pay", bottomTips)
            // Bottom tips are written directly to tvBottomTips.
            it.binding.tvBottomTips.text = (bottomTips)
        }
    }

    override fun setHuaweiPayVisible(visible: Boolean) {
        (mView as VipPayHomeActivity?)?.let {
            // Hiding uses GONE, so the Huawei pay row takes no layout space.
            it.binding.layoutHuaweiPay.setVisibility(if (visible) View.VISIBLE else View.GONE)
        }
    }

    override fun showPayTypes(payTypes: ArrayList<PayTypeModel>?) {
    }

    override fun setMemberPriceSelected(selected: Boolean) {
    }
}
