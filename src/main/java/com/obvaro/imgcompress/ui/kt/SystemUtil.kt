/*
 * Wraps app-wide helpers around one lazily resolved MyApplication context: a version lookup,
 * opening a store page, a message helper and display metrics cached on first read. openMarket
 * picks the store scheme from the channel and falls back to showToast plus an error log when
 * starting the store activity throws.
 */
package com.obvaro.imgcompress.ui.kt

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.solraren.component.BayesLogger
import com.obvaro.imgcompress.MyApplication
import com.obvaro.imgcompress.tool.ChannelUtils

/**
 * 该类主要用于获取安卓系统中的一些基本信息，如版本号，屏幕宽度，屏幕高度，屏幕密度， Context 等，以及显示 Toast 和跳转到应用市场等基本操作。
 */
object SystemUtil {
    private val appContext: Context by lazy { MyApplication.getInstance() }

    /**
     * 获取版本号
     * @return 当前应用的版本名
     */
    fun getVersionName(): String {
        val context = appContext
        val packageName = context.packageName
        val info = packageName?.let {
            try {
                // getPackageInfo throws for an unknown package; any exception is swallowed here,
                // and both a failed lookup and a null versionName make the method return an empty
                // string.
                context.packageManager.getPackageInfo(it, 0)
            } catch (e: Exception) {
                null
            }
        }
        return info?.versionName ?: ""
    }

    /**
     * 打开应用市场
     */
    fun openMarket(context: Context?, packageName: String) {
        // A null context returns silently, with no toast and no log.
        if (context == null) return
        val uri =
            if (ChannelUtils.getChannel() == "honor") {
                Uri.parse("honormarket://details?id=$packageName")
            } else {
                Uri.parse("market://details?id=$packageName")
            }

        try {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // If no installed app handles the link, startActivity throws and the catch below shows
            // the message.
            context.startActivity(intent)
        } catch (e: Exception) {
            showToast("您的手机没有安装Android应用市场")
            BayesLogger.error("app_log", e.message)
        }
    }

    /**
     * 显示Toast
     */
    fun showToast(text: String) {
        com.hjq.toast.e.n(text.toString())
    }

    /** 获取屏幕宽度 */
    val screenWidth: Int by lazy {
        // Read once on first access and then cached, so a later rotation or resize does not change
        // it; screenHeight and dpi behave the same way.
        appContext.resources.displayMetrics.widthPixels
    }

    /** 获取屏幕高度 */
    val screenHeight: Int by lazy {
        appContext.resources.displayMetrics.heightPixels
    }

    /** 获取屏幕密度 */
    val dpi: Int by lazy {
        appContext.resources.displayMetrics.densityDpi
    }
}
