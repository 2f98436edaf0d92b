/*
 * Builds an analytics Bundle with the user id, a fixed version name and a local timestamp, logs
 * it, and sends it to HiAnalytics unless debug mode is on. reportPageEvent sends it under the
 * caller's key with an action string naming both pages, while reportLog always sends under
 * "event_log".
 */
package app.stats

import android.os.Bundle
import com.solraren.component.BayesLogger
import com.obvaro.imgcompress.MyApplication
import com.obvaro.imgcompress.ui.kt.BaseApplication
import com.obvaro.imgcompress.ui.login.UserSession
import com.huawei.hms.analytics.HiAnalytics
import java.text.SimpleDateFormat

object EventLogger {
    fun reportPageEvent(sourcePage: String, currentPage: String, eventName: String, key: String) {
        val bundle = Bundle()
        val userInfo = UserSession.loadCachedUser()
        bundle.putString("action", "$eventName(sourcePage：$sourcePage currentPage：$currentPage)")
        // cid is preferred over uid; when both are null, the literal 未登录 is sent.
        bundle.putString("uid", userInfo.cid ?: userInfo.uid ?: "未登录")
        bundle.putString(
            "versionName",
            "1.5.1"
        )
        // The timestamp has second precision and uses the device's default timezone.
        bundle.putString(
            "time",
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis())
        )

        BayesLogger.debug("bayes_log_statistics", "key:$key  ----  $bundle")

        // This check comes after the local log, so debug builds still print the bundle but never
        // send it.
        if (BaseApplication.debugLazy.value) return
        MyApplication.getInstance().run {
            HiAnalytics.getInstance(this).onEvent(key, bundle)
        }
    }

    fun reportLog(eventName: String) {
        val bundle = Bundle()
        val userInfo = UserSession.loadCachedUser()
        bundle.putString("log", eventName)
        bundle.putString("uid", userInfo.cid ?: userInfo.uid ?: "未登录")
        bundle.putString(
            "versionName",
            "1.5.1"
        )
        bundle.putString(
            "time",
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis())
        )

        val key = "event_log"

        BayesLogger.debug("bayes_log_statistics", "key:$key  ----  $bundle")

        if (BaseApplication.debugLazy.value) return
        MyApplication.getInstance().run {
            HiAnalytics.getInstance(this).onEvent(key, bundle)
        }
    }
}
