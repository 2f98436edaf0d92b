/*
 * Application that owns a single ViewModelStore, set up in onCreate, and serves it as
 * ViewModelStoreOwner so ViewModels obtained through it outlive any one activity; it also keeps a
 * static reference to itself.
 */
package com.solraren.component

import android.app.Application
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Application基类
 */
open class BasicApplication : Application(), ViewModelStoreOwner {

    /**
     * Assigned in onCreate, so calling getViewModelStore before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAppViewModelStore: ViewModelStore

    final override fun getViewModelStore(): ViewModelStore {
        return mAppViewModelStore
    }

    override fun onCreate() {
        super.onCreate()
        mAppViewModelStore = ViewModelStore()
        instance = this
    }

    companion object {
        private lateinit var instance: BasicApplication

        /**
         * Throws UninitializedPropertyAccessException if called before onCreate has run.
         */
        fun getInstance(): BasicApplication {
            return instance
        }

        val DEBUG by lazy {
            false
        }
    }
}
