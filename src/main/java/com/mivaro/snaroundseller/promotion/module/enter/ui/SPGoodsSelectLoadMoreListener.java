/*
 * Raises the goods page's pageIndex, then requests that page as a load-more, which appends rows
 * when it succeeds.
 */
package com.mivaro.snaroundseller.promotion.module.enter.ui;

import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;

/**
 * 滑动列表加载更多
 */
final class SPGoodsSelectLoadMoreListener implements OnLoadMoreListener {
    final SPGoodsSelectActivity owner;

    SPGoodsSelectLoadMoreListener(SPGoodsSelectActivity activity) {
        owner = activity;
    }

    @Override
    public final void onLoadMore() {
        owner.pageIndex += 1;
        owner.loadGoods(true);
    }
}
