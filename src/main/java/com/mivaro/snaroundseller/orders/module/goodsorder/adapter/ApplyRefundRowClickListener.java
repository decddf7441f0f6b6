/*
 * Lets a tap anywhere on a refund goods row flip that row's checkbox. The change fires any
 * listener on the box, just as a direct tap would.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.adapter;

import android.view.View;

final class ApplyRefundRowClickListener implements View.OnClickListener {

    final GoodsOrderRefundAdapter.ApplyRefundGoodsViewHolder holder;

    ApplyRefundRowClickListener(GoodsOrderRefundAdapter.ApplyRefundGoodsViewHolder mHolder) {
        this.holder = mHolder;
    }

    @Override
    public void onClick(View view) {
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
    }
}
