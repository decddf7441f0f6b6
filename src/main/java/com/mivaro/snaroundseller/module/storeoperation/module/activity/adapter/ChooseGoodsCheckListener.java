package com.mivaro.snaroundseller.module.storeoperation.module.activity.adapter;

import android.widget.CompoundButton;

import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgGoodsListBody;

/**
 * Keeps the adapter's selectedGoodsMap in step with one row's checkbox. Checking a box adds the
 * good under its product code, unless 50 are already selected; in that case it shows a tip and
 * unchecks the box. That uncheck calls this method again with false, which removes nothing because
 * the code was never added. Unchecking a box removes the code from the map.
 */
final class ChooseGoodsCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ChooseGoodsAdapter adapter;
    final ChooseGoodsAdapter.ChooseGoodsHolder holder;
    final SasgGoodsListBody body;

    ChooseGoodsCheckListener(ChooseGoodsAdapter adapter, ChooseGoodsAdapter.ChooseGoodsHolder holder, SasgGoodsListBody body) {
        this.adapter = adapter;
        this.holder = holder;
        this.body = body;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            int countSelect = adapter.selectedGoodsMap.size();
            if (countSelect == 50) {
                adapter.activity.showTip("最多只能添加50个活动商品");
                holder.checkBox.setChecked(false);
                return;
            }
            adapter.selectedGoodsMap.put(body.getProductCode(), body);
        } else {
            adapter.selectedGoodsMap.remove(body.getProductCode());
        }
    }
}
