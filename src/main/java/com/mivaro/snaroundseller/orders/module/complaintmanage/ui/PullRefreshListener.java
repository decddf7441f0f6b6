/*
 * Pull-to-refresh handler for ComplaintManageListFragment. It resets the page number to 1 and
 * reloads the list as a fresh load. A pull is allowed only when the content view can be pulled
 * down.
 */
package com.mivaro.snaroundseller.orders.module.complaintmanage.ui;

import android.view.View;

import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * description: 下拉刷新.
 **/
final class PullRefreshListener implements PtrHandler {
    final ComplaintManageListFragment fragment;

    PullRefreshListener(ComplaintManageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        fragment.pageNo = 1;
        fragment.loadOrders(false);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View header) {
        return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, header);
    }
}
