/*
 * Dismisses the share-reward dialog on click; mode 0 also logs a give-up event with the dialog's
 * source page, and any other mode only closes it.
 */
package app.share

import android.view.View
import app.stats.EventLogger
import com.obvaro.imgcompress.ui.vipfree.ShareVipRewardDialog

/**
 * mode : 0：放弃领取，其他：关闭弹窗
 */
class RewardDialogClickListener(val dialog : ShareVipRewardDialog, val mode : Int) :
	View.OnClickListener {
	override fun onClick(v: View?) {
		when (mode) {
			0 -> {
					dialog.dismiss()
					EventLogger.reportPageEvent(
						dialog.sourcePage, "7天免费弹窗", "点击放弃领取", "event_other")
			}
			else -> {
					dialog.dismiss()
			}
		}
	}
}
