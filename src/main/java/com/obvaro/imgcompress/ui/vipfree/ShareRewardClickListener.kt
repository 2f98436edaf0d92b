/*
 * Handles the share button of ShareVipRewardDialog: dismisses it, reports a page event tagged with
 * the dialog's source page, then opens sharing with a no-op callback.
 */
package com.obvaro.imgcompress.ui.vipfree

import android.view.View
import app.share.ShareHelper
import app.stats.EventLogger

class ShareRewardClickListener(val dialog: ShareVipRewardDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        val sourcePage = dialog.sourcePage
        val currentPage = "7天免费弹窗"
        val dialogType = "邀请新会员-分享链接"
        val buttonType = "event_other"
        //邀请新会员-分享链接
        EventLogger.reportPageEvent(sourcePage, currentPage, dialogType, buttonType)
        ShareHelper.openShare(dialog.activity, sourcePage, "7天免费弹窗", StartShareEmptyCallback)
    }
}
