/*
 * When permissions are granted, opens the share board for the held activity, whether or not every
 * requested permission was granted.
 */
package com.obvaro.imgcompress.ui.vipfree

import android.app.Activity
import com.hjq.permissions.OnPermissionCallback
import app.share.ShareHelper

class ShareGrantCallback(val activity: Activity) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        ShareHelper.showShareBoard(activity, ShareEmptyCallback)

    }

}
