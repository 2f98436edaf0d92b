/*
 * Keeps static state for the composition pages: an upload callback and the selected images.
 */
package com.obvaro.imgcompress.ui.composition

import com.obvaro.imgcompress.selectImage.ImageInfo

/**
 * 存储合辑页静态对象数据
 */
class CptConfig {
  companion object {
    @JvmField
    var selector: UploadCallback? = null
    @JvmField
    val selectedImages = ArrayList<ImageInfo>()
  }
}
