package com.mivaro.snaroundseller.promotion.module.enter.ui;

import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;

/**
 * 滑动列表加载更多
 */
final class SPEnterListSearchActivity$5 implements OnLoadMoreListener {
    final SPEnterListSearchActivity owner;

    SPEnterListSearchActivity$5(SPEnterListSearchActivity activity) {
        owner = activity;
    }

    @Override
    public final void onLoadMore() {
        // pageIndex is advanced first, because loadActivities(true) sends the current value
        // unchanged.
        owner.pageIndex += 1;
        owner.loadActivities(true);
    }
}
