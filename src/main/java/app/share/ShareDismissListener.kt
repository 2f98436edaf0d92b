/*
 * Runs the supplied share-finished callback whenever the share popup is dismissed.
 */
package app.share

import android.widget.PopupWindow

/**
 * 判断分享是否结束的监听
 */
class ShareDismissListener(val shareFinished: () -> Unit) : PopupWindow.OnDismissListener {
	override fun onDismiss() {
		shareFinished.invoke()
	}
}
