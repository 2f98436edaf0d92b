/*
 * Clears Glide's disk cache when invoked; it is run as a thread body because Glide only allows
 * clearing its disk cache off the main thread.
 */
package com.obvaro.imgcompress.ui.meinsidepage

import com.bumptech.glide.Glide

class ClearGlideCacheTask(private val activity: SettingActivity) : () -> Unit {

    override fun invoke() {
        clearDiskCache()
    }

    private fun clearDiskCache() {
        Glide.get(activity).clearDiskCache()
    }
}
