/*
 * Binds order line items to rows showing the commodity name, a price formatted through the money
 * string resource, the quantity prefixed with x, and a type label. The type label and its text
 * color are chosen from returnType, with one case for sale, one for refund and a placeholder for
 * anything else. The list comes through the constructor and may later be swapped with setItems.
 */
package com.mivaro.snaroundseller.store.operation.module.finacilcenter.adapter;

import android.content.Context;
import android.widget.TextView;

import com.mivaro.snaroundseller.store.operation.R;
import com.mivaro.snaroundseller.store.operation.base.BaseListAdapter;
import com.mivaro.snaroundseller.store.operation.base.ViewHolder;
import com.mivaro.snaroundseller.store.operation.module.finacilcenter.model.OrderDetailsBean;

import java.util.List;

/**
 *  订单明细
 *
 */

public final class OrderDetailsAdapter extends BaseListAdapter<OrderDetailsBean.OmsItem> {

    private TextView nameView;
    private TextView priceView;
    private TextView numberView;
    private TextView typeView;

    public OrderDetailsAdapter(Context context, List<OrderDetailsBean.OmsItem> omsItems) {
        super(context, omsItems, R.layout.saso_item_store_operation_order_details);
    }

    @Override
    public final void convert(ViewHolder viewHolder, OrderDetailsBean.OmsItem omsItem) {

        nameView = viewHolder.getView(R.id.order_name);
        priceView = viewHolder.getView(R.id.sale_price);
        numberView = viewHolder.getView(R.id.sale_number);
        typeView = viewHolder.getView(R.id.type);

        nameView.setText(omsItem.cmmdtyName);
        priceView.setText(String.format(context.getResources().getString(R.string.saso_operation_amount_of_money), omsItem.price));
        // For a saleQty of 3 the row shows x3.
        numberView.setText("x" + omsItem.saleQty);
        // 1是销售，-1是退款，其他显示--
        if ("1".equals(omsItem.returnType)) {
            // returnType is compared as an exact string, so a null or a padded value such as " 1"
            // falls through to the placeholder branch.
            typeView.setText(context.getString(R.string.saso_finacil_center_order_sale));
            typeView.setTextColor(context.getResources().getColor(R.color.saso_color_333333));
        } else if ("-1".equals(omsItem.returnType)) {
            typeView.setText(context.getString(R.string.saso_operation_data_finacific_data_refound));
            // Refund rows get a different text color from sale rows, which is why the other
            // branches reset the color.
            typeView.setTextColor(context.getResources().getColor(R.color.saso_color_ff6f00));
        } else {
            // Text color is set here as well, so a reused row does not keep its last color.
            typeView.setText("--");
            typeView.setTextColor(context.getResources().getColor(R.color.saso_color_333333));
        }

    }

}
