/*
 * The callback of an explanation dialog. A cancel sends the denial text to onDenied and requests
 * nothing. A confirm passes the permissions to the activity's checkStoragePermission, with a
 * PermissionResultHandler holding onGranted, message and onDenied.
 */
package com.obvaro.imgcompress.tool

import androidx.fragment.app.FragmentActivity
import callback.Callback2
import callback.Callback3
import com.solraren.component.activity.BasicActivity

/**
 * 权限说明弹窗结果：确认后显示页面的权限提示（isGranted）并申请权限，结果交给
 * PermissionResultHandler；取消则回调拒绝
 */
class ShowPermissionDialogListener(
    private val isGranted: Callback2?,
    private val activity: FragmentActivity,
    private val permiss: Array<String>,
    private val message: String?,
    private val onGranted: Callback2?,
    private val onDenied: Callback3
) : (Boolean) -> Unit {
    override fun invoke(confirm: Boolean) {
        if (!confirm) {
            onDenied.invoke("权限拒绝")
            return
        }
        // activity must be a BasicActivity or the cast below throws. isGranted runs before the
        // request, whatever its outcome, and a null onGranted becomes an empty callback.
        isGranted?.invoke()
        (activity as BasicActivity).checkStoragePermission(
            permiss,
            PermissionResultHandler(onGranted ?: {}, activity, message, onDenied)
        )
    }
}
