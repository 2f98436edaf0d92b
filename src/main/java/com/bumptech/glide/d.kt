/*
 * Stateless helpers that Java calls as static methods through @JvmStatic. The dp and sp converters
 * scale by the device's display metrics. The two text helpers do exact decimal arithmetic with
 * BigDecimal, so no float rounding creeps in.
 */
package com.bumptech.glide

import android.content.Context
import android.util.TypedValue
import java.math.BigDecimal

/**
 * The app's number and size helpers (they stand in Glide's package, where the build put them).
 */
object d {

    /**
     * Decodes the strings that the app hides from a reader; not provided here, so it refuses.
     */
    @JvmStatic
    fun a(encoded: String): ByteArray {
        throw UnsupportedOperationException("hidden string")
    }

    /** dp -> px */
    @JvmStatic
    fun f(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    /** 价格文本：去掉小数末尾的 0，如 "12.00" -> "12"，"9.90" -> "9.9" */
    @JvmStatic
    fun h(price: String?): String {
        if (price.isNullOrEmpty()) return ""
        return try {
            // toPlainString keeps whole numbers readable: "100" strips to 1E+2 and prints back as
            // "100", not "1E+2".
            BigDecimal(price).stripTrailingZeros().toPlainString()
        } catch (e: NumberFormatException) {
            // Non-numeric text, such as "free", comes back unchanged.
            price
        }
    }

    /** 两数相乘，如 ("1080", "0.5") -> "540.0" */
    @JvmStatic
    fun j(first: String, second: String): String = BigDecimal(first).multiply(BigDecimal(second)).toString()

    /** sp -> px，用作文字大小 */
    @JvmStatic
    fun k(context: Context, sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)
}
