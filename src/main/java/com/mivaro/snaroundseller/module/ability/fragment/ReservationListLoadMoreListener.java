/*
 * Requests the next page for ReservationListFragment. It bumps the fragment's pageIndex first,
 * because loadData(true) sends whatever pageIndex holds and appends the result.
 */
package com.mivaro.snaroundseller.module.ability.fragment;

import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;

final class ReservationListLoadMoreListener implements OnLoadMoreListener {
    private final ReservationListFragment fragment;

    ReservationListLoadMoreListener(final ReservationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.pageIndex += 1;
        fragment.loadData(true);
    }
}
