/*
 * Starts WeChat (type 0) or QQ (any other type) authorization from the login page with the given
 * UMShareAPI and listener, but only after checkNetworkAndAgreement passes; the results arrive in
 * that listener.
 */
package com.obvaro.imgcompress.ui.login

import android.view.View
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

class ThirdPartyLoginClickListener(
    private val activity: LoginActivity,
    private val shareApi: UMShareAPI,
    private val authListener: LoginAuthListener,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // 0: WeChat, otherwise QQ
        when (type) {
            0 -> {
                // A failed check ends the tap with nothing started.
                if (activity.checkNetworkAndAgreement()) {
                    shareApi.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, authListener)

                }
            }

            else -> {
                if (activity.checkNetworkAndAgreement()) {
                    shareApi.getPlatformInfo(activity, SHARE_MEDIA.QQ, authListener)
                }
            }
        }
    }
}
