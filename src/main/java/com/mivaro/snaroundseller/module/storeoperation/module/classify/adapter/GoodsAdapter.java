/*
 * Shows a list of goods in a RecyclerView. Each bind fills one row's picture, name, price and
 * category and wires its category button. The list given to the constructor is held, not copied,
 * and the adapter only reads it. Changes from setShowSecondLevel or the list appear on screen only
 * after refreshData redraws all rows.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.classify.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgGoodsListBody;
import com.mivaro.snaroundseller.imageloader.GlideImageLoader;
import com.mivaro.snaroundseller.module.storeoperation.module.classify.StoreOperationHadClassifyActivity;

import java.util.List;

/**
 * 已分类商品列表: picture, title, price and a button that opens the goods' shop-category choice.
 * With a second category level the goods' category is shown too.
 */
public final class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodsHolder> {
    final StoreOperationHadClassifyActivity activity;
    private final List<SasgGoodsListBody> goodsList;
    /**
     * Defaults to false, so the category line stays hidden until the owner turns it on.
     */
    private boolean showSecondLevel;

    public GoodsAdapter(StoreOperationHadClassifyActivity activity, List<SasgGoodsListBody> goodsList) {
        this.activity = activity;
        this.goodsList = goodsList;
    }

    public void setShowSecondLevel(boolean showSecondLevel) {
        this.showSecondLevel = showSecondLevel;
    }

    public void refreshData() {
        notifyDataSetChanged();
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_item_store_operation_classify_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, int position) {
        SasgGoodsListBody goods = goodsList.get(position);
        // Falls back to the product name when cmTitle is null or empty: with cmTitle "" and
        // productName "Tea", the row shows "Tea".
        holder.nameView.setText(TextUtils.isEmpty(goods.getCmTitle()) ? goods.getProductName() : goods.getCmTitle());
        holder.priceView.setText(goods.getSellPrice());
        // The text is set on every bind, so a recycled row whose line was hidden still holds the
        // right category once it is shown.
        holder.categoryView.setText(goods.getCategorySign());
        holder.categoryView.setVisibility(showSecondLevel ? View.VISIBLE : View.GONE);
        GlideImageLoader.loadImage(activity, holder.picView, goods.getPicUrl());
        // Each bind sets a new listener, replacing the recycled row's one; it carries this adapter
        // and the goods bound now.
        holder.categoryButton.setOnClickListener(new GoodsCategoryClickListener(this, goods));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return goodsList == null ? 0 : goodsList.size();
    }

    static final class GoodsHolder extends RecyclerView.ViewHolder {
        final ImageView picView;
        final TextView nameView;
        final TextView priceView;
        final TextView categoryView;
        final TextView categoryButton;

        GoodsHolder(View itemView) {
            super(itemView);
            picView = (ImageView) itemView.findViewById(R.id.iv_classify_goods_pic);
            nameView = (TextView) itemView.findViewById(R.id.tv_classify_goods_name);
            priceView = (TextView) itemView.findViewById(R.id.tv_classify_goods_price);
            categoryView = (TextView) itemView.findViewById(R.id.tv_classify_goods_category);
            categoryButton = (TextView) itemView.findViewById(R.id.tv_classify_goods_set_category);
        }
    }
}
