/*
 * Shows the promoted apps as item_me_own_app rows, loading each icon resource with Glide and
 * filling in title and description; a click on a row passes that row's OwnAppModel to the caller's
 * callback.
 */
package com.obvaro.imgcompress.ui.me

import androidx.core.view.isGone
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.databinding.ItemMeOwnAppBinding
import com.obvaro.imgcompress.ui.kt.BaseRvAdapter
import com.obvaro.imgcompress.ui.kt.MyViewHolder
import com.obvaro.imgcompress.ui.kt.OwnAppModel
import com.bumptech.glide.Glide
import java.util.ArrayList

class OwnAppAdapter(list: ArrayList<OwnAppModel>, val onClick: (OwnAppModel) -> Unit) :
    BaseRvAdapter<OwnAppModel, ItemMeOwnAppBinding>(list, R.layout.item_me_own_app) {

    override fun bindItem(holder: MyViewHolder<ItemMeOwnAppBinding>, position: Int, data: OwnAppModel) {

        Glide.with(mContext)
            .load(data.iconRes)
            .into((holder.binding as ItemMeOwnAppBinding).iconView)

        (holder.binding as ItemMeOwnAppBinding).titleText.text = data.title
        (holder.binding as ItemMeOwnAppBinding).descText.text = data.desc

        // 第一项隐藏
        (holder.binding as ItemMeOwnAppBinding).dividerView.isGone = position == 0
        (holder.binding as ItemMeOwnAppBinding).itemLayout.setOnClickListener { onClick.invoke(data) }
    }

}
