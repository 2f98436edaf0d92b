/*
 * Builds a package-scheme URI from the activity's own package name and opens the system app
 * details screen for it. onDenied is called only on cancel or when that screen cannot be started.
 */
package com.obvaro.imgcompress.tool

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import callback.Callback3
import com.solraren.component.BayesLogger

/**
 * 权限被永久拒绝后的引导弹窗结果：确认去应用设置页，取消则回调拒绝
 */
class ToAppSettingsListener(
    private val activity: Activity,
    private val onDenied: Callback3
) : (Boolean) -> Unit {
    override fun invoke(confirm: Boolean) {
        if (!confirm) {
            onDenied.invoke("权限拒绝")
            return
        }
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", activity.packageName, null)
            activity.startActivity(intent)
        } catch (e: Exception) {
            BayesLogger.error("bayes_log_permission", e.message)
            onDenied.invoke("权限拒绝")
        }
    }
}
