package com.obvaro.imgcompress.ui.kt

import android.content.Context

private const val prefName = "local_data"

/**
 *  本地存储helper
 */
object PrefUtil {
    val appContext = BaseApplication.getInstance()

    /**
     * 将一个key保存为true  不关注value
     */
    fun saveFlag(key: String) {
        // commit writes synchronously and blocks the calling thread until the value is stored on
        // disk.
        val shared = appContext.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        val edit = shared.edit()
        edit.putBoolean(key, true)
        edit.commit()
    }

}
