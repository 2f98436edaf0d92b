/*
 * Binds one price card per PayPriceModel. Selection switches the background and the text colours,
 * the currency falls back to a string resource when empty, and a recommend badge appears only when
 * a reason is present. The price and unit text are sized in three steps driven by priceCount and
 * the price string's length. Below the price, the card shows either price_comments or a
 * struck-through original price gated by showHwOnly and isHwData.
 */
package com.obvaro.imgcompress.ui.vip.adapter

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.databinding.ItemVipPriceBinding
import com.obvaro.imgcompress.net.PayPriceModel
import com.obvaro.imgcompress.ui.kt.BaseRvAdapter
import com.obvaro.imgcompress.ui.kt.MyViewHolder
import com.bumptech.glide.d
import resource.StringResolver

class PriceAdapter(
    val showHwOnly: Boolean,
    list: MutableList<PayPriceModel>,
    val onClick: (PayPriceModel) -> Unit
) : BaseRvAdapter<PayPriceModel, ItemVipPriceBinding>(list, R.layout.item_vip_price) {
    // length of the longest formatted price; more than five characters switches to the smallest
    // text sizes
    var priceCount: Int = 0
    /**
     * This holds the currency of the last bound item; each bind overwrites it and then uses it for
     * both the unit label and the original price text.
     */
    var currency: String = ""
    override fun bindItem(holder: MyViewHolder<ItemVipPriceBinding>, position: Int, data: PayPriceModel) {
        val selected = data.isSelected
        (holder.binding as ItemVipPriceBinding).apply {
            if (selected) {
                background.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_vip_price))
                price.setTextColor(ContextCompat.getColor(mContext, R.color.blue_dark))
                unit.setTextColor(ContextCompat.getColor(mContext, R.color.blue_dark))
            } else {
                background.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_vip_price_unsel))
                price.setTextColor(ContextCompat.getColor(mContext, R.color.black))
                unit.setTextColor(ContextCompat.getColor(mContext, R.color.black))
            }
            currency = data.currency
            if (currency.isEmpty()){
                currency = StringResolver.obtainString(R.string.price_type_tag)
            }
            unit.setText(currency)
            if (!TextUtils.isEmpty(data.recommend_reason)) {
                recommend.visibility = View.VISIBLE
                recommend.text = data.recommend_reason
            } else {
                // INVISIBLE rather than GONE keeps the badge's space, so cards with and without a
                // reason share the same layout.
                recommend.visibility = View.INVISIBLE
            }

            typeName.text = data.type_name


            val priceStr = d.h(data.price)
            val layoutParams: ViewGroup.MarginLayoutParams = unit.layoutParams as ViewGroup.MarginLayoutParams
            // priceCount takes priority over the string length. With priceCount 6, every card uses
            // sizes 6 and 4 and margin 2, even for a three-character price. With priceCount 0, a
            // three-character price uses 10 and 7, and a four-character one uses 7 and 4.
            when {
                priceCount > 5 -> {
                    price.textSize = d.k(mContext, 6f)
                    unit.textSize = d.k(mContext, 4f)
                    layoutParams.bottomMargin = d.f(mContext, 2f)
                }
                priceStr.length <= 3 -> {
                    price.textSize = d.k(mContext, 10f)
                    unit.textSize = d.k(mContext, 7f)
                    layoutParams.bottomMargin = d.f(mContext, 4f)
                }
                else -> {
                    price.textSize = d.k(mContext, 7f)
                    unit.textSize = d.k(mContext, 4f)
                    layoutParams.bottomMargin = d.f(mContext, 4f)
                }
            }
            // Reassigning layoutParams makes the view request a new layout, so the changed bottom
            // margin takes effect.
            unit.layoutParams = layoutParams
            price.text = priceStr

            val oriTv = tvOriPrice
            val extendTv = tvExtend
            // When price_comments is present it replaces the original price line entirely.
            if (!TextUtils.isEmpty(data.price_comments)) {
                oriTv.visibility = View.GONE
                extendTv.visibility = View.VISIBLE
                extendTv.text = data.price_comments
            } else {
                val oriPriceText = StringBuffer()
                    .append(StringResolver.obtainString(R.string.vip_pay_ori))
                    .append(currency)
                    .append(data.original_price)

                // Assigning paintFlags replaces every other flag with the strike-through flag,
                // which is why anti-aliasing is set again on the paint right after.
                oriTv.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                //抗锯齿
                oriTv.paint.isAntiAlias = true
                oriTv.text = oriPriceText
                // When showHwOnly is true, only HW items are made visible here; when it is false,
                // every item without price_comments shows the original price.
                if (showHwOnly) {
                    if (data.isHwData) {
                        oriTv.visibility = View.VISIBLE
                    }
                } else {
                    oriTv.visibility = View.VISIBLE
                }

                extendTv.visibility = View.GONE
            }
            background.setOnClickListener { onClick(data) }
        }
    }
}
