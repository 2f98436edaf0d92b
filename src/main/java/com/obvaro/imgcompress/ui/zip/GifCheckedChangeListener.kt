/*
 * Copies the checked state of a compound button into GifActivity.isOriginalMode on every change.
 */
package com.obvaro.imgcompress.ui.zip

import android.widget.CompoundButton

class GifCheckedChangeListener(
    private val activity: GifActivity,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        activity.isOriginalMode = isChecked
    }
}
