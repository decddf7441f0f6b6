/*
 * Logs a click with three string-resource identifiers, then opens the service order search screen
 * through the fragment's startPage. The first two identifiers match the calendar click; only the
 * third differs.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.ui.manage;

import android.view.View;

import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.serviceorder.ui.SoServiceOrderSearchActivity;
import com.mivaro.snaroundsellersdk.permission.ClickTracker;

/**
 * <p>功能描述：搜索类</p>
 *
 */


final class SearchClickListener implements View.OnClickListener {

    final ServiceOrderManageFragment fragment;

    SearchClickListener(ServiceOrderManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(fragment.getString(R.string.ac_aseller_UCTH003),
                fragment.getString(R.string.ac_msop_UCTH003001),
                fragment.getString(R.string.ac_msop_UCTH0030020101));

        fragment.startPage(SoServiceOrderSearchActivity.class);
    }

}
