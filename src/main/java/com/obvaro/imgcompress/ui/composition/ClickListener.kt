/*
 * Routes a click to one of three actions chosen by the type given at construction; the target must
 * be the class that type casts to, or the click throws ClassCastException.
 */
package com.obvaro.imgcompress.ui.composition

import android.view.View

class ClickListener(private val type: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(type) {
            0 -> {
                val t = target as CompositionFragment
                // A null list counts as empty, so nothing opens.
                if ((t.opusList?.size ?: 0) > 0) {
                    OpusActivity.startOpusActivity(t.activity, t.pageName, "-1", 0)
                }
            }
            1 -> {
                val t = target as CompositionFragment
                with(CompositionFragment) { t.mActivity.showGuideDialog(true) }
            }
            else -> (target as ScanActivity).checkPermissionBeforeScan()
        }
    }
}
