package com.mivaro.snaroundseller.goods.module.shopcategory.adapter;

import android.view.View;

/**
 * Asks to delete the row at the position captured when the listener was made.
 */
final class CategoryDeleteClickListener implements View.OnClickListener {
    final CategoryAdapter outer;
    final int position;

    CategoryDeleteClickListener(CategoryAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }


    @Override
    public final void onClick(View v) {
        outer.activity.deleteSecondCategory(position);
    }
}
