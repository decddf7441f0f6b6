/*
 * Lists daily cashier totals: each row shows one DayInfo's date, sales amount, refund amount and
 * paid amount. It builds on BaseOperationAdapter, inflating its own row layout when no recycled
 * view is supplied and using findView's tag cache for child lookups. A null list yields zero rows,
 * and setDayInfos replaces the list and notifies the view.
 */
package com.mivaro.snaroundseller.store.operation.module.finacilcenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.snaroundseller.store.operation.R;
import com.mivaro.snaroundseller.store.operation.base.BaseOperationAdapter;
import com.mivaro.snaroundseller.store.operation.module.finacilcenter.model.MonthlyBillBean;

import java.util.List;

/**
 * 收银收款列表
 */

public final class MonthlyBillAdapter extends BaseOperationAdapter {

    private List<MonthlyBillBean.DayInfo> dayInfos;
    private TextView dateView;
    private TextView salesAmountView;
    private TextView refundAmountView;
    private TextView paidAmountView;

    public MonthlyBillAdapter(Context context, List<MonthlyBillBean.DayInfo> dayInfos) {
        super(context);
        this.dayInfos = dayInfos;
    }

    public final void setDayInfos(List<MonthlyBillBean.DayInfo> dayInfos) {
        this.dayInfos = dayInfos;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        if (null == dayInfos) {
            return 0;
        }
        return dayInfos.size();
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (null == view) {
            // Inflated with a null parent, so the inflater does not apply layout params from the
            // row layout's root element.
            view = inflater.inflate(R.layout.saso_item_store_operation_finacil_center, null);
        }
        dateView = findView(view, R.id.item_statistics_date);
        salesAmountView = findView(view, R.id.item_total_sales_amount);
        refundAmountView = findView(view, R.id.item_total_refund_amount);
        paidAmountView = findView(view, R.id.item_total_amount_paid);

        // getItem and getItemId keep the base defaults of null and 0; rows read dayInfos by index
        // directly, and the list view only asks for positions below getCount.
        MonthlyBillBean.DayInfo dayInfo = dayInfos.get(i);
        dateView.setText(dayInfo.dayDate);
        salesAmountView.setText(dayInfo.saleCountAmount);
        // Paid and refund amounts are set in the opposite order from the lookups above, but each
        // goes to its own view, so the order has no effect.
        paidAmountView.setText(dayInfo.payCountAmount);
        refundAmountView.setText(dayInfo.refundAmount);

        return view;
    }
}
