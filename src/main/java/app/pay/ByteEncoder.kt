/*
 * One stateless call. The flags turn bytes {0xFB, 0xFF} into "-_8" instead of "+/8=", on a single
 * URL-ready line.
 */
package app.pay

import android.util.Base64

/**
 * Encodes bytes (the user id in the invite link) as URL-safe Base64 without padding or line
 * breaks; null or empty input gives "".
 */
object ByteEncoder {
    fun encode(bytes: ByteArray?): String {
        if (bytes == null || bytes.isEmpty()) return ""
        return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }
}
