/*
 * Click handler that passes the row position fixed at bind time to the manager activity's
 * openModify.
 */
package com.mivaro.snaroundseller.goods.module.shopcategory.adapter;

import android.view.View;

final class FirstCategoryEditClickListener implements View.OnClickListener {
    final FirstCategoryManagerAdapter outer;
    final int position;

    FirstCategoryEditClickListener(FirstCategoryManagerAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    //编辑 第一级分类

    @Override
    public final void onClick(View v) {
        outer.activity.openModify(position);
    }
}
