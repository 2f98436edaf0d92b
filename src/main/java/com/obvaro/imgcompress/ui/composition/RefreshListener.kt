package com.obvaro.imgcompress.ui.composition

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import f4.e
import h4.d

/**
 * Type 0 expects target to be a CompositionFragment; any other type expects an OpusActivity, and a
 * mismatch throws ClassCastException.
 */
class RefreshListener(private val type: Int, private val target: Any) : d {

    override fun g(refreshLayout: e) {
        when(type) {
            0 -> {
                val t = target as CompositionFragment
                t.refreshOpusList()
                (refreshLayout as SmartRefreshLayout).h(true)
            }
            else -> {
                // Resets the photo filter to "-2" before reloading so the refresh uses the reset
                // filter.
                val t = target as OpusActivity
                t.choosePhotoPath = "-2"
                t.updateRightText(null)
                t.mPresenter.refreshList(t.choosePhotoPath)
                (refreshLayout as SmartRefreshLayout).h(true)
            }
        }
    }
}
