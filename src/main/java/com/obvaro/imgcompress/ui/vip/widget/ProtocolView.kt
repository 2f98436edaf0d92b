/*
 * Inflates the protocol layout as its single child and gives the user-protocol and privacy-policy
 * texts one ProtocolClickListener each, built with this view and index 0 or 1.
 */
package com.obvaro.imgcompress.ui.vip.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.databinding.ItemProtocolBinding
import kotlin.properties.Delegates
import app.protocol.ProtocolClickListener

class ProtocolView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private var binding: ItemProtocolBinding by Delegates.notNull()


    /**
     * Both page fields start empty until VipBottomTipsView.setPageSources assigns them.
     */
    var sourcePage: String = ""
    var currentPage: String = ""

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.item_protocol, this, false)
        addView(view)
        binding = ItemProtocolBinding.bind(view)

        binding.mtvUserProtocol.setOnClickListener(ProtocolClickListener(this, 0))
        binding.mtvPrivacyPolicy.setOnClickListener( ProtocolClickListener(this, 1))
    }
}
