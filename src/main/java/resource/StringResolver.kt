/*
 * Four names for one lookup, each returning the application's string for id. @JvmStatic lets Java
 * call them as static methods.
 */
package resource

import androidx.annotation.StringRes
import com.solraren.component.BasicApplication

/**
 * 字符串资源 id -> 文本（应用的 Resources）
 */
object StringResolver {

    @JvmStatic
    fun getString(@StringRes id: Int): String = BasicApplication.getInstance().getString(id)

    @JvmStatic
    fun resolve(@StringRes id: Int): String = getString(id)

    @JvmStatic
    fun fString(@StringRes id: Int): String = getString(id)

    @JvmStatic
    fun obtainString(@StringRes id: Int): String = getString(id)
}
