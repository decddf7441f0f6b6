/*
 * Shows goods as checkbox rows and tracks the selection in a map keyed by product code.
 * ChooseGoodsCheckListener writes to that map whenever a box is toggled. Because each bind reads
 * the checked state from the map, a selection survives row recycling. getSelectedGoods copies the
 * map's values into a list for the caller.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgGoodsListBody;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择活动商品的适配器
 */

public final class ChooseGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SasgGoodsListBody> goods;
    /**
     * Filled from selectedGoodsMap's values by getSelectedGoods and returned to the caller as is.
     */
    private List<SasgGoodsListBody> selectedGoods = new ArrayList<>();
    /**
     * Keyed by product code and package-private so that ChooseGoodsCheckListener can add and
     * remove entries and enforce the 50-item cap. Two goods with the same code share a single
     * entry.
     */
    Map<String, SasgGoodsListBody>
            selectedGoodsMap = new HashMap<>();

    AbsSnaroundsellerActivity activity;

    public ChooseGoodsAdapter(List<SasgGoodsListBody> goods, AbsSnaroundsellerActivity activity) {
        this.activity = activity;
        this.goods = goods;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_operation_choose_goods, parent, false);
        return new ChooseGoodsHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ChooseGoodsHolder itemHolder = (ChooseGoodsHolder) holder;
        final SasgGoodsListBody item = goods.get(position);


        // The label uses the cm title when it is non-empty and falls back to the product name
        // otherwise. Either one is cut to 15 characters plus "...", and the price is added as "；¥"
        // plus the price, so a name "Tea" priced "9" shows "Tea；¥9".
        String title = TextUtils.isEmpty(item.getCmTitle()) ? "" : item.getCmTitle();
        if (TextUtils.isEmpty(title)) {
            String name = item.getProductName();
            if (!TextUtils.isEmpty(name)) {
                name = name.length() > 15 ? name.substring(0, 15) + "..." : name;
            } else {
                name = "";
            }
            String price = TextUtils.isEmpty(item.getSellPrice()) ? "" : "；¥" + item.getSellPrice();
            itemHolder.checkBox.setText(name + price);
        } else {
            String shortTitle = title.length() > 15 ? title.substring(0, 15) + "..." : title;
            String price = TextUtils.isEmpty(item.getSellPrice()) ? "" : "；¥" + item.getSellPrice();
            itemHolder.checkBox.setText(shortTitle + price);
        }


        // Clearing the old listener first stops setChecked on a recycled holder from firing the
        // previous item's listener. Without this, the wrong product code would be added to or
        // removed from the map.
        itemHolder.checkBox.setOnCheckedChangeListener(null);
        // The checked state comes from the map and not from the view, because the view may last
        // have shown a different item.
        boolean checked = selectedGoodsMap.containsKey(item.getProductCode());
        itemHolder.checkBox.setChecked(checked);
        itemHolder.checkBox.setOnCheckedChangeListener(
                new ChooseGoodsCheckListener(this, itemHolder, item)
        );

    }

    @Override
    public int getItemCount() {
        return goods.size();
    }


    /**
     * Adds each map value to selectedGoods by looking it up by key. The resulting order follows
     * HashMap iteration, not the order shown on screen.
     */
    public List<SasgGoodsListBody> getSelectedGoods() {
        if (selectedGoodsMap != null) {
            for (Object key : selectedGoodsMap.keySet()) {
                selectedGoods.add(selectedGoodsMap.get(key.toString()));
            }
        }
        return selectedGoods;
    }


    final class ChooseGoodsHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        public ChooseGoodsHolder(View v) {
            super(v);
            checkBox = (CheckBox) v.findViewById(R.id.ckb_activity_goods);
        }

    }
}
