/*
 * Starts a share flow and reports its outcomes as analytics events. openShare saves the source and
 * current page names in this object's shared fields. It then sends an unbound user to login
 * through ShareLoginListener, or opens the share board directly. reportShareResult reads those
 * same fields later, so openShare must run first for events to carry the right pages.
 */
package app.share

import android.app.Activity
import app.pay.ByteEncoder
import app.stats.EventLogger
import com.obvaro.imgcompress.ui.login.LoginActivity
import com.obvaro.imgcompress.ui.login.LoginConfig
import com.obvaro.imgcompress.ui.login.UserSession
import com.obvaro.imgcompress.ui.vip.hw.HWProductShareCallback
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.shareboard.ShareBoardConfig

/**
 * 友盟第三方分享
 */
object ShareHelper {
	var sourcePage : String = ""
	var currentPage : String = ""
	fun reportShareResult(media: SHARE_MEDIA?, type: Int) {
		// The label is prefix, outcome, media name and VIP flag; an unknown type adds no outcome,
		// and a null media appends "null".
		val sb = StringBuffer("分享链接邀请新用户-")
		when (type) {
			SHARE_SUCCESS -> {
				sb.append("成功-")
			}
			SHARE_FAIL -> {
				sb.append("失败-")
			}
			SHARE_CANCEL -> {
				sb.append("取消-")
			}
			SHARE_UNLOGIN_CANCEL -> {
				sb.append("未登录取消-")
			}
		}
		sb.append(media?.toString())
			.append(if(UserSession.loadCachedUser().isVip) "VIP" else "非VIP")
		EventLogger.reportPageEvent(
			sourcePage, currentPage, sb.toString(), "event_other")
	}

	const val SHARE_SUCCESS = 1
	const val SHARE_FAIL = 2
	const val SHARE_CANCEL = 3
	const val SHARE_UNLOGIN_CANCEL = 4

	/**
	 * 显示分享的弹框
	 */
	fun showShareBoard(activity: Activity, shareFinished: () -> Unit) {
		// The link carries the cached user's cid after encoding; when cid is null, null is passed
		// to the encoder.
		val cid = UserSession.loadCachedUser().cid?.toByteArray()
		val url = "https://www.share-host.example/app-share/?userId=${ByteEncoder.encode(cid)}&um_from_appkey=UMENG_APP_KEY"
		ShareAction(activity)
			.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
			.setShareboardclickCallback(HWProductShareCallback(url, activity, shareFinished))
			.open(
				ShareBoardConfig().apply {
					// Closing the board also calls shareFinished, alongside the
					// HWProductShareCallback that receives the same callback.
					setOnDismissListener(ShareDismissListener(shareFinished))
				}
			)
	}

	fun openShare(activity: Activity, sourcePage : String, currentPage : String, shareFinished: () -> Unit) {
		this.sourcePage = sourcePage
		this.currentPage = currentPage
		if (!UserSession.isBound()) {
			LoginConfig.mLoginResultListener = ShareLoginListener(activity, shareFinished)
			LoginActivity.start(activity, currentPage, false)
		} else {
			showShareBoard(activity, shareFinished)
		}
	}
}
