/*
 * A plain holder with no logic; the fields start as null, null and 0.
 */
package com.obvaro.imgcompress.selectImage

/**
 * One row of the album group list: cover image, group name and image count.
 */
class ImgGroupTitle {
    var img: ImageInfo? = null
    var title: String? = null
    var size: Int = 0
}
