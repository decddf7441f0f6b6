/*
 * Shows a day's orders, one row each, in a RecyclerView. The adapter reads straight from the list
 * it was given, so the caller must call the usual notify methods after changing that list. Each
 * row's click goes to the ErrorCallback set through setErrorCallback, which receives the row's
 * position.
 */
package com.mivaro.snaroundseller.store.operation.module.finacilcenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.snaroundseller.store.operation.R;
import com.mivaro.snaroundseller.store.operation.module.finacilcenter.callback.ErrorCallback;
import com.mivaro.snaroundseller.store.operation.module.finacilcenter.model.DailyBillBean;

import java.util.List;

/**
 * 日账单订单列表: one row per order of the day; a row click hands its position to the callback,
 * which opens the order's cost detail.
 */
public final class DailyBillAdapter extends RecyclerView.Adapter<DailyBillAdapter.BillHolder> {

    private Context context;
    /**
     * Held as given, not copied; it may be null, which getItemCount treats as an empty list.
     */
    private List<DailyBillBean.SaleOrder> saleOrders;
    /**
     * Optional; while it is null, row clicks do nothing.
     */
    private ErrorCallback errorCallback;

    public DailyBillAdapter(Context context, List<DailyBillBean.SaleOrder> saleOrders) {
        this.context = context;
        this.saleOrders = saleOrders;
    }

    public void setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    @Override
    public BillHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes parent with attachToRoot false, so the row's layout params come from the
        // RecyclerView but the adapter does not add the row itself.
        return new BillHolder(LayoutInflater.from(context).inflate(R.layout.saso_item_store_operation_daily_bill, parent, false));
    }

    @Override
    public void onBindViewHolder(final BillHolder holder, int position) {
        DailyBillBean.SaleOrder order = saleOrders.get(position);
        // Each text is a format string filled with one order field; a null field is formatted as
        // the text "null".
        holder.orderNumberView.setText(context.getString(R.string.saso_daily_bill_order_number, order.orderNumber));
        holder.b2cOrderView.setText(context.getString(R.string.saso_daily_bill_b2c_order, order.b2cOrderId));
        holder.createTimeView.setText(context.getString(R.string.saso_daily_bill_create_time, order.omsCreateTime));
        // A new listener is set on each bind, replacing the one from the row's previous order.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorCallback != null) {
                    // Reads the position when the click happens, not when the row was bound, so a
                    // row that moved since binding reports its current index.
                    errorCallback.onError(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException.
        return saleOrders == null ? 0 : saleOrders.size();
    }

    static final class BillHolder extends RecyclerView.ViewHolder {
        final TextView orderNumberView;
        final TextView b2cOrderView;
        final TextView createTimeView;

        BillHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every bind of that holder.
            orderNumberView = (TextView) itemView.findViewById(R.id.tv_daily_bill_order_number);
            b2cOrderView = (TextView) itemView.findViewById(R.id.tv_daily_bill_b2c_order);
            createTimeView = (TextView) itemView.findViewById(R.id.tv_daily_bill_create_time);
        }
    }
}
