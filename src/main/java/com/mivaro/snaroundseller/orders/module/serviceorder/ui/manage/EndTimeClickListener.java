/*
 * Opens the fragment's date picker for the popup's end-date view, where showDatePicker matches the
 * view id to store the chosen day in endTime.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.ui.manage;

import android.view.View;
import android.widget.TextView;

final class EndTimeClickListener implements View.OnClickListener {

    final ServiceOrderManageFragment fragment;
    final TextView dateView;

    EndTimeClickListener(ServiceOrderManageFragment fragment, TextView dateView) {
        this.fragment = fragment;
        this.dateView = dateView;
    }

    @Override
    public void onClick(View v) {
        fragment.showDatePicker(dateView);
    }

}
