/*
 * Checks the popup's date choice before applying it: both dates must be set and the start must not
 * come after the end, and otherwise a short toast explains the problem and the popup stays open.
 * On success it shows "start - end" in the range bar, posts a list refresh and closes the popup.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.ui.manage;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.serviceorder.operation.ServiceOrderHelper;

import java.text.MessageFormat;

final class ConfirmDateClickListener implements View.OnClickListener {

    final ServiceOrderManageFragment fragment;

    ConfirmDateClickListener(ServiceOrderManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(fragment.startTime)) {
            Toast.makeText(fragment.hostActivity, fragment.getString(R.string.so_service_order_date_dialog_please_select_starttime_text), Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(fragment.endTime)) {
            Toast.makeText(fragment.hostActivity, fragment.getString(R.string.so_service_order_date_dialog_please_select_endtime_text), Toast.LENGTH_SHORT).show();
            return;
        }

        // This check runs only after both fields are non-empty, so from here the helper never
        // receives an empty string.
        if (!ServiceOrderHelper.isDateNotAfter(fragment.startTime, fragment.endTime)) {
            Toast.makeText(fragment.hostActivity, fragment.getString(R.string.so_service_order_date_dialog_please_select_error_text), Toast.LENGTH_SHORT).show();
            return;
        }

        fragment.dateRangeLayout.setVisibility(View.VISIBLE);
        fragment.dateRangeText.setText(MessageFormat.format("{0} - {1}", fragment.startTime, fragment.endTime));

        fragment.refreshOrderList();

        // The refresh is posted before the dismiss, and the dismiss then hides the gray overlay
        // through PopupDismissListener.
        fragment.datePopup.dismiss();
    }

}
