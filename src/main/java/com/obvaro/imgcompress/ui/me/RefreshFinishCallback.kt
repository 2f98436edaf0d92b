/*
 * Wraps a SmartRefreshLayout as a Boolean callback that ends the pull-to-refresh, passing the
 * success flag to finishRefresh.
 */
package com.obvaro.imgcompress.ui.me

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout as RefreshLayoutHolder

class RefreshFinishCallback(private val layout: RefreshLayoutHolder) : (Boolean) -> Unit {
    override fun invoke(succeed: Boolean) {
        val layout = layout as SmartRefreshLayout
        layout.finishRefresh(succeed)
    }

}
