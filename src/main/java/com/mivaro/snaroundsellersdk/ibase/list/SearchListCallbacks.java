/*
 * Declares what a search list page supplies: saved search strings for the history popup and the
 * list adapter.
 */
package com.mivaro.snaroundsellersdk.ibase.list;

import android.support.v7.widget.RecyclerView;

import java.util.List;

public interface SearchListCallbacks {
    /**
     * @return 搜索记录
     */
    List<String> getHistory();

    /**
     * @return 列表的adapter
     */
    RecyclerView.Adapter getAdapter();
}
