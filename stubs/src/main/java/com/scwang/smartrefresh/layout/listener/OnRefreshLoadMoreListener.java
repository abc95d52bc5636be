// Stand-in for OnRefreshLoadMoreListener (library SmartRefreshLayout 1.x).
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
