/*
 * Reads the CHANNEL entry from the app's manifest meta-data and saves a non-empty result to
 * KvStore. isValidChannel runs this whole read-and-save path on every call, then rejects "null",
 * the empty string and huawei.
 */
package com.obvaro.imgcompress.tool

import android.content.pm.PackageManager
import com.solraren.component.BayesLogger
import com.obvaro.imgcompress.MyApplication
import app.storage.KvStore

object ChannelUtils2 {
    fun getChannelFromMetaData(): String? {
        //从 PackageManager 中获取渠道号
        try {
            // An exception or a missing meta-data bundle falls through to the empty-string return.
            // A bundle without CHANNEL makes getString, and so this method, return null.
            val applicationInfo = MyApplication.getInstance().packageManager.getApplicationInfo(
                MyApplication.getInstance().packageName,
                PackageManager.GET_META_DATA
            )
            val metaData = applicationInfo.metaData
            if (metaData != null) {
                return metaData.getString("CHANNEL")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        BayesLogger.debug(
            "install_channel",
            "install_channel:" + "    " + " "
        )
        return ""
    }

    fun getAndSaveChannel(): String {
        val channelName = getChannelFromMetaData()
        // Only non-empty channels are written to the store. Null becomes "" in the return value,
        // so callers never receive null.
        if (!channelName.isNullOrEmpty()) {
            BayesLogger.debug(
                "install_channel",
                "install_channel:" + channelName + "    " + " "
            )
            // 保存到本地
            KvStore.put(channelName, "SP_UMENG_CHANNEL")
        }
        BayesLogger.debug(
            "install_channel",
            "install_channel:" + channelName + "    " + " "
        )
        return channelName ?: ""
    }

    /**
     * 渠道号不为空、不是 "null" 且不是 huawei 时返回 true
     */
    fun isValidChannel(): Boolean {
        val name = getAndSaveChannel()
        return name != "null" && name != "" && name != "huawei"
    }
}
