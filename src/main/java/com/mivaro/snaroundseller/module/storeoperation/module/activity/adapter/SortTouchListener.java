package com.mivaro.snaroundseller.module.storeoperation.module.activity.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.mivaro.snaroundseller.module.storeoperation.module.activity.StoreOperationActivitySortActivity;

/**
 * Starts a drag as soon as a finger goes down on a row's sort handle by passing the holder to
 * StoreOperationActivitySortActivity.startDrag. The cast fails if the adapter was built with any
 * other activity. Returning false leaves the touch event for other handlers.
 */
final class SortTouchListener implements View.OnTouchListener {
    final SortCategoryAdapter adapter;
    final SortCategoryAdapter.SortCategoryHolder holder;

    SortTouchListener(SortCategoryAdapter adapter, SortCategoryAdapter.SortCategoryHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ((StoreOperationActivitySortActivity) adapter.activity).startDrag(holder);
        }
        return false;
    }
}
