/*
 * Binds each ToolsType to a grid cell. It loads imgSrc with Glide, resolves funName through
 * StringResolver, and passes a click on the cell's container to onItemClick with that item.
 */
package com.obvaro.imgcompress.ui.home

import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.config.ToolsType
import com.obvaro.imgcompress.databinding.ItemToolIconBinding
import com.obvaro.imgcompress.ui.kt.BaseRvAdapter
import com.obvaro.imgcompress.ui.kt.MyViewHolder
import com.bumptech.glide.Glide
import resource.StringResolver

class IconAdapter(list: MutableList<ToolsType>, val onItemClick: (ToolsType) -> Unit) :
    BaseRvAdapter<ToolsType, ItemToolIconBinding>(list, R.layout.item_tool_icon) {

    override fun bindItem(holder: MyViewHolder<ItemToolIconBinding>, position: Int, data: ToolsType) {
        Glide.with(mContext).load(data.imgSrc).into(holder.binding.icon)
        holder.binding.title.text = StringResolver.getString(data.funName)
        // The listener is set again on every bind, so a recycled holder reports the item now at
        // its position.
        holder.binding.container.setOnClickListener {
            onItemClick.invoke(data)
        }
    }
}
