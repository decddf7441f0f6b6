/*
 * Touch handler on the drag handle of a first-level sort row. A finger-down passes the row's
 * holder to the sort activity's startDrag.
 */
package com.mivaro.snaroundseller.goods.module.shopcategory.adapter;

import android.view.MotionEvent;
import android.view.View;

final class FirstCategoryDragHandleListener implements View.OnTouchListener {
    final FirstCategorySortAdapter outer;
    final FirstCategorySortAdapter.FirstSortViewHolder holder;

    FirstCategoryDragHandleListener(FirstCategorySortAdapter outer, FirstCategorySortAdapter.FirstSortViewHolder holder) {
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            outer.activity.startDrag(holder);
        }

        // Returns false, so the touch is not consumed and the view's own handling still gets the
        // event.
        return false;
    }
}
