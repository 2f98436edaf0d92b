package com.obvaro.imgcompress

import app.storage.KvStore
import com.solraren.component.BasicApplication
import com.obvaro.imgcompress.tool.ChannelUtils
import com.obvaro.imgcompress.ui.kt.BaseApplication
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure

class MyApplication : BaseApplication() {

    private var initialized = false
    /**
     * The initialized field is never read in this method.
     */
    override fun onCreate() {
        super.onCreate()
        instance = this
        // Double-checked so MMKV.initialize runs once even if another path sets KvStore up
        // concurrently.
        if (!KvStore.ready) {
            synchronized(KvStore::class.java) {
                if (!KvStore.ready) {
                    MMKV.initialize(BasicApplication.getInstance())
                    KvStore.ready = true
                }
            }
        }
        // Reassigned on every onCreate, after initialization is guaranteed.
        KvStore.mmkv = MMKV.m()
        UMConfigure.preInit(applicationContext, "YOUR_UMENG_APPKEY", ChannelUtils.getChannel())
    }

    companion object {
        /**
         * Set in onCreate; calling getInstance before that throws.
         */
        private lateinit var instance: MyApplication
        fun getInstance(): MyApplication {
            return instance
        }
    }

}
