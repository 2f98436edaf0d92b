/*
 * Holds the selected images and the per-item compression settings as mutable lists, both empty by
 * default.
 */
package com.obvaro.imgcompress.ui.zip

import com.solraren.component.activity.base.BaseModel
import com.obvaro.imgcompress.selectImage.ImageInfo

data class ZipModel(var imageList: ArrayList<ImageInfo> = ArrayList(),
                    var itemList: ArrayList<ZipModelItem> = ArrayList()) : BaseModel()
