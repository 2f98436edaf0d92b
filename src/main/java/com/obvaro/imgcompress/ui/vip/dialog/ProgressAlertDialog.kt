/*
 * A modal wait dialog that shows a message, defaulting to the txt_wait string. The caller can
 * choose whether the back key cancels it.
 */
package com.obvaro.imgcompress.ui.vip.dialog

import android.content.Context
import android.widget.TextView
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.ui.kt.BaseKtLayoutDialog
import resource.StringResolver

class ProgressAlertDialog(
    context: Context,
    message: String? = StringResolver.getString(R.string.txt_wait),
    cancelable: Boolean = true,
) :
    BaseKtLayoutDialog(context, R.layout.dialog_progress_alert, 0.8f) {
    init {
        // Outside touches never close it; only the cancelable flag governs back-key cancellation.
        setCanceledOnTouchOutside(false)
        setCancelable(cancelable)
        val tvContent = findViewById<TextView>(R.id.tvContent)
        // A null message leaves the TextView empty.
        tvContent?.text = message
    }

}
