/*
 * Carries out one VipDialog button's action, chosen by the code given at construction. For codes 0
 * to 2 extra is cast to Activity, and for any other code it is cast to an (Int) -> Unit callback,
 * so the creator must pass the matching type. Each path first logs an event through
 * dialog.trackEvent.
 */
package com.obvaro.imgcompress.ui.zipresult

import android.app.Activity
import com.obvaro.imgcompress.ui.login.LoginActivity
import com.obvaro.imgcompress.ui.login.LoginConfig
import com.obvaro.imgcompress.ui.vip.BuyVipConfig
import com.obvaro.imgcompress.ui.vip.activity.VipPayActivity
import app.share.ShareHelper

class VipDialogClickListener(private val dialog: VipDialog, private val extra: Any, private val action: Int) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {
        when (action) {
            0 -> {
                val activity = extra as Activity
                dialog.trackEvent("点击邀请好友得会员")
                // The dialog is hidden rather than dismissed, and dialog::show is handed to
                // openShare so it can return.
                dialog.hide()
                ShareHelper.openShare(activity, dialog.mSourcePage, dialog.currentPage, dialog::show)
            }
            1 -> {
                val activity = extra as Activity
                dialog.trackEvent("点击开通VIP会员")
                BuyVipConfig.isVipUpdated = false
                // The flag and the DialogDismissCallback are set before the pay screen starts, so
                // both are in place when it opens.
                BuyVipConfig.vipPayTypeCache = DialogDismissCallback(dialog)
                VipPayActivity.start(activity, dialog.currentPage)
            }
            2 -> {
                val activity = extra as Activity
                dialog.trackEvent("点击已购会员,去登录")
                val sourcePage = dialog.currentPage
                LoginConfig.mLoginResultListener = VipLoginCallback(dialog, sourcePage, activity)
                LoginActivity.start(activity, sourcePage, false)
            }
            else -> {
                val listener = extra as (Int) -> Unit
                // The label is read before dismiss, and the callback always receives 0.
                val btnTxt = dialog.actionButton?.text?.toString()
                dialog.trackEvent("点击$btnTxt")
                dialog.dismiss()
                listener(0)
            }
        }
    }
}
