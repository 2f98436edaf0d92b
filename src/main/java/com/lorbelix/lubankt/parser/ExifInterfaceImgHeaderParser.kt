/*
 * Reads only the EXIF orientation from a stream; type detection always reports UNKNOWN.
 */
package com.lorbelix.lubankt.parser

import androidx.exifinterface.media.ExifInterface
import java.io.InputStream

class ExifInterfaceImgHeaderParser : ImgHeaderParser {
    override fun getType(input: InputStream): ImageType {
        return ImageType.UNKNOWN
    }

    override fun getOrientation(input: InputStream): Int {
        // A missing tag gives ORIENTATION_NORMAL; read failures and ORIENTATION_UNDEFINED both map
        // to -1.
        return try {
            ExifInterface(input).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        // 避免异常发生
        } catch (e: Throwable) {
            -1
        }.takeIf {
            it != ExifInterface.ORIENTATION_UNDEFINED
        } ?: -1
    }
}
