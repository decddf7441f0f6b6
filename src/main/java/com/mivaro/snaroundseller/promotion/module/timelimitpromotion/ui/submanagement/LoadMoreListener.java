/*
 * Bridges the list's load-more trigger to requestGoods(true), so the next page is appended; the
 * page number to fetch is whatever the last successful response advanced pageNo to.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.ui.submanagement;

import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;

final class LoadMoreListener implements OnLoadMoreListener {

    final SubPromotionManagementFragment fragment;

    LoadMoreListener(SubPromotionManagementFragment subPromotionManagementFragment) {
        this.fragment = subPromotionManagementFragment;
    }

    @Override
    public final void onLoadMore() {
        fragment.requestGoods(true);
    }
}
