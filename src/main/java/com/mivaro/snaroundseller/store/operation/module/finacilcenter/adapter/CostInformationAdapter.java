/*
 * Binds cost information entries to rows showing the payment type, base amount, rate and refund
 * amount, each set as text straight from the bean. The list comes through the constructor and can
 * later be replaced with setItems.
 */
package com.mivaro.snaroundseller.store.operation.module.finacilcenter.adapter;

import android.content.Context;
import android.widget.TextView;

import com.mivaro.snaroundseller.store.operation.R;
import com.mivaro.snaroundseller.store.operation.base.BaseListAdapter;
import com.mivaro.snaroundseller.store.operation.base.ViewHolder;
import com.mivaro.snaroundseller.store.operation.module.finacilcenter.model.CostGoodsBean;

import java.util.List;

/**
 * 成本信息
 *
 */

public final class CostInformationAdapter extends BaseListAdapter<CostGoodsBean.CostInformation> {

    /**
     * Reassigned on every convert call, so they refer only to the most recently bound row.
     */
    private TextView paymentTypeView;
    private TextView baseAmountView;
    private TextView rateView;
    private TextView refundAmountView;

    public CostInformationAdapter(Context context, List<CostGoodsBean.CostInformation> items) {
        super(context, items, R.layout.saso_item_store_operation_cost_information);
    }

    @Override
    public final void convert(ViewHolder viewHolder, CostGoodsBean.CostInformation item) {

        // Mapping of bean fields to views: paymentType goes to tv_return_project, calcuAmount to
        // tv_base_amount, contractPoint to tv_rate and paymentAmount to tv_refound_amount.
        paymentTypeView = viewHolder.getView(R.id.tv_return_project);
        baseAmountView = viewHolder.getView(R.id.tv_base_amount);
        rateView = viewHolder.getView(R.id.tv_rate);
        refundAmountView = viewHolder.getView(R.id.tv_refound_amount);

        paymentTypeView.setText(item.paymentType);
        baseAmountView.setText(item.calcuAmount);
        rateView.setText(item.contractPoint);
        refundAmountView.setText(item.paymentAmount);

    }

}
