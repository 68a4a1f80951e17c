// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayout), written
// for this project from its callers; not the vendor's code.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** The calls the app makes on a pull-to-refresh / pull-to-load-more container. */
public interface RefreshLayout {
    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void setEnableRefresh(boolean enabled);

    void setEnableLoadMore(boolean enabled);

    /** Starts a refresh as if the user had pulled down; false if refresh is off or one is running. */
    boolean autoRefresh();

    /** Ends the running refresh. */
    void finishRefresh();

    /** Ends the running refresh; success only tells whether the data came. */
    void finishRefresh(boolean success);

    /** Ends the running load-more. */
    void finishLoadMore();
}
