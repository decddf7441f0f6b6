/*
 * Click handler for the cancel button of the exit dialog built by GoodsItemListener; its onClick
 * adds no action of its own.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.ui.submanagement;

import android.view.View;

final class CancelExitClickListener implements View.OnClickListener {

    final GoodsItemListener listener;

    CancelExitClickListener(GoodsItemListener goodsItemListener) {
        this.listener = goodsItemListener;
    }

    @Override
    public final void onClick(View view) {
    }
}
