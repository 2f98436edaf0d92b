package com.obvaro.imgcompress.ui.composition

import android.Manifest
import android.view.View
import com.obvaro.imgcompress.R
import com.hjq.permissions.XXPermissions
import com.obvaro.imgcompress.tool.AppUtils

/**
 * Type selects the action and the class target must match: 0 and 1 need CompositionFragment,
 * anything else ScanActivity.
 */
class ClickListener(private val type: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(type) {
            0 -> {
                val t = target as CompositionFragment
                // A null or empty list opens nothing.
                if ((t.opusList?.size ?: 0) > 0) {
                    OpusActivity.startOpusActivity(t.activity, t.pageName, "-1", 0)
                }
            }
            1 -> {
                val t = target as CompositionFragment
                CompositionFragment.showGuideDialog(t.mActivity, true)
            }
            else -> {
                val t = target as ScanActivity
                if (XXPermissions.isGranted(t, Manifest.permission.CAMERA)) {
                    t.startScan()
                } else {
                    // Set before the dialog is shown so the activity knows a camera permission
                    // request is pending when it resumes.
                    t.awaitingPermission = true
                    AppUtils.showPermissionDialog(
                        t.checkPermissionBeforeScan1(),
                        t,
                        arrayOf(Manifest.permission.CAMERA),
                        t.getString(R.string.go_setting_camera_permission),
                        t.checkPermissionBeforeScan2(),
                        t.checkPermissionBeforeScan3()
                    )
                }
            }
        }
    }
}
