// Stands in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.api.RefreshLayout): the layout handed to the listeners.
package com.scwang.smartrefresh.layout.api;

/**
 * 刷新布局：监听里拿到的就是它，结束刷新、结束加载都通过它
 */
public interface RefreshLayout {

    /**
     * delayed 毫秒后收起头部，回到可以再次下拉的状态
     */
    void finishRefresh(int delayed);

    /**
     * delayed 毫秒后收起底部，回到可以再次上拉的状态
     */
    void finishLoadmore(int delayed);

    /**
     * true：数据已全部加载，上拉不再触发加载
     */
    void setLoadmoreFinished(boolean finished);
}
