/*
 * Binds activity goods beans into rows that show a shortened product title and a price. The
 * adapter holds the caller's list by reference and reads it in both getItemCount and
 * onBindViewHolder, so the list must not be null. updateGoods swaps in a new list and redraws
 * every row.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.module.storeoperation.module.activity.model.StoreActivityDetailGoodsBean;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

import java.util.List;

/**
 * 展示活动商品的适配器
 */
public final class ActivityGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private AbsSnaroundsellerActivity activity;
    private List<StoreActivityDetailGoodsBean> goods;

    public ActivityGoodsAdapter(List<StoreActivityDetailGoodsBean> goods, AbsSnaroundsellerActivity activity) {
        this.activity = activity;
        this.goods = goods;
    }

    /**
     * Replaces the held reference and calls notifyDataSetChanged, so all visible rows rebind. If
     * the old list is changed in place without a call that notifies the adapter, the rows stay
     * stale.
     */
    public void updateGoods(List<StoreActivityDetailGoodsBean> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_store_operation_goods, parent, false);
        RecyclerView.ViewHolder holder = new ActivityGoodsHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ActivityGoodsHolder itemHolder = (ActivityGoodsHolder) holder;
        // The position comes from RecyclerView and stays below getItemCount, which is the size of
        // the same list.
        final StoreActivityDetailGoodsBean item = goods.get(position);

        String name = item.getProductTitle();
        if (!TextUtils.isEmpty(name)) {
            // A title longer than 15 characters keeps its first 15 and gets "..." added, so a
            // 20-character title shows as 18 characters. A null or empty title shows as an empty
            // string.
            name = name.length() > 15 ? name.substring(0, 15) + "..." : name;
        } else {
            name = "";
        }
        itemHolder.nameText.setText(name);
        String strPrice = item.getSellPrice();
        // A null or empty price shows nothing, and "12.5" shows as "；¥12.5".
        strPrice = TextUtils.isEmpty(strPrice) ? "" : "；¥" + strPrice;
        itemHolder.priceText.setText(strPrice);

    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    /**
     * The two TextViews are looked up once per inflated row and reused on every later bind.
     */
    final class ActivityGoodsHolder extends RecyclerView.ViewHolder {
        /**
         * tv_activity_goods_name
         */
        TextView nameText;
        /**
         * tv_activity_goods_price
         */
        TextView priceText;

        public ActivityGoodsHolder(View v) {
            super(v);
            nameText = (TextView) v.findViewById(R.id.tv_activity_goods_name);
            priceText = (TextView) v.findViewById(R.id.tv_activity_goods_price);
        }

    }
}
