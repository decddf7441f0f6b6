/*
 * Links the pull-to-refresh frame to SPEnterListSearchActivity. It decides when a pull may start
 * and starts the list reload on the owning activity.
 */
package com.mivaro.snaroundseller.promotion.module.enter.ui;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 下拉刷新
 */
final class SPEnterListSearchRefreshHandler implements PtrHandler {
    /**
     * Owning activity, read for its loadMorePending flag and called for loadActivities.
     */
    final SPEnterListSearchActivity owner;

    SPEnterListSearchRefreshHandler(SPEnterListSearchActivity activity) {
        owner = activity;
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View header) {
        // Refuses a pull while a load-more is pending, so a refresh cannot start on top of an
        // unfinished page load. Otherwise the library's default pulled-down check decides.
        return !owner.loadMorePending && PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, header);
    }

    /**
     * Pull-to-refresh uses the non-append path, so it restarts at page 1 and replaces the list.
     */
    @Override
    public final void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        owner.loadActivities(false);
    }
}
