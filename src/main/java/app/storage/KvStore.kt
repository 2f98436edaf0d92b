package app.storage

import com.google.gson.Gson
import com.tencent.mmkv.MMKV

object KvStore {
    var mmkv: MMKV? = null
    var ready = false

    fun getLong(key: String, def: Long): Long = mmkv?.c(key, def) ?: def

    fun put(value: Any, key: String) {
        mmkv?.run {
            when (value) {
                is String -> i(key, value)
                is Int -> e(value, key)
                is Float -> g(key, value)
                is Boolean -> j(key, value)
                is Long -> h(key, value)
                is Double -> f(key, value)
                else -> i(key, Gson().toJson(value))
            }
        }
    }
}
