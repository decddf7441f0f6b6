/*
 * Shows SpecifiedGoodsBody products in a RecyclerView, one row per item with code, picture, title
 * and sale price, and passes the row's item to an OnProductSelectListener when its select button
 * is tapped. The constructor or setProducts supplies the list, and a null list becomes an empty
 * one. onCreateViewHolder stores the parent's context, which onBindViewHolder later uses to format
 * strings and load images.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.snaroundseller.imageloader.GlideImageLoader;
import com.mivaro.snaroundseller.promotion.R;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.productquery.SpecifiedGoodsBody;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 指定商品Adapter
 */
public final class ProductSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set only by the constructor, and called on every tap of a row's select button with that
     * row's bound item.
     */
    OnProductSelectListener listener;
    /**
     * Null until the first view holder is created, then taken from the RecyclerView's parent.
     */
    private Context context;
    private List<SpecifiedGoodsBody> items;

    public ProductSelectAdapter(List<SpecifiedGoodsBody> items, OnProductSelectListener listener) {

        // A null list is replaced by an empty one so getItemCount can call size without a check. A
        // non-null list is kept by reference, so later changes to it by the caller show up here.
        this.items = items == null ? new ArrayList<SpecifiedGoodsBody>() : items;
        this.listener = listener;
    }

    /**
     * 设置数据
     *
     * @param products
     */
    public void setProducts(List<SpecifiedGoodsBody> products) {
        // Same null rule as the constructor. notifyDataSetChanged then makes every visible row
        // bind again against the new list.
        items = products == null ? new ArrayList<SpecifiedGoodsBody>() : products;
        notifyDataSetChanged();
    }

    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored for onBindViewHolder, which needs resources and an image-loading context but
        // receives no parent.
        context = parent.getContext();
        return new ProductViewHolder(LayoutInflater.from(context).inflate(
                R.layout.sp_recycle_item_select_product_in_goodlist, parent, false));
    }

    @Override

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        // With an empty list getItemCount is 0, so this guard only matters if binding runs anyway.
        // It returns before any view is set.
        if (items == null || items.isEmpty()) {
            return;
        }
        // Declared final so the anonymous click listener below can capture it. That listener
        // reports this item and not whatever the row shows later.
        final SpecifiedGoodsBody body = items.get(position);
        // 商品编号
        productViewHolder.codeText.setText(String.format(context.getResources().getString(R.string.sp_goods_code),
                StringUtils.nullToEmpty(body.getProductCode())));
        // 商品图片
        GlideImageLoader.loadImageWithPlaceholder(context, productViewHolder.productImage, body.getProductPic(),
                R.drawable.sp_default_small_pic);
        // 商品名称
        productViewHolder.productNameText.setText(body.getProductTitle());
        // 商品售价
        productViewHolder.priceText.setText(String.format(context.getString(R.string.sp_goods_price),
                StringUtils.nullToEmpty(body.getSellPrice())));
        // A new listener is attached on each bind, so a reused holder always reports the item it
        // was last bound to.
        productViewHolder.selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onProductSelected(body);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Looks up its five views once when it is created, so binding only sets text and images on
     * them.
     */
    public final class ProductViewHolder extends RecyclerView.ViewHolder {
        public TextView codeText;
        public ImageView productImage;
        public TextView productNameText;
        public TextView priceText;
        public TextView selectButton;


        public ProductViewHolder(View view) {
            super(view);
            codeText = (TextView) view.findViewById(R.id.tv_product_code);
            productImage = (ImageView) view.findViewById(R.id.tv_good_promotion_pic);
            productNameText = (TextView) view.findViewById(R.id.tv_good_promotion_product_name);
            priceText = (TextView) view.findViewById(R.id.tv_sale_price);
            selectButton = (TextView) view.findViewById(R.id.tv_select_button);
        }


    }

    /**
     * Implemented by the screen that shows the list. It receives the whole SpecifiedGoodsBody, not
     * a position.
     */
    public interface OnProductSelectListener {
        // 点击选择商品
        public void onProductSelected(SpecifiedGoodsBody body);
    }
}
