/*
 * Receives the share outcome from Umeng, logs it for debugging and reports it through
 * ShareHelper.reportShareResult. It then calls shareFinished on result, cancel or error, while
 * start only logs.
 */
package app.share

import android.app.Activity
import com.solraren.component.BayesLogger
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.ui.vipfree.ShareGrantCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hjq.toast.e
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * 分享结果回调
 */
class ShareResultListener(val activity: Activity, val shareFinished: () -> Unit) :
	UMShareListener {
	override fun onResult(share_media: SHARE_MEDIA) {
		BayesLogger.debug("fu_fu", "result $share_media")
		shareFinished.invoke()
		ShareHelper.reportShareResult(share_media, ShareHelper.SHARE_SUCCESS)
	}

	override fun onCancel(share_media: SHARE_MEDIA) {
		BayesLogger.debug("fu_fu", "onCancel $share_media")
		ShareHelper.reportShareResult(share_media, ShareHelper.SHARE_CANCEL)
		shareFinished.invoke()
	}

	override fun onStart(share_media: SHARE_MEDIA) {
		BayesLogger.debug("fu_fu", "start $share_media")
	}

	override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
		ShareHelper.reportShareResult(share_media, ShareHelper.SHARE_FAIL)
		BayesLogger.debug("fu_fu", "error $share_media . ${throwable.message}")
		var ext = ""
		// When the error message contains "2004" and storage permission is missing, a hint is
		// added to the failure toast and storage permission is requested, with ShareGrantCallback
		// handling the answer.
		if(throwable.message?.contains("2004") == true && !XXPermissions.isGranted(activity, Permission.Group.STORAGE)) {
			ext = activity.getString(R.string.no_permission_download)
			XXPermissions.with(activity)
				.permission(Permission.Group.STORAGE)
				.request(ShareGrantCallback(activity))
		}
		// The failure toast is shown on every error, and ext stays empty unless the permission
		// branch ran.
		e.n(activity.getString(R.string.share_fail) + ext)
		shareFinished.invoke()
	}
}
