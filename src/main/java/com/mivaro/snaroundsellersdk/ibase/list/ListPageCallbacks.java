package com.mivaro.snaroundsellersdk.ibase.list;

import android.support.v7.widget.RecyclerView;

/**
 * Callbacks of page with a RecyclerView.
 */
public interface ListPageCallbacks {

    /**
     * @return The page adapter
     */
    RecyclerView.Adapter getAdapter();

    /**
     * Load more callback
     */
    void onLoadMore();

    /**
     * Refresh callback
     */
    void onRefresh();
}
