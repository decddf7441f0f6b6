package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.ui.submanagement;

import android.view.View;

import in.srain.cube.views.ptr.a_2;
import in.srain.cube.views.ptr.b_2;

final class RefreshHandler implements b_2 {

    final SubPromotionManagementFragment fragment;

    RefreshHandler(SubPromotionManagementFragment subPromotionManagementFragment) {
        this.fragment = subPromotionManagementFragment;
    }

    /**
     * Pull-to-refresh resets pageNo before the request because requestGoods reads it; false makes
     * the result replace the list.
     */
    @Override
    public final void a() {
        fragment.pageNo = 1;
        fragment.requestGoods(false);
    }

    @Override
    public final boolean a(View view) {
        return a_2.b(view);
    }
}
