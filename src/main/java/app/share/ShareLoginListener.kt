/*
 * Resumes a pending share after login: success passes shareFinished to ShareHelper.showShareBoard,
 * and cancel reports the result and calls it at once.
 */
package app.share

import android.app.Activity
import com.obvaro.imgcompress.ui.login.LoginCallback

/**
 * 分享前先登录：登录成功后打开分享面板，取消则记为未登录取消
 */
class ShareLoginListener(val activity: Activity, val shareFinished: () -> Unit) : LoginCallback {
	override fun success() {
		ShareHelper.showShareBoard(activity, shareFinished)
	}

	override fun cancel() {
		ShareHelper.reportShareResult(null, ShareHelper.SHARE_UNLOGIN_CANCEL)
		shareFinished.invoke()
	}
}
