/*
 * Open base for entries in a multi-type adapter; it returns the itemType given to its constructor,
 * and the constants name the photo and banner kinds.
 */
package com.obvaro.imgcompress.selectImage

import com.chad.library.adapter.base.entity.MultiItemEntity as MultiTypeItem
import java.io.Serializable

open class PhotoMultBeans (private val itemType: Int) : Serializable, MultiTypeItem {
    override fun getItemType(): Int {
        return itemType
    }

    companion object {
        const val TYPE_PHOTO = 1
        const val TYPE_BANNER = 2
    }

}
