package com.mivaro.snaroundseller.module.ability.fragment;

import android.view.View;

import in.srain.cube.views.ptr.a_2;
import in.srain.cube.views.ptr.b_2;

/**
 * Pull-down refresh handler bound to the fragment; a refresh request reloads the list from page 1.
 */
final class ReservationListRefreshListener implements b_2 {
    private final ReservationListFragment fragment;

    ReservationListRefreshListener(final ReservationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        this.fragment.loadData(false);
    }

    @Override
    public boolean a(View frame) {
        return a_2.b(frame);
    }
}
