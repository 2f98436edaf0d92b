// Stand-in for SmartRefreshLayout (the published AAR is built on the old support library, which
// no registry here serves): the refresh-layout interface with the members the app calls.
package com.scwang.smart.refresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh(boolean success);
}
