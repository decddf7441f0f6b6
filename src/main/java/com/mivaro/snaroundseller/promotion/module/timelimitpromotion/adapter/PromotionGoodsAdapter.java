/*
 * Lists the products taking part in a promotion, each with its code, picture, name, sale price and
 * discount price. Each row also has exit and edit buttons that hand the row's
 * CreatePromotionProductDiscountBody to an OnGoodsActionListener. A null list is always replaced
 * by an empty one, and setGoods swaps the list, redraws and then tells the listener through
 * onDataChanged. Products whose operate type is "3" stay in the list and in the item count but are
 * drawn as zero-size, gone rows.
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
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.createpromotion.CreatePromotionProductDiscountBody;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动活动商品列表适配器
 */
public final class PromotionGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CreatePromotionProductDiscountBody> goodsList;
    /**
     * Receives the exit and edit clicks and the onDataChanged call from setGoods; it is called
     * without a null check, so it has to be set.
     */
    OnGoodsActionListener listener;
    /**
     * Taken from the parent in onCreateViewHolder and used in binding for strings and image
     * loading, so binding depends on holders created by this adapter.
     */
    private Context context;

    public interface OnGoodsActionListener {
        void onDataChanged();

        void onExit(CreatePromotionProductDiscountBody body);


        void onEdit(CreatePromotionProductDiscountBody body);
    }

    public PromotionGoodsAdapter(List<CreatePromotionProductDiscountBody> promotionGoods, OnGoodsActionListener listener) {
        this.goodsList = promotionGoods == null ? new ArrayList<CreatePromotionProductDiscountBody>()
                : promotionGoods;
        this.listener = listener;
    }

    public void setGoods(List<CreatePromotionProductDiscountBody> promotionGoods) {
        this.goodsList = promotionGoods == null ? new ArrayList<CreatePromotionProductDiscountBody>()
                : promotionGoods;
        notifyDataSetChanged();
        // Called after the list field has been replaced, so the listener can read the new goods.
        listener.onDataChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.sp_recycle_item_sub_participate_promotion_good,
                parent, false);
        return new GoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GoodsViewHolder viewHolder = (GoodsViewHolder) holder;
        if (goodsList == null || goodsList.isEmpty()) {
            return;
        }
        final CreatePromotionProductDiscountBody body = goodsList.get(position);
        // Type "3" rows are collapsed instead of removed, so positions keep matching goodsList.
        // Both branches set size and visibility because a recycled holder may come from the other
        // case.
        boolean show = !"3".equals(body.getProductOperateType());
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
        if (show) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            viewHolder.itemView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.itemView.setVisibility(View.GONE);
            params.height = 0;
            params.width = 0;
        }
        viewHolder.itemView.setLayoutParams(params);

        viewHolder.productCodeView.setText(
                String.format(context.getResources().getString(R.string.sp_goods_code),
                        StringUtils.nullToEmpty(body.getProductCode())));
        GlideImageLoader.loadImageWithPlaceholder(context, viewHolder.picView, body.getProductPic(), R.drawable.sp_default_small_pic);
        viewHolder.nameView.setText(body.getProductName());
        viewHolder.priceView.setText(String.format(context.getString(R.string.sp_goods_price),
                StringUtils.nullToEmpty(body.getSalePrice())));
        // When StringUtils.isBlankOrNull reports the discount price as blank, the
        // sp_unset_discount_price string is shown instead.
        viewHolder.discountPriceView.setText(
                StringUtils.isBlankOrNull(body.getDiscountPrice()) ?
                        context.getString(R.string.sp_unset_discount_price) : body.getDiscountPrice());
        // The listeners are set anew on each bind and capture that position's body, so a recycled
        // holder reports the product it currently shows.
        viewHolder.exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onExit(body);
            }
        });
        viewHolder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEdit(body);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Also counts the collapsed type "3" products, since they are only hidden.
        return goodsList.size();
    }

    public final class GoodsViewHolder extends RecyclerView.ViewHolder {
        public TextView productCodeView;
        public ImageView picView;
        public TextView nameView;
        public TextView priceView;
        public TextView discountPriceView;
        public TextView exitButton;
        public TextView editButton;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            productCodeView = (TextView) itemView.findViewById(R.id.tv_product_code);
            picView = (ImageView) itemView.findViewById(R.id.tv_good_promotion_pic);
            nameView = (TextView) itemView.findViewById(R.id.tv_good_promotion_product_name);
            priceView = (TextView) itemView.findViewById(R.id.tv_sale_price);
            discountPriceView = (TextView) itemView.findViewById(R.id.tv_discount_price);
            exitButton = (TextView) itemView.findViewById(R.id.tv_exit_button);
            editButton = (TextView) itemView.findViewById(R.id.tv_edit_button);
        }
    }

}
