/*
 * Handles a tap on a goods item's category control by opening SasgSelectShopCategoryActivity for
 * that product. It reads the current first- and second-level category ids from the adapter's
 * activity and picks the category code to pass on. It then adds the product code, the cmmdty type
 * and an operation type of "1".
 */
package com.mivaro.snaroundseller.module.storeoperation.module.classify.adapter;

import android.os.Bundle;
import android.view.View;

import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgGoodsListBody;
import com.mivaro.snaroundseller.goods.module.shopcategory.ui.SasgSelectShopCategoryActivity;

final class GoodsCategoryClickListener implements View.OnClickListener {
    final SasgGoodsListBody goods;
    final GoodsAdapter adapter;

    GoodsCategoryClickListener(GoodsAdapter adapter, SasgGoodsListBody goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        String firstAbsoluteCategoryCode = adapter.activity.getCurrentFirstCategoryId();
        String absoluteCategoryCode = adapter.activity.getCurrentSecondCategoryId();
        // The first-level id never changes the result. When the second-level id is "0",
        // categoryCode is empty; otherwise it is that id. For example, first "12" with second "0"
        // gives "", and first "0" or "12" with second "34" gives "34".
        if ("0".equals(firstAbsoluteCategoryCode)
                && "0"
                .equals(absoluteCategoryCode)) {
            bundle.putString("categoryCode", "");
        } else if (!"0"
                .equals(firstAbsoluteCategoryCode)
                && "0"
                .equals(absoluteCategoryCode)) {
            bundle.putString("categoryCode", "");
        } else {
            bundle.putString("categoryCode", absoluteCategoryCode);
        }
        bundle.putString("productCode", goods.getProductCode());
        bundle.putString("operationType", "1");
        bundle.putString("cmmdtyType", goods.getCmmdtyType());
        adapter.activity.startPage(SasgSelectShopCategoryActivity.class,
                bundle);
    }
}
