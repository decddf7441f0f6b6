package com.mivaro.suningproperty.widget.loadmore;

/**
 * 滚动列表加载更多监听事件
 *
 */
public interface OnLoadMoreListener {
    /**
     * 加载更多
     */
    public void onLoadMore();
}
