/*
 * Connects the refresh layout to MeFragment's user-info fetch. The layout is handed to
 * RefreshFinishCallback, so the fetch result, not this listener, ends the refresh.
 */
package com.obvaro.imgcompress.ui.me

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * Pull-to-refresh on the Me tab: fetches the user info again without the loading dialog and
 * closes the refresh header with the result.
 */
class MeRefreshListener(private val fragment: MeFragment) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.updateUserInformation(false, RefreshFinishCallback(refreshLayout))
    }
}
