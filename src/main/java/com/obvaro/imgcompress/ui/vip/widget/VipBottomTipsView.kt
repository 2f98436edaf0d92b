/*
 * Inflates the pay-tips layout, sets the tip text from the first VipBottomTipsView styleable
 * attribute, and passes page names to the nested ProtocolView whose click listeners hold a
 * reference to it; until setPageSources runs, those fields stay empty.
 */
package com.obvaro.imgcompress.ui.vip.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.databinding.ItemVipPayTipsBinding
import kotlin.properties.Delegates

class VipBottomTipsView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {


    private var binding: ItemVipPayTipsBinding by Delegates.notNull()


    init {
        val view = LayoutInflater.from(context).inflate(R.layout.item_vip_pay_tips, this, false)
        addView(view)
        binding = ItemVipPayTipsBinding.bind(view)
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.VipBottomTipsView,
            0, 0
        )
        try {
            // Index 0 is the first attribute of the styleable; when the attribute is absent this
            // returns null, which setTips ignores, so the layout's own text stays.
            val tips = array.getString(0)
            setTips(tips)
        } finally {
            array.recycle()
        }
    }


    fun setPageSources(sourcePage: String, currentPage: String) {
        binding.protocolView.sourcePage = sourcePage
        binding.protocolView.currentPage = currentPage
    }

    fun setTips(tips: String?) {
        tips?.let {
            binding.mtvTips.text = it
        }
    }
}
