package com.obvaro.imgcompress.ui.vip.adapter

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.stats.EventLogger
import com.obvaro.imgcompress.net.PayTypeModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PayMethodHomeAdapter(
    val sourcePage: String,
    val currentPage: String,
    val click: (PayTypeModel) -> Unit = {}
) : BaseQuickAdapter<PayTypeModel, BaseViewHolder>(2131427441) {

    // Null holder or item leaves the row unbound.
    override fun convert(helper: BaseViewHolder?, item: PayTypeModel?) {
        if (helper == null || item == null) return
        val titleTv = helper.itemView.findViewById<AppCompatTextView>(2131231616)
        val iconIv = helper.itemView.findViewById<AppCompatImageView>(2131231077)

        val labelResId: Int
        val iconResId: Int

        // Same pay_type mapping as PayMethodAdapter, with a different icon for type 2 and other
        // values; label id 0 throws in getString.
        when (item.pay_type) {
            1 -> {
                labelResId = 2131689929
                iconResId = 2131492903
            }
            2 -> {
                labelResId = 2131689933
                iconResId = 2131492881
            }
            else -> {
                labelResId = 0
                iconResId = 2131492881
            }
        }

        titleTv.setText(mContext.getString(labelResId))
        iconIv.setImageResource(iconResId)
        titleTv.setTextColor(
            ContextCompat.getColor(
                mContext,
                if (item.isSupport && item.selected) 2131034180 else 2131034194
            )
        )

        helper.itemView.apply {
            // Highlight requires both isSupport and selected, matching the text color rule above.
            setBackgroundResource(if (item.isSupport && item.selected) 2131165497 else 2131165496)

            setOnClickListener { if (item.isSupport) selectPayType(item,this@PayMethodHomeAdapter) }
        }
    }

    companion object {
        /**
         * Selection is exclusive: every item in mData is set to selected only when equal to item,
         * so one method stays selected.
         */
        fun selectPayType(item: PayTypeModel, payMethodHomeAdapter: PayMethodHomeAdapter) {
            if (item.isSupport) {
                payMethodHomeAdapter.mData.forEach {
                    it.selected = it == item
                }
                // The event name is the prefix plus pay_type_name, so a blank name still sends the
                // bare prefix.
                EventLogger.reportPageEvent(payMethodHomeAdapter.sourcePage, payMethodHomeAdapter.currentPage,
                    "支付方式选择-"+item.pay_type_name,
                    "event_vip")
                payMethodHomeAdapter.click.invoke(item)
                // A full refresh is needed because the previously selected row changes too.
                payMethodHomeAdapter.notifyDataSetChanged()
            }
        }
    }
}
