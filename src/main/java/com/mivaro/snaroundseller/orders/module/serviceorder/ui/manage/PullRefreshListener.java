/*
 * Connects pull-to-refresh gestures to the fragment. A started refresh requests page one again. A
 * pull is allowed only when the default handler reports that the content can be pulled down, which
 * is when it sits at its top.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.ui.manage;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

final class PullRefreshListener implements PtrHandler {
    final ServiceOrderListFragment fragment;

    PullRefreshListener(ServiceOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        fragment.loadFirstPage();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
    }
}
