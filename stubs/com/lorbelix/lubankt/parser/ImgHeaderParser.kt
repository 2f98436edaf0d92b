// Stand-in for the LubanKt library's image-header parser interface (package renamed in this app);
// the app's ExifInterfaceImgHeaderParser implements it.
package com.lorbelix.lubankt.parser

import java.io.InputStream

interface ImgHeaderParser {
    fun getType(input: InputStream): ImageType

    fun getOrientation(input: InputStream): Int
}
