/*
 * Sets up the application object at process start. It stores itself for getInstance, initializes
 * MMKV behind a double-checked lock on KvStore, binds KvStore to the default MMKV instance, then
 * pre-initializes UMConfigure with the channel from ChannelUtils.
 */
package com.obvaro.imgcompress

import android.app.Activity
import app.storage.KvStore
import com.solraren.component.BasicApplication
import com.obvaro.imgcompress.tool.ChannelUtils
import com.obvaro.imgcompress.ui.kt.BaseApplication
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import java.lang.ref.WeakReference

class MyApplication : BaseApplication() {

    var initialized = false

    override fun onCreate() {
        super.onCreate()
        instance = this
        if (!KvStore.ready) {
            synchronized(KvStore::class.java) {
                // Checked again inside the lock, so a thread that waited on the lock skips
                // initialize if another thread already set ready.
                if (!KvStore.ready) {
                    MMKV.initialize(BasicApplication.getInstance())
                    KvStore.ready = true
                }
            }
        }
        // Runs on every onCreate and only after the guarded block, because defaultMMKV needs MMKV
        // to be initialized first.
        KvStore.mmkv = MMKV.defaultMMKV()
        UMConfigure.preInit(applicationContext, "YOUR_UMENG_APPKEY", ChannelUtils.getChannel())
    }

    // 退出应用：结束记录的全部页面
    fun exitApp() {
        finishAll()
    }

    // 页面经 onNewIntent 回到前台，记为当前页面
    fun onActivityNewIntent(activity: Activity) {
        lastActivity = WeakReference(activity)
    }

    companion object {
        /**
         * Because this is lateinit, getInstance throws UninitializedPropertyAccessException if it
         * is called before onCreate runs.
         */
        private lateinit var instance: MyApplication
        fun getInstance(): MyApplication {
            return instance
        }
    }

}
