package callback

import com.obvaro.imgcompress.selectImage.ImageInfo

/**
 * 图片选中回调：是否选中、图片位置、所在分组位置、图片
 */
typealias SelectCallback = (Boolean, Int, Int, ImageInfo) -> Unit
