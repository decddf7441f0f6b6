/*
 * Connects pull-to-refresh to ReservationListFragment, so a pull reloads the list from page one
 * with the current filters.
 */
package com.mivaro.snaroundseller.module.ability.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

final class ReservationListRefreshListener implements PtrHandler {
    private final ReservationListFragment fragment;

    ReservationListRefreshListener(final ReservationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        this.fragment.loadData(false);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View frame, View header) {
        // A pull is allowed only when the content cannot scroll further up, as the library's
        // default check decides.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, frame, header);
    }
}
