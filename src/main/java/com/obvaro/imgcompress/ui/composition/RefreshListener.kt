/*
 * Handles pull-to-refresh by type. Type 0 reloads a CompositionFragment's list. Any other value
 * resets an OpusActivity's chosen path and right-hand text, then asks its presenter to reload.
 */
package com.obvaro.imgcompress.ui.composition

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class RefreshListener(private val type: Int, private val target: Any) : OnRefreshListener {

    override fun onRefresh(refreshLayout: RefreshLayout) {
        when(type) {
            0 -> {
                val t = target as CompositionFragment
                // finishRefresh(true) runs right after the reload call returns, and the cast
                // requires the layout to be a SmartRefreshLayout.
                t.refreshOpusList()
                (refreshLayout as SmartRefreshLayout).finishRefresh(true)
            }
            else -> {
                val t = target as OpusActivity
                t.choosePhotoPath = "-2"
                t.updateRightText(null)
                t.mPresenter.refreshList(t.choosePhotoPath)
                (refreshLayout as SmartRefreshLayout).finishRefresh(true)
            }
        }
    }
}
