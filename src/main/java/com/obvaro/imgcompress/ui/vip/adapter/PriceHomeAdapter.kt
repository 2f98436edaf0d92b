package com.obvaro.imgcompress.ui.vip.adapter

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.obvaro.imgcompress.net.PayPriceModel
import com.bumptech.glide.d
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import resource.StringResolver

/**
 * onClick gets the item and its layout position; selection itself is left to the caller.
 */
class PriceHomeAdapter(
    val onClick: (PayPriceModel, Int) -> Unit = { _, _ -> }
) : BaseQuickAdapter<PayPriceModel, BaseViewHolder>(2131427443) {

    // Applies selected or unselected background, radio image and title color together so a row
    // never mixes states.
    fun updateItemState(helper: BaseViewHolder, isSelected: Boolean) {
        val radioIv = helper.itemView.findViewById<AppCompatImageView>(2131231069)
        val titleTv = helper.itemView.findViewById<TextView>(2131231616)

        helper.itemView.background = ContextCompat.getDrawable(
            mContext, if (isSelected) 2131165497 else 2131165496
        )
        radioIv.setImageResource(
            if (isSelected) 2131165275 else 2131165486
        )
        titleTv.setTextColor(
            ContextCompat.getColor(
                mContext, if (isSelected) 2131034178 else 2131034189
            )
        )
    }

    override fun convert(helper: BaseViewHolder?, item: PayPriceModel?) {
        // Null holder or item leaves the row unbound.
        if (helper == null || item == null) return
        helper.apply {
            val titleTv = itemView.findViewById<TextView>(2131231616)
            // Empty currency falls back to the default currency string.
            val currencyStr = item.currency.let { it.ifEmpty { StringResolver.obtainString(2131689945) } }
            val priceStr = d.h(item.price)
            // Two spaces separate the type name from currency and price, e.g. "Year  ¥68".
            titleTv.text = "${item.type_name}  $currencyStr$priceStr"

            updateItemState(this, item.isSelected)

            itemView.setOnClickListener {
                // layoutPosition is read at click time, so it reflects the current position after
                // list changes.
                onClick(item, layoutPosition)
            }
        }

    }
}
