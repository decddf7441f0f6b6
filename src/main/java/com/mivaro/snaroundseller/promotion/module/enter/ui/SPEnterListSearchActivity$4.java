package com.mivaro.snaroundseller.promotion.module.enter.ui;

import android.view.View;

import in.srain.cube.views.ptr.a_2;
import in.srain.cube.views.ptr.b_2;

/**
 * 下拉刷新
 */
final class SPEnterListSearchActivity$4 implements b_2 {
    final SPEnterListSearchActivity owner;

    SPEnterListSearchActivity$4(SPEnterListSearchActivity activity) {
        owner = activity;
    }

    @Override
    public final boolean a(View view) {
        return a_2.b(view);
    }

    /**
     * Pull-to-refresh uses the non-append path, so it restarts at page 1 and replaces the list.
     */
    @Override
    public final void a() {
        owner.loadActivities(false);
    }
}
