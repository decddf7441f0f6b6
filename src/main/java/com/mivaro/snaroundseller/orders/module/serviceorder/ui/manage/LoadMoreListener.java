/*
 * Passes the recycler view's load-more trigger to the fragment, which requests its current page
 * number with isLoadMore set so results are appended.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.ui.manage;

import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;

final class LoadMoreListener implements OnLoadMoreListener {
    final ServiceOrderListFragment fragment;

    LoadMoreListener(ServiceOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadData(true);
    }
}
