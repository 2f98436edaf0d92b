/*
 * Receives a permission result. It either shows a dialog that points toward the app settings or
 * reports the denial through onDenied, and the dialog it shows is stored in
 * AppUtils.dialogListener.
 */
package com.obvaro.imgcompress.tool

import androidx.fragment.app.FragmentActivity
import callback.Callback2
import callback.Callback3
import com.solraren.component.BayesLogger
import com.obvaro.imgcompress.R
import dialog.StringResolver
import permission.PermissionCallback

/**
 * 权限请求结果的处理
 */
class PermissionResultHandler(
    val onGranted: Callback2,
    activity: FragmentActivity,
    message: String?,
    onDenied: Callback3,
) : PermissionCallback {

    private val activity: FragmentActivity = activity
    private val message: String? = message
    private val onDenied: Callback3 = onDenied

    /**
     * 为 true 时弹窗引导去应用设置页，否则回调拒绝
     */
    override fun onPermissionResult(granted: Boolean) {
        // granted=true leads to the settings dialog, while false calls onDenied with a fixed text.
        if (granted) {
            toAppSettings()
        } else {
            onDenied.invoke("权限拒绝")
        }
    }

    /**
     * 弹窗引导去应用设置页
     */
    private fun toAppSettings() {
        BayesLogger.debug("bayes_log_permission","-------")
        // Unlike AppUtils.showPermissionDialog, an empty message here also falls back to
        // permission_common. ToAppSettingsListener receives the activity and onDenied.
        AppUtils.dialogListener = StringResolver.showDialog(activity, null,
            null, activity.getString(R.string.permission_no_always),
            message?.takeIf { it.isNotEmpty() } ?: activity.getString(R.string.permission_common),
            false, false,
            ToAppSettingsListener(activity, onDenied)
        )
    }
}
