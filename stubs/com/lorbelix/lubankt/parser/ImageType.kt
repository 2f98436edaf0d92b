// Stand-in for the LubanKt library's image types (package renamed in this app).
package com.lorbelix.lubankt.parser

enum class ImageType {
    JPEG, PNG, WEBP, GIF, UNKNOWN
}
