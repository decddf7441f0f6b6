/*
 * Binds entries that need no settlement to rows showing the pay method, the pay amount and a
 * bear-ratio line. The binding matches the bill settlement adapter but uses its own layout and
 * item type. The constructor passes a null list, so nothing shows until setItems is called.
 */
package com.mivaro.snaroundseller.store.operation.module.finacilcenter.adapter;

import android.content.Context;
import android.widget.TextView;

import com.mivaro.snaroundseller.store.operation.R;
import com.mivaro.snaroundseller.store.operation.base.BaseListAdapter;
import com.mivaro.snaroundseller.store.operation.base.ViewHolder;
import com.mivaro.snaroundseller.store.operation.module.finacilcenter.model.CostGoodsBean;

/**
 * 无需结算
 *
 */

public final class NoNeedSettlementAdapter extends BaseListAdapter<CostGoodsBean.NoNeedSettlement> {

    private TextView payMethodView;
    private TextView payAmountView;
    private TextView bearRatioView;

    public NoNeedSettlementAdapter(Context context) {
        super(context, null, R.layout.saso_item_store_operation_no_need_settle);
    }

    @Override
    public final void convert(ViewHolder viewHolder, CostGoodsBean.NoNeedSettlement item) {

        payMethodView = viewHolder.getView(R.id.tv_pay_method);
        payAmountView = viewHolder.getView(R.id.tv_pay_amount);
        bearRatioView = viewHolder.getView(R.id.tv_bear_ratio);

        payMethodView.setText(item.payMethod);
        payAmountView.setText(item.payAmount);
        // Format arguments go grantScale first and useScale second, as the shared string resource
        // pattern expects.
        bearRatioView.setText(String.format(context.getResources().getString(R.string.saso_operation_bear_ratio),
                item.grantScale, item.useScale));
    }

}
