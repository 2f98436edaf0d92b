/*
 * Stateless Java-callable helpers for copying, clearing and sizing files, building a working path
 * under the cache directory, and sending one login event name to EventLogger.
 */
package com.bumptech.glide

import app.stats.EventLogger
import com.solraren.component.BasicApplication
import java.io.File

/**
 * The app's file helpers and login report (they stand in Glide's package, where the build put them).
 */
object e {

    /** 复制文件 src -> dst */
    @JvmStatic
    fun h(src: String?, dst: String?) {
        // Overwrite is on, so an existing dst is replaced; a null argument throws from !!.
        File(src!!).copyTo(File(dst!!), true)
    }

    /** 删除目录下的全部内容 */
    @JvmStatic
    fun i(dir: File?) {
        // Only the contents are deleted, and dir itself stays. A null dir or one that is not a
        // directory does nothing.
        dir?.listFiles()?.forEach { it.deleteRecursively() }
    }

    /** 目录（或文件）大小，字节 */
    @JvmStatic
    fun j(dir: File?): Long = dir?.walkTopDown()?.filter { it.isFile }?.sumOf { it.length() } ?: 0L

    /** 处理用的副本路径：应用缓存目录下的同名文件 */
    @JvmStatic
    fun k(path: String?): String {
        val dir = File(BasicApplication.getInstance().cacheDir, "work")
        dir.mkdirs()
        // Only the file name is kept, so sources with the same name in different folders get the
        // same path.
        return File(dir, File(path!!).name).path
    }

    /** 登录事件上报；platform 1 QQ，2 微信，4 华为 */
    @JvmStatic
    fun l(sourcePage: String, currentPage: String, platform: Int, success: Boolean, reason: String?) {
        // For example, platform 2 failing with "timeout" gives "登录-2-失败:timeout".
        val name = "登录-$platform-" + (if (success) "成功" else "失败:$reason")
        EventLogger.reportPageEvent(sourcePage, currentPage, name, "event_login")
    }
}
