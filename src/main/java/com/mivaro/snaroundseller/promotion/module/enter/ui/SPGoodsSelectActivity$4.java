package com.mivaro.snaroundseller.promotion.module.enter.ui;

import android.view.View;

import in.srain.cube.views.ptr.a_2;
import in.srain.cube.views.ptr.b_2;

/**
 * 下拉刷新
 */
final class SPGoodsSelectActivity$4 implements b_2 {
    final SPGoodsSelectActivity owner;

    SPGoodsSelectActivity$4(SPGoodsSelectActivity activity) {
        owner = activity;
    }

    @Override
    public final boolean a(View view) {
        return a_2.b(view);
    }

    @Override
    public final void a() {
        // Pull-to-refresh uses the non-append path, so it loads page 1 and replaces the list.
        owner.loadGoods(false);
    }
}
