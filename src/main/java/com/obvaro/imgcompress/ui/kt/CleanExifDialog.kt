/*
 * Shows a dialog at 70% of the screen width with three choices and a cancel button. The choices
 * pass codes 0, 1 and 2, together with the caller's `select` callback and this dialog, to
 * ExifChoiceClickListener. Cancel passes code 4 and the dialog to HomeViewClickListener.
 */
package com.obvaro.imgcompress.ui.kt

import android.content.Context
import android.widget.TextView
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.ui.home.HomeViewClickListener
import listener.ExifChoiceClickListener

/**
 * @title: Exif清除提示dialog
 */
class CleanExifDialog(context: Context, select: (Int) -> Unit) : BaseKtLayoutDialog(context, R.layout.dialog_clean_exif, 0.7f) {
    init {
        // Each lookup uses !!, so a layout missing any of these ids fails when the dialog is
        // constructed.
        val all = findViewById<TextView>(R.id.all)!!
        val gps = findViewById<TextView>(R.id.gps)!!
        val custom = findViewById<TextView>(R.id.custom)!!
        val cancel = findViewById<TextView>(R.id.cancel)!!
        all.setOnClickListener(ExifChoiceClickListener(select, this, 0))
        gps.setOnClickListener(ExifChoiceClickListener(select, this, 1))
        custom.setOnClickListener(ExifChoiceClickListener(select, this, 2))
        cancel.setOnClickListener(HomeViewClickListener(4, this))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
