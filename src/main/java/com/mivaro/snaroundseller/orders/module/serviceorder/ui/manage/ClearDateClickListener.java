/*
 * Clears the chosen date range when its label is tapped: it hides the range bar, empties both
 * dates and posts a list refresh, so the lists reload with empty date bounds.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.ui.manage;

import android.view.View;

final class ClearDateClickListener implements View.OnClickListener{

    final ServiceOrderManageFragment fragment;

    ClearDateClickListener(ServiceOrderManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dateRangeLayout.setVisibility(View.GONE);

        fragment.startTime = "";
        fragment.endTime = "";

        fragment.refreshOrderList();
    }

}
