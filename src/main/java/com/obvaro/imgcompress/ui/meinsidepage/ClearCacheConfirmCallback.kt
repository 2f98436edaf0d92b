/*
 * Runs when the clear-cache dialog returns. For a false flag, it passes the app's cache directory
 * to e.i on the calling thread, clears Glide's disk cache on a new thread, and resets the shown
 * size.
 */
package com.obvaro.imgcompress.ui.meinsidepage

import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.tool.ImageTool
import kotlin.concurrent.thread

class ClearCacheConfirmCallback(private val activity: SettingActivity) : (Boolean) -> Unit {
    override fun invoke(clearFlag: Boolean) {
        if (clearFlag) {
            return
        }

        // 自己清除缓存目录
        com.bumptech.glide.e.i(ImageTool.getCacheDir(activity))
        // 清除 Glide 缓存目录
        thread(block = ClearGlideCacheTask(activity))

        // This is set right after the thread starts, so the label reads 0kb before Glide's
        // clearing has finished.
        activity.binding.tvClearCacheSize.text = "0kb"
        com.hjq.toast.e.n(activity.getString(R.string.cache_clear_success))
    }
}
