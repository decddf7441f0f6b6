/*
 * Pull-to-refresh handler for SubPromotionManagementFragment: a pull reloads the list from the
 * first page, and pulling starts only when the content is scrolled to its top.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.ui.submanagement;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

final class RefreshHandler implements PtrHandler {

    final SubPromotionManagementFragment fragment;

    RefreshHandler(SubPromotionManagementFragment subPromotionManagementFragment) {
        this.fragment = subPromotionManagementFragment;
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Resetting pageNo before requestGoods(false) makes the request fetch page 1, and the
        // success path then replaces the rows instead of appending.
        fragment.pageNo = 1;
        fragment.requestGoods(false);
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, header);
    }
}
