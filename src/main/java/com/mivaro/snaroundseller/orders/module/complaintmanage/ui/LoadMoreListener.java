/*
 * Footer load-more handler for ComplaintManageListFragment: advances the fragment's page number by
 * one and requests that page as an appended load.
 */
package com.mivaro.snaroundseller.orders.module.complaintmanage.ui;

import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;

/**
 * description: 加载更多.
 **/
final class LoadMoreListener implements OnLoadMoreListener {
    final ComplaintManageListFragment fragment;

    LoadMoreListener(ComplaintManageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.pageNo++;
        fragment.loadOrders(true);
    }
}
