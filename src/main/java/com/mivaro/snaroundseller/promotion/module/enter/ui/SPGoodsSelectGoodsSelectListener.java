package com.mivaro.snaroundseller.promotion.module.enter.ui;

import android.net.Uri;
import android.os.Bundle;

import com.mivaro.snaroundseller.promotion.R;
import com.mivaro.snaroundseller.promotion.module.enter.adapter.ShopGoodsAdapter;
import com.mivaro.snaroundseller.promotion.module.enter.api.ActivityUrls;

/**
 * 选中监听
 */
final class SPGoodsSelectGoodsSelectListener implements ShopGoodsAdapter.OnGoodsSelectListener {
    final SPGoodsSelectActivity owner;

    SPGoodsSelectGoodsSelectListener(SPGoodsSelectActivity activity) {
        owner = activity;
    }

    @Override
    public final void onGoodsSelect(int position) {
        String productCode = owner.goodsList.get(position).getProductCode();
        String commodityName = owner.goodsList.get(position).getProductName();
        // The URL always gets the literal "1" in this position.
        String operatorType = "1";
        String url = ActivityUrls.productRegistryUrl;
        Bundle bundle = new Bundle();
        bundle.putString("title", owner.getString(R.string.sp_set_up));
        // The arguments fill the pattern's placeholders in this order. The pattern must take five
        // of them in the same sequence, and the name is inserted URL-encoded.
        bundle.putString("url", String.format(url, owner.activityCode, operatorType, owner.shopId, productCode, Uri.encode(commodityName)));
        owner.startPage(SPWebViewActivity.class, bundle);
    }
}
