/*
 * Click handler for the confirm button of the exit dialog. It shows a cancelable loading state and
 * asks FlashSaleApi to remove one row's product from its sale, passing the fragment's
 * operationCallback, which closes the loading state and reloads the list on success.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.ui.submanagement;

import android.view.View;

import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.api.FlashSaleApi;

final class ConfirmExitClickListener implements View.OnClickListener {

    final GoodsItemListener listener;

    final int position;

    ConfirmExitClickListener(GoodsItemListener goodsItemListener, int pos) {
        this.listener = goodsItemListener;
        this.position = pos;
    }

    @Override
    public final void onClick(View view) {
        listener.fragment.showCancelableLoading();
        // position is the row index captured when the dialog was built, but it is read against
        // goodsList only at click time.
        String productCode = listener.fragment.goodsList.get(position).getProductCode();
        String activityCode = listener.fragment.goodsList.get(position).getActivityCode();
        FlashSaleApi.getInstance(listener.fragment.hostActivity);
        FlashSaleApi.deleteSaleProduct(listener.fragment.storeCode, activityCode, productCode,listener.fragment.operationCallback);
    }
}
