package com.mivaro.snaroundseller.orders.module.serviceorder.ui.manage;

import android.view.View;

import in.srain.cube.views.ptr.a_2;
import in.srain.cube.views.ptr.b_2;

final class PullRefreshListener implements b_2 {
    final ServiceOrderListFragment f;

    PullRefreshListener(ServiceOrderListFragment fragment) {
        this.f = fragment;
    }

    @Override
    public void a() {
        // Starts again from page 1. Unlike refresh() in the fragment, this does not show the
        // loading view.
        f.pageNo = 1;
        f.loadData(false);
    }

    @Override
    public boolean a(View content) {
        return a_2.b(content);
    }
}
