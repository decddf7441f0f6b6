/*
 * Advances the search page's pageIndex and requests that page as a load-more; a failure later
 * steps pageIndex back in the activity's callback.
 */
package com.mivaro.snaroundseller.promotion.module.enter.ui;

import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;

/**
 * 滑动列表加载更多
 */
final class SPEnterListSearchLoadMoreListener implements OnLoadMoreListener {
    final SPEnterListSearchActivity owner;

    SPEnterListSearchLoadMoreListener(SPEnterListSearchActivity activity) {
        owner = activity;
    }

    @Override
    public final void onLoadMore() {
        owner.pageIndex += 1;
        owner.loadActivities(true);
    }
}
