// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.listener.OnLoadMoreListener),
// written for this project from its callers; not the vendor's code.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    /** Called when a load-more starts (pull up at the end); the app ends it with finishLoadMore. */
    void onLoadMore(RefreshLayout refreshLayout);
}
