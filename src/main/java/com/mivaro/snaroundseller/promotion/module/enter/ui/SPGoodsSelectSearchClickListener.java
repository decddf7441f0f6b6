/*
 * Opens the goods search page for the same promotion activity when the header's search icon is
 * clicked. It passes the activity code under the key "activityCode", with null turned into an
 * empty string.
 */
package com.mivaro.snaroundseller.promotion.module.enter.ui;

import android.os.Bundle;
import android.view.View;

import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;

/**
 * 搜索监听
 */
final class SPGoodsSelectSearchClickListener implements View.OnClickListener {
    final SPGoodsSelectActivity owner;

    SPGoodsSelectSearchClickListener(SPGoodsSelectActivity activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("activityCode", StringUtils.nullToEmpty(owner.activityCode));
        owner.startPage(SPGoodsSelectSearchActivity.class, bundle);
    }
}
