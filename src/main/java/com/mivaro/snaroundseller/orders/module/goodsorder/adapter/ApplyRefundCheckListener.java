/*
 * Reacts to a refund goods row's checkbox by recording the new state on the item and in the
 * adapter's checkedItems map. It then reports the summed maximum refundable amount of all checked
 * items through the adapter's callback. When auto-select is on and the number of checked items
 * with commodity property "01" reaches the adapter's nonzero limitCount, every item with property
 * "03" is checked too. The total is then summed again so that it includes those items.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.adapter;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.mivaro.snaroundseller.orders.module.goodsorder.bean.applyrefund.ApplyRefundGoodsItem;

final class ApplyRefundCheckListener implements CompoundButton.OnCheckedChangeListener {

    final GoodsOrderRefundAdapter.ApplyRefundGoodsViewHolder holder;
    final ApplyRefundGoodsItem item;

    ApplyRefundCheckListener(GoodsOrderRefundAdapter.ApplyRefundGoodsViewHolder mHolder, ApplyRefundGoodsItem mItem) {
        this.holder = mHolder;
        this.item = mItem;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        //统计计算传过来的item选中情况
        item.setChecked(isChecked);

        if (isChecked) {
            // The map is keyed by item number, so two items sharing a number occupy one entry.
            holder.adapter.checkedItems.put(item.getItemNo(), item);
        } else {
            holder.adapter.checkedItems.remove(item.getItemNo());
        }

        if (holder.adapter.checkedItems != null && holder.adapter.checkedItems.size() > 0) {
            double total = 0;
            int linCount = 0;
            for (String key : holder.adapter.checkedItems.keySet()) {
                ApplyRefundGoodsItem currentItem = holder.adapter.checkedItems.get(key);
                String strMaxMoney = currentItem.getCanMaxReturnMoney();
                String linParam = currentItem.getCommodityProperty();
                if (currentItem.isChecked()) {
                    if (!TextUtils.isEmpty(linParam) && linParam.equals("01")) {
                        ++linCount;
                    }
                    // Parsing throws for a null or non-numeric amount. For example, checked
                    // amounts "12.50" and "7.50" give a total of 20.0.
                    double money = Double.parseDouble(strMaxMoney);
                    total += money;
                }
            }

            // For example, limitCount 2 with two checked "01" items triggers the auto-select;
            // limitCount 0 disables it.
            if (holder.adapter.limitCount != 0 && holder.adapter.limitCount == linCount && holder.adapter.autoSelect) {
                for (int i = 0; i < holder.adapter.items.size(); ++i) {
                    ApplyRefundGoodsItem currentItem = holder.adapter.items.get(i);
                    String linParam = currentItem.getCommodityProperty();
                    if (!TextUtils.isEmpty(linParam) && linParam.equals("03")) {
                        currentItem.setChecked(true);
                        holder.adapter.checkedItems.put(currentItem.getItemNo(), currentItem);
                        // Called once for each "03" item that gets checked.
                        holder.adapter.refreshSelection();
                    }
                }

                //加完后了再统一计算金额
                total = 0;
                for (String key : holder.adapter.checkedItems.keySet()) {
                    ApplyRefundGoodsItem currentItem = holder.adapter.checkedItems.get(key);
                    String strMaxMoney = currentItem.getCanMaxReturnMoney();
                    if (currentItem.isChecked()) {
                        double money = Double.parseDouble(strMaxMoney);
                        total += money;
                    }
                }
            }

            if (holder.adapter.callback != null) {
                holder.adapter.callback.onTotalChanged(total);
            }
        } else {
            // With nothing checked, the callback receives 0.
            if (holder.adapter.callback != null) {
                holder.adapter.callback.onTotalChanged(0);
            }
        }
    }
}
