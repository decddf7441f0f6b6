/*
 * Toggles the date-range popup under the fragment's search bar: a tap while it is showing closes
 * it, and otherwise a new popup is built, animated in, and its start, end and confirm views are
 * wired to the sibling listeners. All state lives on the fragment (datePopup, popupOffset,
 * grayLayout, startTime, endTime), so these listeners and the fragment share one popup reference.
 * Any dismissal runs PopupDismissListener, which hides the gray overlay that is shown at the end
 * of this method.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.ui.manage;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.serviceorder.operation.AnimationUtil;
import com.mivaro.snaroundseller.orders.module.serviceorder.operation.ServiceOrderHelper;
import com.mivaro.snaroundsellersdk.permission.ClickTracker;

final class CalendarClickListener implements View.OnClickListener {

    final ServiceOrderManageFragment fragment;

    CalendarClickListener(ServiceOrderManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(fragment.getString(R.string.ac_aseller_UCTH003),
                fragment.getString(R.string.ac_msop_UCTH003001),
                fragment.getString(R.string.ac_msop_UCTH0030020201));

        // Runs on every tap, including the tap that only closes the popup.
        fragment.orderService.syncCurrentDate();

        // Makes a second tap act as a toggle, so a second window is never stacked over the one
        // already open.
        if (fragment.datePopup != null && fragment.datePopup.isShowing()) {
            fragment.datePopup.dismiss();
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(fragment.hostActivity);
        View view = inflater.inflate(R.layout.so_popup_service_order_date_range_select, null);
        // A new window and layout replace the previous reference on each open, and nothing here
        // copies startTime or endTime into the new layout's text views.
        fragment.datePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fragment.datePopup.setBackgroundDrawable(new BitmapDrawable());
        // With outside touches and focus off, taps outside do not close the popup; the fragment's
        // gray overlay click listener closes it instead.
        fragment.datePopup.setOutsideTouchable(false);
        fragment.datePopup.setFocusable(false);

        // The height is measured before showing so the offset is known up front; for example, a
        // 300 px tall layout gives popupOffset = -300, which is passed to the enter animation.
        int measureHeight = ServiceOrderHelper.measureHeight(view);
        fragment.datePopup.showAsDropDown(fragment.searchRoot, 0, 0);

        // 计算弹窗的偏移量，用于入场动画
        fragment.popupOffset = -1 * measureHeight;
        Animation popEnterAnimation = AnimationUtil.createEnterAnimation(fragment.hostActivity, fragment.popupOffset);
        fragment.datePopup.getContentView().startAnimation(popEnterAnimation);
        fragment.datePopup.setOnDismissListener(new PopupDismissListener(fragment));

        final TextView startTimeView = (TextView) view.findViewById(R.id.tv_orderSearchStartTime);
        startTimeView.setOnClickListener(new StartTimeClickListener(fragment, startTimeView));

        final TextView endTimeView = (TextView) view.findViewById(R.id.tv_orderSearchEndTime);
        endTimeView.setOnClickListener(new EndTimeClickListener(fragment, endTimeView));

        final TextView confirmButton = (TextView) view.findViewById(R.id.tv_dateSelectComfirm);
        confirmButton.setOnClickListener(new ConfirmDateClickListener(fragment));

        // The overlay is shown only after the popup is set up; PopupDismissListener hides it again
        // on any dismissal.
        fragment.grayLayout.setVisibility(View.VISIBLE);
    }

}
