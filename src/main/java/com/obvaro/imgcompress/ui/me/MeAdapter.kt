/*
 * Binds each MeToolsType entry of the tool grid into an item_me row: an optional icon, a title
 * resolved through StringResolver, and a click that hands the entry back to the caller's callback.
 */
package com.obvaro.imgcompress.ui.me

import androidx.core.content.ContextCompat
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.config.MeToolsType
import com.obvaro.imgcompress.databinding.ItemMeBinding
import com.obvaro.imgcompress.ui.kt.BaseRvAdapter
import com.obvaro.imgcompress.ui.kt.MyViewHolder
import com.obvaro.imgcompress.ui.kt.PrefUtil
import resource.StringResolver
import java.util.ArrayList

class MeAdapter(list: ArrayList<MeToolsType>, val click: (MeToolsType) -> Unit) : BaseRvAdapter<MeToolsType, ItemMeBinding>(list, R.layout.item_me) {
    override fun bindItem(holder: MyViewHolder<ItemMeBinding>, position: Int, data: MeToolsType) {
        val binding = holder.binding as ItemMeBinding
        // imgSrc 为 -1 时不设置图标
        if (data.imgSrc != -1) {
            binding.iconView.background = ContextCompat.getDrawable(PrefUtil.appContext, data.imgSrc)
        }
        binding.titleText.text = StringResolver.resolve(data.funName)
        // A new listener is set on every bind, so a recycled row always reports the entry it
        // currently shows.
        binding.itemLayout.setOnClickListener { click.invoke(data) }
    }

}
