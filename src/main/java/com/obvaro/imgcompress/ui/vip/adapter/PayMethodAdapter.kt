/*
 * Binds one payment-method row per PayTypeModel. pay_type picks the label and icon, isSupport
 * decides whether the row is greyed and its icon tinted, and selected together with isSupport
 * picks the round indicator background. Taps on unsupported rows are dropped, while taps on
 * supported rows go to the click callback, which does nothing by default.
 */
package com.obvaro.imgcompress.ui.vip.adapter

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.databinding.ItemVipPayTypeBinding
import com.obvaro.imgcompress.net.PayTypeModel
import com.obvaro.imgcompress.ui.kt.BaseRvAdapter
import com.obvaro.imgcompress.ui.kt.MyViewHolder
import com.obvaro.imgcompress.ui.kt.PrefUtil
import com.obvaro.imgcompress.ui.kt.UiUtil
import java.util.ArrayList

class PayMethodAdapter(
    list: ArrayList<PayTypeModel>,
    val click: (PayTypeModel) -> Unit = {}
) : BaseRvAdapter<PayTypeModel, ItemVipPayTypeBinding>(list, R.layout.item_vip_pay_type) {

    override fun bindItem(holder: MyViewHolder<ItemVipPayTypeBinding>, position: Int, data: PayTypeModel) {
        val payType = data

        val labelResId: Int
        val iconResId: Int

        // pay_type 1 maps to the Ali label and icon and 2 to the WX ones; any other value keeps
        // the WX icon and leaves the label id at 0.
        when (payType.pay_type) {
            1 -> {
                labelResId = R.string.pay_ali
                iconResId = R.mipmap.icon_pay_ali
            }
            2 -> {
                labelResId = R.string.pay_wx
                iconResId = R.mipmap.icon_pay_weixin
            }
            else -> {
                labelResId = 0
                iconResId = R.mipmap.icon_pay_weixin
            }
        }

        (holder.binding as ItemVipPayTypeBinding).apply {
            label.setText(mContext.getString(labelResId))
            label.apply {
                val colorId =
                    if (payType.isSupport) R.color.black else R.color.faderrGrey
                // Only unsupported rows tint the icon; supported rows keep the icon's own colours
                // while the text still takes colorId.
                val needTint = !payType.isSupport
                val drawableLeft = ContextCompat.getDrawable(PrefUtil.appContext, iconResId)
                if (drawableLeft != null) {
                    // mutate() gives this drawable its own state, so the tint does not carry over
                    // to other users of the same cached icon resource.
                    val mutableDrawable = DrawableCompat.wrap(drawableLeft).mutate()
                    if (needTint) {
                        DrawableCompat.setTintList(
                            mutableDrawable,
                            ContextCompat.getColorStateList(PrefUtil.appContext, colorId)
                        )
                    }
                    // The icon is drawn as a 28 dp square, with 10 dp of padding between it and
                    // the text.
                    val w = UiUtil.dpToPx(28f)
                    val h = w
                    // setCompoundDrawables uses the drawable's existing bounds, so without
                    // setBounds the icon would have zero size.
                    mutableDrawable.setBounds(0, 0, w, h)

                    compoundDrawablePadding = UiUtil.dpToPx(10f)
                    setCompoundDrawables(mutableDrawable, null, null, null)
                }

                setTextColor(ContextCompat.getColor(PrefUtil.appContext, colorId))
            }

            icon.apply {

                // A row looks selected only when it is both selected and supported, so a selected
                // but unsupported type still gets the unselected circle.
                val iconBg =
                    if (payType.isSupport && payType.selected) R.drawable.icon_round_selected else R.drawable.icon_round_unselected
                setBackgroundResource(iconBg)
            }

            container.setOnClickListener {
                // This adapter does not change selected itself, so the callback must update the
                // models and rebind for the indicator to move.
                if (payType.isSupport) click.invoke(payType)
            }
        }
    }
}
