// Stand-in for SmartRefreshLayout (the published AAR is built on the old support library): the
// pull-to-refresh callback.
package com.scwang.smart.refresh.layout.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
