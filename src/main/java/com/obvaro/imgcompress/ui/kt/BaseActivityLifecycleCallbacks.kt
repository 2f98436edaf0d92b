/*
 * Records the most recently started activity and counts every start and stop in BaseApplication's
 * companion, then asks it to re-evaluate the foreground flag. For example, launching A gives
 * started 1 and stopped 0, so the app is in the foreground. A opening B gives 2 and 0, then 2 and
 * 1 once A stops, still foreground. Pressing home stops B, giving 2 and 2, which is background.
 */
package com.obvaro.imgcompress.ui.kt

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

// 通过启动与停止的计数判断应用是否处于前台
open class BaseActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks{
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }
    override fun onActivityStarted(activity: Activity) {
        // A weak reference lets the activity be garbage-collected after it is destroyed; readers
        // must handle get() returning null.
        BaseApplication.lastActivity = WeakReference(activity)
        BaseApplication.startedCount ++
        BaseApplication.updateForeground(BaseApplication.startedCount > BaseApplication.stoppedCount)
    }

    override fun onActivityStopped(activity: Activity) {
        BaseApplication.stoppedCount ++
        BaseApplication.updateForeground(BaseApplication.startedCount > BaseApplication.stoppedCount)
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

}
