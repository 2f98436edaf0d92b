/*
 * Binds each ImageInfo in the list to an item_zip_img row: the image is loaded from its path with
 * Glide, its scale type is picked from its aspect ratio, and a click listener is built with code 2
 * and this adapter.
 */
package com.obvaro.imgcompress.ui.zipresult

import android.widget.ImageView
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.databinding.ItemZipImgBinding
import com.obvaro.imgcompress.selectImage.ImageInfo
import com.obvaro.imgcompress.ui.home.HomeViewClickListener
import com.obvaro.imgcompress.ui.kt.BaseRvAdapter
import com.obvaro.imgcompress.ui.kt.MyViewHolder
import com.bumptech.glide.Glide

/** [wideImageCrop] 是否让宽图裁剪填满预览位置。 */
class ResultAdapter(
    val wideImageCrop: Boolean,
    list: MutableList<ImageInfo>,
    val onItemClick: () -> Unit = {},
) : BaseRvAdapter<ImageInfo, ItemZipImgBinding>(list, R.layout.item_zip_img) {

    override fun bindItem(holder: MyViewHolder<ItemZipImgBinding>, position: Int, data: ImageInfo) {
        val info = data
        val view = (holder.binding as ItemZipImgBinding).image
        Glide.with(mContext).load(info.path).into(view)
        // The +1 keeps the division off a zero height, e.g. 300x199 gives 300/200 = 1.5 and is
        // cropped, while 300x200 gives about 1.49 and is fitted; with wideImageCrop false every
        // image is fitted.
        if (wideImageCrop && info.width.toDouble() / (info.height + 1L) >= 1.5) {
            view.scaleType = ImageView.ScaleType.CENTER_CROP
        } else {
            view.scaleType = ImageView.ScaleType.FIT_CENTER
        }
        view.setOnClickListener(HomeViewClickListener(2, this))
    }
}
