/*
 * Binds each ExifModel in the given list to an item_exif row through BaseRvAdapter, putting the
 * model's two strings into the row's text views.
 */
package com.obvaro.imgcompress.ui.exif

import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.databinding.ItemExifBinding
import com.obvaro.imgcompress.ui.kt.BaseRvAdapter
import com.obvaro.imgcompress.ui.kt.MyViewHolder

class ExifAdapter(val items2: MutableList<ExifModel>) :
    BaseRvAdapter<ExifModel, ItemExifBinding>(items2, R.layout.item_exif) {
    override fun bindItem(holder: MyViewHolder<ItemExifBinding>, position: Int, data: ExifModel) {
        (holder.binding as ItemExifBinding)
        holder.binding.valueText.text = data.name
        holder.binding.keyText.text = data.value
    }

}
