package com.mivaro.snaroundseller.orders.module.complaintmanage.ui;

import android.view.View;

import in.srain.cube.views.ptr.b_2;

/**
 * description: 下拉刷新.
 **/
final class PullRefreshListener implements b_2 {
    final ComplaintManageListFragment fragment;

    PullRefreshListener(ComplaintManageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.pageNo = 1;
        fragment.loadOrders(false);
    }

    @Override
    public boolean a(View view) {
        return in.srain.cube.views.ptr.a_2.b(view);
    }
}
