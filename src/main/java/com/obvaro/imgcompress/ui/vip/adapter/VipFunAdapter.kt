/*
 * Shows VIP feature lines where each list item is a string resource id resolved with getString at
 * bind time; an id that names no string resource makes getString throw.
 */
package com.obvaro.imgcompress.ui.vip.adapter

import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.databinding.ItemVipFunBinding
import com.obvaro.imgcompress.ui.kt.BaseRvAdapter
import com.obvaro.imgcompress.ui.kt.MyViewHolder

class VipFunAdapter(list: MutableList<Int>) : BaseRvAdapter<Int, ItemVipFunBinding>(list, R.layout.item_vip_fun) {
    override fun bindItem(holder: MyViewHolder<ItemVipFunBinding>, position: Int, data: Int) {
        (holder.binding as ItemVipFunBinding).apply {
            text.setText(mContext.getString(data))
        }
    }

}
