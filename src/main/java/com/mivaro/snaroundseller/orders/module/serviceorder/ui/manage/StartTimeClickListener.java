/*
 * Opens the fragment's date picker for the popup's start-date view; because showDatePicker picks
 * the field by view id, the chosen day is stored in startTime.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.ui.manage;

import android.view.View;
import android.widget.TextView;

/**
 * <p>功能描述：开始时间点击监听类</p>
 *
 */


final class StartTimeClickListener implements View.OnClickListener {

    final ServiceOrderManageFragment fragment;
    final TextView dateView;

    StartTimeClickListener(ServiceOrderManageFragment fragment, TextView dateView) {
        this.fragment = fragment;
        this.dateView = dateView;
    }

    @Override
    public void onClick(View v) {
        fragment.showDatePicker(dateView);
    }

}
