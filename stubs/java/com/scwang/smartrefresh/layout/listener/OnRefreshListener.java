// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.listener.OnRefreshListener),
// written for this project from its callers; not the vendor's code.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    /** Called when a refresh starts (pull down or autoRefresh); the app ends it with finishRefresh. */
    void onRefresh(RefreshLayout refreshLayout);
}
