/*
 * Shows refund records. Each row carries the return type description, the refund property, the
 * refund amount and coupon amount formatted through the money string resource, and the operation
 * time. The adapter starts empty, receives data through setRefoundInfos, and inflates and caches
 * row children through BaseOperationAdapter's findView.
 */
package com.mivaro.snaroundseller.store.operation.module.finacilcenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.snaroundseller.store.operation.R;
import com.mivaro.snaroundseller.store.operation.base.BaseOperationAdapter;
import com.mivaro.snaroundseller.store.operation.module.finacilcenter.model.CostGoodsBean;

import java.util.List;

/**
 * 退货详情适配器
 */

public final class RefoundInfoAdapter extends BaseOperationAdapter {

    /**
     * This private field shadows the inherited protected context; both receive the same
     * constructor argument, so resource lookups in getView see the same context either way.
     */
    private Context context;

    private List<CostGoodsBean.RefoundInfo> refoundInfos;

    private TextView typeView;
    private TextView attributeView;
    private TextView amountView;
    private TextView couponsView;
    private TextView successTimeView;

    public RefoundInfoAdapter(Context context) {
        super(context);
        this.context = context;
        // Starting with a null list makes getCount return 0 until setRefoundInfos supplies data.
        refoundInfos = null;
    }

    public final void setRefoundInfos(List<CostGoodsBean.RefoundInfo> infos) {
        this.refoundInfos = infos;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        if (null == refoundInfos) {
            return 0;
        }
        return refoundInfos.size();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.saso_item_store_operation_finacific_data_refound, null);
        }
        typeView = findView(convertView, R.id.tv_refound_type);
        attributeView = findView(convertView, R.id.tv_refound_attribute);
        amountView = findView(convertView, R.id.tv_refound_amount);
        couponsView = findView(convertView, R.id.tv_refound_coupons);
        successTimeView = findView(convertView, R.id.tv_refound_success_time);

        // No null check is needed on the list here, because the list view only requests positions
        // below getCount, which is 0 while the list is null.
        CostGoodsBean.RefoundInfo refoundInfo = refoundInfos.get(position);
        typeView.setText(refoundInfo.returnTypeDesc);
        attributeView.setText(refoundInfo.refundProperty);
        // Both amounts use the same money format pattern, with returnMoney and then
        // couponTotalMoney as its single argument.
        amountView.setText(String.format(context.getResources().getString(R.string.saso_operation_amount_of_money), refoundInfo.returnMoney));
        couponsView.setText(String.format(context.getResources().getString(R.string.saso_operation_amount_of_money), refoundInfo.couponTotalMoney));
        successTimeView.setText(refoundInfo.operateTime);
        return convertView;
    }
}
