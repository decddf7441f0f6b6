package com.mivaro.snaroundseller.goods.module.shopcategory.adapter;

import android.view.View;

/**
 * Opens the rename dialog of the tapped second-level row. The name is read from the list at click
 * time, not at bind time.
 */
final class CategoryRenameClickListener implements View.OnClickListener {
    final CategoryAdapter outer;
    final int position;

    CategoryRenameClickListener(CategoryAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }


    @Override
    public final void onClick(View v) {
        outer.activity.showModifyDialog(position, outer.categories.get(position).getPtname());
    }
}
