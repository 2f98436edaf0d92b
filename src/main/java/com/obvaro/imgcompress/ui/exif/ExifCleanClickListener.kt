/*
 * Opens a CleanExifDialog on each click, passing an ExifClearCallback built from the same
 * ExifActivity.
 */
package com.obvaro.imgcompress.ui.exif

import android.view.View
import com.obvaro.imgcompress.ui.kt.CleanExifDialog

class ExifCleanClickListener(private val activity: ExifActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        CleanExifDialog(activity, ExifClearCallback(activity)).show()
    }
}
