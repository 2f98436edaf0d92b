/*
 * Holds one display row: a label and a possibly null value, with value-based equality and a string
 * form used in debug logs.
 */
package com.obvaro.imgcompress.ui.exif

class ExifModel(
    val name: String = "",
    val value: String? = ""
){
    override fun toString(): String {
        return "ExifModel(name=$name, value=$value)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExifModel) return false

        if (name != other.name) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // A null value hashes as 0, which keeps this consistent with equals.
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }
}
