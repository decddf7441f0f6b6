/*
 * Click handler that passes the row position fixed at bind time to the manager activity's
 * confirmDelete.
 */
package com.mivaro.snaroundseller.goods.module.shopcategory.adapter;

import android.view.View;

final class FirstCategoryDeleteClickListener implements View.OnClickListener {
    final FirstCategoryManagerAdapter outer;
    final int position;

    FirstCategoryDeleteClickListener(FirstCategoryManagerAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    //删除 第一级分类

    @Override
    public final void onClick(View v) {
        outer.activity.confirmDelete(position);
    }
}
