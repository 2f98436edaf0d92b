/*
 * Data class that gives an entry's view type, title or photo, to a multi-type adapter; equality
 * depends only on itemType.
 */
package com.obvaro.imgcompress.selectImage

import com.chad.library.adapter.base.entity.MultiItemEntity as MultiTypeItem
import java.io.Serializable

data class PhotoShowMultBean (private val itemType: Int) : Serializable, MultiTypeItem {
    override fun getItemType(): Int {
        return itemType
    }

    companion object {
        const val TYPE_PHOTO_TITLE = 1
        const val TYPE_PHOTO = 2
    }

}
