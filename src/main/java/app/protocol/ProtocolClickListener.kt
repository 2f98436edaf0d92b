/*
 * Opens a bundled HTML agreement page from the app's assets when a protocol link is tapped, then
 * logs a page event with the ProtocolView's source and current page names. Mode 0 opens the user
 * agreement and any other value opens the privacy policy, with the file name taken from a string
 * resource.
 */
package app.protocol

import android.view.View
import com.solraren.component.BasicApplication
import com.solraren.component.R
import com.solraren.component.util.ClickUtils
import com.obvaro.imgcompress.ui.kt.UiUtil
import com.obvaro.imgcompress.ui.vip.widget.ProtocolView
import app.stats.EventLogger

/**
 * mode : 0: 用户协议点击，1：隐私协议点击
 */
class ProtocolClickListener(val view: ProtocolView, val mode: Int) : View.OnClickListener {
	override fun onClick(v: View?) {
		when (mode) {
			0 -> {
				// Quick repeat taps are ignored, so neither the page nor the event fires twice.
				if (!ClickUtils.isFastClick()) {
					UiUtil.openWebPage(
						"file:///android_asset/protocol/" + BasicApplication.getInstance().getString(R.string.user_protocol) + ".html"
					)
					EventLogger.reportPageEvent(
						view.sourcePage,
						view.currentPage,
						"vip页面-用户协议点击",
						"event_other"
					)
				}
			}
			else -> {
				if (!ClickUtils.isFastClick()) {
					UiUtil.openWebPage(
						"file:///android_asset/protocol/" + BasicApplication.getInstance().getString(R.string.privacy_protocol) + ".html"
					)
					EventLogger.reportPageEvent(
						view.sourcePage,
						view.currentPage,
						"vip页面-隐私协议点击",
						"event_other"
					)
				}
			}
		}
	}
}
