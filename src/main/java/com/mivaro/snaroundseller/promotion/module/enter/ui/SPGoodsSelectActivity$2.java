package com.mivaro.snaroundseller.promotion.module.enter.ui;

import android.view.View;

/**
 * 返回监听
 */
final class SPGoodsSelectActivity$2 implements View.OnClickListener {
    final SPGoodsSelectActivity owner;

    SPGoodsSelectActivity$2(SPGoodsSelectActivity activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View v) {
        // The header back button closes this page; no result is set.
        owner.finish();
    }
}
