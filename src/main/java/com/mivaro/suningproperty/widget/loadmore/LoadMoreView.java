/*
 * Contract for a footer that displays four load-more states and exposes the View a list adds as
 * its footer.
 */
package com.mivaro.suningproperty.widget.loadmore;

import android.view.View;

public interface LoadMoreView {
    /**
     * 上拉加载更多
     */
    void showPullUp();

    /**
     * 加载中...
     */
    void showLoading();

    /**
     * 没有更多数据了...
     */
    void showNoMore();

    /**
     * 网络异常
     */
    void showError();

    View getView();
}
