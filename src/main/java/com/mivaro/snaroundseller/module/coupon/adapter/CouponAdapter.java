/*
 * Binds a list of coupon activities into RecyclerView rows inflated from
 * app_coupon_item_coupon_list, filling five text fields and a row of buttons built in code. Data
 * flows from the constructor's list into onBindViewHolder, which reads one CouponListBody per
 * position. Taps flow back out through CouponActionListener: a row tap reports the activity code,
 * and a button tap reports the activity code, the button code and the promotion URL. The list and
 * the listener are used without null checks, so both must be non-null.
 */
package com.mivaro.snaroundseller.module.coupon.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.module.coupon.model.ButtonListBody;
import com.mivaro.snaroundseller.module.coupon.model.CouponListBody;
import com.mivaro.snaroundseller.tools.openplatform.tools.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Read by position on every bind and sized by getItemCount. The adapter keeps the caller's
     * list reference, so the caller changes rows by mutating that list and then notifying the
     * adapter.
     */
    private List<CouponListBody> couponList;

    /**
     * Package-private and never checked for null; every row tap and button tap calls it directly.
     */
    CouponActionListener listener;

    public CouponAdapter(Context context, List<CouponListBody> couponList,
            CouponActionListener listener) {
        this.context = context;
        this.couponList = couponList;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.app_coupon_item_coupon_list, parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CouponViewHolder, whatever
        // the view type.
        CouponViewHolder viewHolder = (CouponViewHolder) holder;

        final CouponListBody couponListBody = couponList.get(position);
        viewHolder.nameView.setText(couponListBody.getActivityName());
        viewHolder.statusView.setText(couponListBody.getActivityShowStatusName());
        viewHolder.descView.setText(couponListBody.getCouponDesc());
        // The string resource is a label prefix, and the two times are joined with a tilde, as
        // label + start + "~" + end. The times are appended as returned, so a null time shows as
        // the text null.
        String activityDate =
                context.getString(R.string.app_coupon_activity_date_point) + couponListBody
                        .getActivityStartTime() + "~" + couponListBody.getActivityEndTime();
        viewHolder.timeView.setText(activityDate);
        String validityPeriod =
                context.getString(R.string.app_coupon_validity_period_point) + couponListBody
                        .getEffectiveStartTime() + "~" + couponListBody.getEffectiveEndTime();
        viewHolder.validityView.setText(validityPeriod);
        // The anonymous listener captures this position's couponListBody. Binding the recycled
        // holder to another position replaces the listener, so a tap reports the coupon the row
        // currently shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onActivityClick(couponListBody.getActivityCode());
            }
        });

        // Holders are recycled, so buttons left by the previous coupon are cleared first; without
        // this, each rebind would add another set. A null button list leaves the container empty.
        viewHolder.buttonContainer.removeAllViews();
        if (couponListBody.getButtonList() != null) {
            // This reverses a copy, leaving the stored list as it is. Buttons are then added in
            // the resulting order.
            List<ButtonListBody> buttonList = new ArrayList<>(couponListBody.getButtonList());
            // With a list A, B, C, the container receives C first, then B, then A.
            Collections.reverse(buttonList);
            for (final ButtonListBody buttonListBody : buttonList) {
                // Each button is a TextView: 30dp tall, 14sp text, 6dp horizontal and 5dp
                // vertical padding, so five buttons fit a 320dp wide row.
                TextView tv_button = new TextView(context);
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                DensityUtils.dp2px(context, 30));
                // A left margin only, so there is a 6dp gap before each button.
                layoutParams.setMargins(DensityUtils.dp2px(context, 6), 0, 0, 0);
                tv_button.setLayoutParams(layoutParams);
                tv_button.setTextSize(14);
                tv_button.setGravity(Gravity.CENTER);
                tv_button.setPadding(DensityUtils.dp2px(context, 6), DensityUtils.dp2px(context, 5),
                        DensityUtils.dp2px(context, 6), DensityUtils.dp2px(context, 5));
                tv_button.setTextColor(ContextCompat.getColor(context, R.color.app_color_0c8ee8));
                tv_button.setText(buttonListBody.getButtonName());
                tv_button.setBackgroundResource(R.drawable.bg_btn_blue_border);
                // Captures both the coupon and this button, so each button reports its own button
                // code together with the coupon's activity code and promotion URL.
                tv_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onButtonClick(couponListBody.getActivityCode(),
                                buttonListBody.getButtonCode(), couponListBody.getPromotionUrl());
                    }
                });
                viewHolder.buttonContainer.addView(tv_button);
            }
        }

    }

    @Override
    public int getItemCount() {
        return couponList.size();
    }

    /**
     * Looks up the six row views once per inflated layout, so binding does not search the view
     * tree again.
     */
    final class CouponViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView statusView;
        private TextView descView;
        private TextView timeView;
        private TextView validityView;
        private LinearLayout buttonContainer;

        public CouponViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.coupon_item_activity_name);
            statusView = (TextView) itemView.findViewById(R.id.coupon_item_activity_status);
            descView = (TextView) itemView.findViewById(R.id.coupon_item_coupon_desc);
            timeView = (TextView) itemView.findViewById(R.id.coupon_item_activity_time);
            validityView = (TextView) itemView.findViewById(R.id.coupon_item_validity);
            buttonContainer =
                    (LinearLayout) itemView.findViewById(R.id.coupon_item_button_container);
        }
    }

    /**
     * Implemented by the owner of the list. Both callbacks run on the main thread, from view click
     * handlers.
     */
    public interface CouponActionListener {
        void onActivityClick(String activityCode);

        void onButtonClick(String activityCode, String buttonCode, String promotionUrl);
    }
}
