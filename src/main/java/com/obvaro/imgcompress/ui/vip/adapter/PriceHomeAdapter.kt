/*
 * Lists price options on the home pay screen as single rows showing the type name, currency and
 * price, with a check icon and colours reflecting isSelected. convert builds the title and hands
 * the selected look to updateItemState. A tap passes the model and its layout position to onClick,
 * which does nothing by default. The adapter never changes isSelected itself, so the caller must
 * update the models and notify for the look to change.
 */
package com.obvaro.imgcompress.ui.vip.adapter

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.net.PayPriceModel
import com.bumptech.glide.d
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import resource.StringResolver

class PriceHomeAdapter(
    val onClick: (PayPriceModel, Int) -> Unit = { _, _ -> }
) : BaseQuickAdapter<PayPriceModel, BaseViewHolder>(R.layout.item_vip_price_home) {

    // Background, radio icon and title colour are all set from one flag, so a caller holding a
    // holder can restyle the row without a full rebind.
    fun updateItemState(helper: BaseViewHolder, isSelected: Boolean) {
        val radioIv = helper.itemView.findViewById<AppCompatImageView>(R.id.ivCheck)
        val titleTv = helper.itemView.findViewById<TextView>(R.id.tvTitle)

        helper.itemView.background = ContextCompat.getDrawable(
            mContext, if (isSelected) R.drawable.shape_bg_cf5fccd_r6 else R.drawable.shape_bg_ceff1f2_r6
        )
        radioIv.setImageResource(
            if (isSelected) R.drawable.baseline_adjust_24 else R.drawable.outline_circle_24
        )
        titleTv.setTextColor(
            ContextCompat.getColor(
                mContext, if (isSelected) R.color.color_12486B else R.color.color_50_000000
            )
        )
    }

    override fun convert(helper: BaseViewHolder?, item: PayPriceModel?) {
        if (helper == null || item == null) return
        helper.apply {
            val titleTv = itemView.findViewById<TextView>(R.id.tvTitle)
            // An empty currency falls back to the price_type_tag string; the title is the type
            // name, two spaces, then the currency and price joined directly.
            val currencyStr = item.currency.let { it.ifEmpty { StringResolver.obtainString(R.string.price_type_tag) } }
            val priceStr = d.h(item.price)
            titleTv.text = "${item.type_name}  $currencyStr$priceStr"

            updateItemState(this, item.isSelected)

            itemView.setOnClickListener {
                // layoutPosition is read at tap time, so it gives the row's current place in the
                // layout rather than its position when bound.
                onClick(item, layoutPosition)
            }
        }

    }
}
