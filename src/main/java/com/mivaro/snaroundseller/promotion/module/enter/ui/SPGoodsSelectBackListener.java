/*
 * Closes the goods page when the header's back control is clicked; no result is set before finish.
 */
package com.mivaro.snaroundseller.promotion.module.enter.ui;

import android.view.View;

/**
 * 返回监听
 */
final class SPGoodsSelectBackListener implements View.OnClickListener {
    final SPGoodsSelectActivity owner;

    SPGoodsSelectBackListener(SPGoodsSelectActivity activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View v) {
        owner.finish();
    }
}
