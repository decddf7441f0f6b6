/*
 * Binds a list of orderDataDetailItemYsBody entries to RecyclerView rows, one row per entry, each
 * row able to show a pay name, a coupon name and two amounts. onCreateViewHolder inflates the row
 * layout and caches its four TextViews in an OrderViewHolder. onBindViewHolder reads the entry at
 * the given position and, for each of the four fields, hides the view when the value is null or
 * empty, or else shows it and fills a format string resource with the value. The adapter keeps a
 * reference to the list it is given, so its count and content follow that list.
 */
package com.mivaro.snaroundseller.store.operation.module.receivabledata.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.snaroundseller.store.operation.R;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.orderdatadetail.orderDataDetailItemYsBody;
import com.mivaro.snaroundseller.store.operation.util.OperationUtils;

import java.util.List;

public final class OrderDetailYsAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<orderDataDetailItemYsBody> items;

    public OrderDetailYsAdapter(Context mContext, List<orderDataDetailItemYsBody> items) {
        this.context = mContext;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The list must not be null; a null list would throw here on the first layout pass.
        return items.size();
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets the layout's params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.saso_item_daily_aummary_data_item_order_ys, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns OrderViewHolder.
        OrderViewHolder mHolder = (OrderViewHolder) viewHolder;
        try {
            // TextUtils.isEmpty is true for both null and "". GONE removes the view from layout,
            // and the else branch must set VISIBLE again because a recycled holder may have been
            // hidden for an earlier row.
            if (TextUtils.isEmpty(items.get(position).getPayName())) {
                mHolder.payNameView.setVisibility(View.GONE);
            } else {
                mHolder.payNameView.setVisibility(View.VISIBLE);
                // The format resource takes the value as its argument; the value is already known
                // to be non-empty at this point.
                mHolder.payNameView.setText(String.format(context.getResources().getString(R.string.saso_pay_name), OperationUtils.nullToEmpty(
                        (items.get(position).getPayName()))));
            }
            if (TextUtils.isEmpty(items.get(position).getCouponName())) {
                mHolder.couponNameView.setVisibility(View.GONE);
            } else {
                mHolder.couponNameView.setVisibility(View.VISIBLE);
                mHolder.couponNameView.setText(String.format(context.getResources().getString(R.string.saso_coupon_name), (items.get(position).getCouponName())));
            }
            if (TextUtils.isEmpty(items.get(position).getHkPayAmount())) {
                mHolder.hkPayAmountView.setVisibility(View.GONE);
            } else {
                mHolder.hkPayAmountView.setVisibility(View.VISIBLE);
                mHolder.hkPayAmountView.setText(String.format(context.getResources().getString(R.string.saso_hkpay_amount), OperationUtils.nullToEmpty(
                        (items.get(position).getHkPayAmount()))));
            }
            if (TextUtils.isEmpty(items.get(position).getXdFWFAmount())) {
                mHolder.xdFWFAmountView.setVisibility(View.GONE);
            } else {
                mHolder.xdFWFAmountView.setVisibility(View.VISIBLE);
                mHolder.xdFWFAmountView.setText(String.format(context.getResources().getString(R.string.saso_xdfwf_amount), OperationUtils.nullToEmpty(
                        (items.get(position).getXdFWFAmount()))));
            }
        } catch (Resources.NotFoundException e) {
            // A missing string resource stops binding at that field, so the fields after it keep
            // whatever an earlier binding left in this recycled holder.
            e.printStackTrace();
        }
    }

    public final class OrderViewHolder extends RecyclerView.ViewHolder {
        private TextView payNameView;
        private TextView couponNameView;
        private TextView hkPayAmountView;
        private TextView xdFWFAmountView;

        public OrderViewHolder(View itemView) {
            super(itemView);
            // Each id must exist in the row layout as a TextView, or the cast or a later setText
            // fails.
            payNameView = (TextView) itemView.findViewById(R.id.tv_payName);
            couponNameView = (TextView) itemView.findViewById(R.id.tv_couponName);
            hkPayAmountView = (TextView) itemView.findViewById(R.id.tv_hkPayAmount);
            xdFWFAmountView = (TextView) itemView.findViewById(R.id.tv_xdFWFAmount);
        }

    }

}
