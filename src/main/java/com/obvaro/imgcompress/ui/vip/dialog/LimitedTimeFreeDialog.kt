/*
 * Builds a dismissible limited-time offer dialog from a layout, logging an exposure event on
 * construction. The close image dismisses it; the purchase image hands control to the caller
 * through posClick.
 */
package com.obvaro.imgcompress.ui.vip.dialog

import android.app.Activity
import androidx.appcompat.widget.AppCompatImageView
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.ui.kt.BaseKtLayoutDialog
import app.stats.EventLogger

class LimitedTimeFreeDialog(
    activity: Activity,
    val posClick: () -> Unit = {},
) :
    BaseKtLayoutDialog(activity, R.layout.dialog_limited_time_free, 0.8f) {
    companion object {
        const val FLAG_DEFAULT = 0
    }

    init {
        setCanceledOnTouchOutside(true)

        // The exposure event is sent from init, so it counts each construction, whether or not
        // show() is later called.
        EventLogger.reportPageEvent("首页", "限时优惠页", "限时优惠页曝光", "event_vip")
        window?.setWindowAnimations(R.style.dialog_bottom_anim)
        val ivClose = findViewById<AppCompatImageView>(R.id.iv_close)
        val ivPurchase = findViewById<AppCompatImageView>(R.id.ivPurchase)
        ivClose?.setOnClickListener {
            dismiss()
        }
        // Tapping purchase does not dismiss the dialog; posClick decides what follows.
        ivPurchase?.setOnClickListener {
            posClick.invoke()
        }
    }

}
