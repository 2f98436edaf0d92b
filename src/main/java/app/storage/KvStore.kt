/*
 * Wraps an MMKV instance that must be assigned before use; while mmkv is null, reads return the
 * default and writes are dropped.
 */
package app.storage

import com.google.gson.Gson
import com.tencent.mmkv.MMKV

object KvStore {
    var mmkv: MMKV? = null
    var ready = false

    fun getLong(key: String, def: Long): Long = mmkv?.decodeLong(key, def) ?: def

    /**
     * Strings and primitives are stored natively; any other type is stored as its Gson JSON
     * string.
     */
    fun put(value: Any, key: String) {
        mmkv?.run {
            when (value) {
                is String -> encode(key, value)
                is Int -> encode(key, value)
                is Float -> encode(key, value)
                is Boolean -> encode(key, value)
                is Long -> encode(key, value)
                is Double -> encode(key, value)
                else -> encode(key, Gson().toJson(value))
            }
        }
    }
}
