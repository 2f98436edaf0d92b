/*
 * Base Application that publishes itself as a static instance in onCreate and registers the
 * lifecycle callbacks that drive foreground tracking. It also keeps an activity list with helpers
 * to finish all of them or all but one. The companion holds the counters and the last-activity
 * reference that those callbacks write. updateForeground turns those counters into a foreground
 * flag and stores a timestamp when the app goes to the background.
 */
package com.obvaro.imgcompress.ui.kt

import android.app.Activity
import app.storage.KvStore
import com.solraren.component.BasicApplication
import com.solraren.component.BayesLogger
import com.hjq.toast.ToastUtils
import java.lang.ref.WeakReference

open class BaseApplication : BasicApplication() {
    val activities = ArrayList<Activity>()
    fun finishAll() {
        // Every listed activity is finished first, then the list is emptied.
        activities.forEach { it.finish() }
        activities.clear()
    }

    // 移除其他的，只保存当前公开的activity
    fun finishOthers(activity: Activity) {
        if (activities.size > 0) {
            BayesLogger.debug("bayes_log", activities.toString())
            // Iterates over a copy, so removing from `activities` inside the loop does not throw
            // ConcurrentModificationException; the kept activity stays in the list.
            activities.toList().forEach {
                if (it != activity) {
                    activities.remove(it)
                    it.finish()
                }
            }
        }
        BayesLogger.debug("bayes_log", activities.toString())
    }

    override fun onCreate() {
        super.onCreate()
        // getInstance throws UninitializedPropertyAccessException if it is called before this line
        // runs.
        instance = this
        //初始化Toast
        ToastUtils.init(this)
        //生命周期监听
        registerActivityLifecycleCallbacks(BaseActivityLifecycleCallbacks())
    }

    companion object {
        private lateinit var instance: BaseApplication
        fun getInstance(): BaseApplication {
            return instance
        }
        var lastActivity: WeakReference<Activity>? = null
        var startedCount = 0
        var stoppedCount = 0
        var inForeground = false
        val debugLazy = lazy { false }
        fun updateForeground(_inForeground: Boolean) {
            // Only real transitions are handled, so repeated calls with the same state neither log
            // nor write anything.
            if (inForeground != _inForeground) {
                BayesLogger.debug(
                    "bayes_log", "applicationLifeCycle " +
                            " 系统监测到应用程序" +
                            " 正在 从 " +
                            (if (inForeground) "前台" else "后台") +
                            " 切换到 " +
                            (if (_inForeground) "前台" else "后台") + " "
                )
                // Checked before the assignment below, so true here means the app is moving from
                // foreground to background.
                if (inForeground) {
                    //如果之前是在前台进入后台，记录时间（其他页面记为-1）
                    val currentTime = System.currentTimeMillis() / 1000
                    val lastPage = lastActivity?.get()?.javaClass?.simpleName
                    // Stores the second count only when the last started activity is unknown or is
                    // one of the two named classes; any other page stores -1.
                    KvStore.put(
                        if (lastPage == null || lastPage == "MainActivity" ||
                            lastPage == "Stub_Standard_Portrait_Activity"
                        )
                            currentTime
                        else -1L,
                        "start_time_from_foreground_to_background"
                    )
                }
                inForeground = _inForeground
            }
        }
    }
}
