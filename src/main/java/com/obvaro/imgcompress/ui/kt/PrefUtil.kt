/*
 * Stores and reads boolean flags in one private shared-preferences file named by prefName,
 * resolving the application context again on every access.
 */
package com.obvaro.imgcompress.ui.kt

import android.content.Context

/**
 *  本地存储helper
 */
object PrefUtil {
    const val prefName = "local_data"
    /**
     * A getter, so BaseApplication.getInstance() runs on each read; UiUtil.openWebPage also uses
     * it to start activities.
     */
    val appContext get() = BaseApplication.getInstance()

    /**
     * 将一个key保存为true  不关注value
     */
    fun saveFlag(key: String) {
        val shared = appContext.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        val edit = shared.edit()
        edit.putBoolean(key, true)
        // commit() writes synchronously on the calling thread, and its success result is ignored.
        edit.commit()
    }

    /**
     * 读取一个 key 的标记，没有保存过时返回 def
     */
    fun getBoolean(key: String, def: Boolean): Boolean {
        return appContext.getSharedPreferences(prefName, Context.MODE_PRIVATE).getBoolean(key, def)
    }

}
