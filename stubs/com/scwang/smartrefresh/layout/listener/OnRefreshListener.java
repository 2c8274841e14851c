// Stands in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.listener.OnRefreshListener).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 下拉刷新的回调：在内容顶部下拉并松手超过头部高度时调用
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
