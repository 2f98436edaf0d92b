/*
 * Carries one image with its compression settings: quality mode at percent 100 by default, or size
 * mode using expectSize, which defaults to 0.
 */
package com.obvaro.imgcompress.ui.zip

import com.solraren.component.activity.base.BaseModel
import com.obvaro.imgcompress.selectImage.ImageInfo

data class ZipModelItem(var imageInfo: ImageInfo,
                        var itemModel: Boolean = true,  // true 表示质量压缩, false表示指定大小压缩
                        var expectSize: Long = 0L,      // 期望压缩后的大小
                        var quantityPercent: Int = 100) : BaseModel()  // 质量压缩的百分比
