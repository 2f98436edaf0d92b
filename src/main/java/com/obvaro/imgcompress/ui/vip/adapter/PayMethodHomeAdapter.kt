/*
 * Renders payment methods on the home pay screen and owns single-choice selection among them. A
 * tap on a supported row goes to selectPayType, which marks only the matching models in mData as
 * selected, logs a page event with the source and current page names, calls the click callback and
 * redraws every row. On the next bind, convert shows the selected supported row with a highlighted
 * background and title colour.
 */
package com.obvaro.imgcompress.ui.vip.adapter

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.stats.EventLogger
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.net.PayTypeModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PayMethodHomeAdapter(
    val sourcePage: String,
    val currentPage: String,
    val click: (PayTypeModel) -> Unit = {}
) : BaseQuickAdapter<PayTypeModel, BaseViewHolder>(R.layout.item_vip_pay_type_home) {

    override fun convert(helper: BaseViewHolder?, item: PayTypeModel?) {
        // The nullable parameters follow the BaseQuickAdapter signature; a null holder or item
        // leaves the row unbound.
        if (helper == null || item == null) return
        val titleTv = helper.itemView.findViewById<AppCompatTextView>(R.id.tvTitle)
        val iconIv = helper.itemView.findViewById<AppCompatImageView>(R.id.ivIcon)

        val labelResId: Int
        val iconResId: Int

        // This uses the same code mapping as PayMethodAdapter: 1 is Ali, 2 is WX, and anything
        // else gets the WX icon and label id 0.
        when (item.pay_type) {
            1 -> {
                labelResId = R.string.pay_ali
                iconResId = R.mipmap.icon_pay_ali
            }
            2 -> {
                labelResId = R.string.pay_wx
                iconResId = R.mipmap.ic_pay_wx
            }
            else -> {
                labelResId = 0
                iconResId = R.mipmap.ic_pay_wx
            }
        }

        titleTv.setText(mContext.getString(labelResId))
        iconIv.setImageResource(iconResId)
        titleTv.setTextColor(
            ContextCompat.getColor(
                mContext,
                if (item.isSupport && item.selected) R.color.color_1F4968 else R.color.color_777878
            )
        )

        helper.itemView.apply {
            setBackgroundResource(if (item.isSupport && item.selected) R.drawable.shape_bg_cf5fccd_r6 else R.drawable.shape_bg_ceff1f2_r6)

            setOnClickListener { if (item.isSupport) selectPayType(item,this@PayMethodHomeAdapter) }
        }
    }

    companion object {
        /**
         * Selection compares each model with item using equals, so every model equal to item is
         * marked selected, and none is if item is absent from mData. The isSupport check makes
         * direct calls on unsupported items do nothing.
         */
        fun selectPayType(item: PayTypeModel, payMethodHomeAdapter: PayMethodHomeAdapter) {
            if (item.isSupport) {
                payMethodHomeAdapter.mData.forEach {
                    it.selected = it == item
                }
                EventLogger.reportPageEvent(payMethodHomeAdapter.sourcePage, payMethodHomeAdapter.currentPage,
                    "支付方式选择-"+item.pay_type_name,
                    "event_vip")
                // The callback runs before notifyDataSetChanged, so it sees the updated selected
                // flags while the rows still show the old state.
                payMethodHomeAdapter.click.invoke(item)
                payMethodHomeAdapter.notifyDataSetChanged()
            }
        }
    }
}
