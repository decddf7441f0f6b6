/*
 * Lists refundable goods, each row showing a checkbox, the item number and the formatted maximum
 * refundable amount. Checkbox state lives in each ApplyRefundGoodsItem: binding copies isChecked
 * into the box, then attaches an ApplyRefundCheckListener built from the holder and item, and an
 * ApplyRefundRowClickListener built from the holder. The holder's adapter field exposes this
 * adapter's checkedItems, limitCount and OnRefundMoneyChangeListener to whatever receives the
 * holder. refreshSelection rebinds every row so the boxes catch up after item states change in
 * bulk.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.applyrefund.ApplyRefundGoodsItem;
import com.mivaro.snaroundseller.orders.module.goodsorder.dialog.OrderOperationHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 部分退款页的可退商品列表: 勾选商品, 通过回调报告所选商品的可退总额
 */
public final class GoodsOrderRefundAdapter extends RecyclerView.Adapter<GoodsOrderRefundAdapter.ApplyRefundGoodsViewHolder> {
    private final LayoutInflater inflater;
    /**
     * Used as passed: a null list gives zero rows, but onBindViewHolder expects non-null entries.
     */
    final List<ApplyRefundGoodsItem> items;
    final OnRefundMoneyChangeListener callback;
    /**
     * 已勾选的商品, 按商品行号
     */
    final Map<String, ApplyRefundGoodsItem> checkedItems = new HashMap<>();
    /**
     * 勾选的 "01" 商品达到此数时自动勾选 "03" 商品; 0 为不自动勾选
     */
    int limitCount;
    boolean autoSelect;

    public GoodsOrderRefundAdapter(Context context, OnRefundMoneyChangeListener callback, List<ApplyRefundGoodsItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.callback = callback;
        this.items = items;
    }

    /**
     * Rebinds all rows. Because onBindViewHolder reads isChecked from each item, call this after
     * changing the items' checked flags outside the checkbox listener.
     */
    void refreshSelection() {
        notifyDataSetChanged();
    }

    @Override
    public ApplyRefundGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ApplyRefundGoodsViewHolder(inflater.inflate(R.layout.so_item_goods_order_refund_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(ApplyRefundGoodsViewHolder holder, int position) {
        ApplyRefundGoodsItem item = items.get(position);
        // The name view shows the item number, not a product name.
        holder.nameView.setText(item.getItemNo());
        holder.moneyView.setText(OrderOperationHelper.formatMoney(item.getCanMaxReturnMoney()));
        // The old listener is dropped first, so restoring the recycled row's state reports nothing.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(item.isChecked());
        holder.checkBox.setOnCheckedChangeListener(new ApplyRefundCheckListener(holder, item));
        holder.itemView.setOnClickListener(new ApplyRefundRowClickListener(holder));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    final class ApplyRefundGoodsViewHolder extends RecyclerView.ViewHolder {
        /**
         * Gives code that receives only the holder a direct handle on the owning adapter and its
         * shared selection state.
         */
        final GoodsOrderRefundAdapter adapter = GoodsOrderRefundAdapter.this;
        final CheckBox checkBox;
        final TextView nameView;
        final TextView moneyView;

        ApplyRefundGoodsViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_refund_goods);
            nameView = (TextView) itemView.findViewById(R.id.tv_refund_goods_name);
            moneyView = (TextView) itemView.findViewById(R.id.tv_refund_goods_money);
        }
    }

    /**
     * 所选商品可退总额变化
     */
    public interface OnRefundMoneyChangeListener {
        void onTotalChanged(double total);
    }
}
