/*
 * Builds the rows of the goods list shown in an order dialog, one row per OrderGoodsDialogInfo,
 * and picks each row's layout from its value type. Type 1 is a plain label, types 2 and 4 are
 * goods lines with count, price and refund details, and type 3 is a highlighted remark. The
 * constructor scans the list once to learn whether any item carries a refund status description.
 * getView uses that flag to keep the refund columns visible on type 4 rows. Rows whose refund
 * status is "apply_return_goods" or "agg_refund_goods" are drawn in the highlight colour.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.orderbean.OrderGoodsDialogInfo;
import com.mivaro.snaroundseller.orders.module.goodsorder.dialog.OrderOperationHelper;

import java.text.MessageFormat;
import java.util.List;

/**
 * goodlist  in dialog
 *
 */

public final class GoodsListDialogAdapter extends BaseAdapter {

    private List<OrderGoodsDialogInfo> goodsList = null;

    private Context context = null;

    private LayoutInflater inflater = null;

    /**
     * True when any item has a non-empty refund status description. It is computed once in the
     * constructor, so later changes to the list are not reflected.
     */
    private boolean hasRefundStatus = false;


    static final class GoodsDialogViewHolder {
        TextView goodsLabel;
        TextView goodsName;
        TextView goodsNums;
        TextView goodsPrice;
        TextView refundStateName;
        TextView refundNum;
        RelativeLayout goodsNameLayout;
    }

    /**
     * The list must be non-null for getCount and getView; only the refund scan tolerates null.
     */
    public GoodsListDialogAdapter(Context context, List<OrderGoodsDialogInfo> goodsList) {
        this.goodsList = goodsList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        hasRefundStatus = hasAnyRefundStatus();
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int i) {
        return goodsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the passed-in view is not reused. Each row
        // therefore starts from the layout defaults, and no earlier colours or visibility carry
        // over.
        GoodsDialogViewHolder hodler = new GoodsDialogViewHolder();

        view = inflater.inflate(R.layout.so_item_goods_order_goods_list_dialog, null);
        hodler.goodsLabel = (TextView) view.findViewById(R.id.tv_goods_label);
        hodler.goodsNameLayout = (RelativeLayout) view.findViewById(R.id.lin_goods_name);
        hodler.goodsName = (TextView) view.findViewById(R.id.tv_dialog_goods_name);
        hodler.goodsNums = (TextView) view.findViewById(R.id.tv_dialog_goods_nums);
        hodler.goodsPrice = (TextView) view.findViewById(R.id.tv_dialog_goods_price);
        hodler.refundStateName = (TextView) view.findViewById(R.id.tv_return_good_state_name);
        hodler.refundNum = (TextView) view.findViewById(R.id.tv_return_good_num);

        OrderGoodsDialogInfo goods = goodsList.get(i);
        int valueType = goods.getValueType();
        // Type 1 shows only the label with the goods text, and the goods line is hidden.
        if (1 == valueType) {
            hodler.goodsLabel.setVisibility(View.VISIBLE);
            hodler.goodsNameLayout.setVisibility(View.GONE);
            hodler.goodsLabel.setText(goods.getGoodsInfo());
        } else if (2 == valueType) {
            hodler.goodsLabel.setVisibility(View.GONE);
            hodler.goodsNameLayout.setVisibility(View.VISIBLE);
            hodler.goodsName.setText(goods.getGoodsInfo());
            // A count of "3" is shown as "x3"; an empty count hides the view.
            if (!TextUtils.isEmpty(goods.getGoodsNums())) {
                hodler.goodsNums.setVisibility(View.VISIBLE);
                hodler.goodsNums.setText("x" + goods.getGoodsNums());
            } else {
                hodler.goodsNums.setVisibility(View.GONE);
            }
            hodler.goodsPrice.setText(OrderOperationHelper.getInstance().formatMoney(goods.getPriceInfo()));
            hodler.goodsPrice.setVisibility(View.VISIBLE);
            hodler.goodsName.setTextColor(ContextCompat.getColor(context,R.color.so_color_333333));
            String num = goods.getRefundNum();
            // Here valueType is 2, so the refund count shows only when it is non-empty and not
            // "0". A count of "2" is displayed as "-2".
            hodler.refundNum.setVisibility(!TextUtils.isEmpty(num) && !"0".equals(num) || (hasRefundStatus && 4 == valueType) ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(num) && !"0".equals(num)) {
                hodler.refundNum.setText("-" + num);
            }
            String stateName = goods.getRefundStatusDesc();
            // Likewise, the status text shows only when this item has its own description.
            hodler.refundStateName.setVisibility(!TextUtils.isEmpty(stateName) || (hasRefundStatus && 4 == valueType) ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(stateName)) {
                hodler.refundStateName.setText(stateName);
            }

            // Both listed refund statuses colour the status and the name with the highlight
            // colour; any other status uses the normal text colour.
            if ("apply_return_goods".equals(goods.getRefundStatus()) || "agg_refund_goods".equals(goods.getRefundStatus())) {
                hodler.refundStateName.setTextColor(ContextCompat.getColor(context,R.color.so_color_ff6f00));
                hodler.goodsName.setTextColor(ContextCompat.getColor(context,R.color.so_color_ff6f00));
            } else {
                hodler.refundStateName.setTextColor(ContextCompat.getColor(context,R.color.so_color_333333));
                hodler.goodsName.setTextColor(ContextCompat.getColor(context,R.color.so_color_333333));
            }
        } else if (4 == valueType) {
            hodler.goodsLabel.setVisibility(View.GONE);
            hodler.goodsNameLayout.setVisibility(View.VISIBLE);
            hodler.goodsName.setText(goods.getGoodsInfo());
            if (!TextUtils.isEmpty(goods.getGoodsNums())) {
                hodler.goodsNums.setVisibility(View.VISIBLE);
                hodler.goodsNums.setText("x" + goods.getGoodsNums());
            } else {
                hodler.goodsNums.setVisibility(View.GONE);
            }
            hodler.goodsPrice.setText(OrderOperationHelper.getInstance().formatMoney(goods.getPriceInfo()));
            hodler.goodsPrice.setVisibility(View.VISIBLE);
            hodler.goodsName.setTextColor(ContextCompat.getColor(context,R.color.so_color_333333));
            String num = goods.getRefundNum();
            hodler.refundNum.setVisibility(!TextUtils.isEmpty(num) && !"0".equals(num) || (hasRefundStatus && 4 == valueType) ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(num) && !"0".equals(num)) {
                hodler.refundNum.setText("-" + num);
            }

            String stateName = goods.getRefundStatusDesc();
            hodler.refundStateName.setVisibility(!TextUtils.isEmpty(stateName) || (hasRefundStatus && 4 == valueType) ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(stateName)) {
                hodler.refundStateName.setText(stateName);
            }

            if ("apply_return_goods".equals(goods.getRefundStatus()) || "agg_refund_goods".equals(goods.getRefundStatus())) {
                hodler.refundStateName.setTextColor(ContextCompat.getColor(context,R.color.so_color_ff6f00));
                hodler.goodsName.setTextColor(ContextCompat.getColor(context,R.color.so_color_ff6f00));
            } else {
                hodler.refundStateName.setTextColor(ContextCompat.getColor(context,R.color.so_color_333333));
                hodler.goodsName.setTextColor(ContextCompat.getColor(context,R.color.so_color_333333));
            }
        } else if (3 == valueType) {
            hodler.goodsLabel.setVisibility(View.VISIBLE);
            hodler.goodsNameLayout.setVisibility(View.GONE);
            hodler.goodsLabel.setText(MessageFormat.format(
                    context.getString(R.string.so_order_goods_remark), goods.getRemarkInfo()));
            hodler.goodsLabel.setTextColor(ContextCompat.getColor(context,R.color.so_color_ff6f00));
        }

        view.setTag(hodler);
        return view;
    }

    /**
     * Returns true at the first item with a non-empty refund status description; a null or empty
     * list gives false.
     */
    private boolean hasAnyRefundStatus() {
        if (goodsList != null && goodsList.size() > 0) {
            for (OrderGoodsDialogInfo itemGoodry : goodsList) {
                String refundStatusDesc = itemGoodry.getRefundStatusDesc();
                if (!TextUtils.isEmpty(refundStatusDesc)) {
                    return true;
                }
            }
        }
        return false;
    }
}
