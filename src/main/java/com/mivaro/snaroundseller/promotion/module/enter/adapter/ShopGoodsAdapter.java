/*
 * Binds store products to rows showing picture, code, name and price, and lets the user pick a
 * product with a select button. onBindViewHolder uses each entry's canSignUp value to show either
 * a status label or the select button, never both. The ViewHolder reports select-button taps to
 * OnGoodsSelectListener with the row position. The list is read live, so its owner must notify the
 * adapter after changing it.
 */
package com.mivaro.snaroundseller.promotion.module.enter.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.snaroundseller.imageloader.GlideImageLoader;
import com.mivaro.snaroundseller.promotion.R;
import com.mivaro.snaroundseller.promotion.module.enter.model.shopgoodslist.SPShopGoodsListBody;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;

import java.util.List;

/**
 * 门店商品列表
 */
public final class ShopGoodsAdapter extends RecyclerView.Adapter {

    /**
     * Optional; taps are ignored while it is null.
     */
    private OnGoodsSelectListener listener;
    private Context context;
    /**
     * Held by reference; a null list counts as zero rows.
     */
    private List<SPShopGoodsListBody> dataList;

    public ShopGoodsAdapter(Context context, List<SPShopGoodsListBody> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setListener(OnGoodsSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 设置ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new GoodsViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.sp_item_goods_select, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        GoodsViewHolder viewHolder = (GoodsViewHolder) holder;
        try {
            if (dataList != null && dataList.size() > 0) {
                SPShopGoodsListBody data = dataList.get(i);
                if (data != null) {
                    // Both are hidden first so a recycled holder never keeps another product's
                    // label or button; if binding throws midway, they stay hidden.
                    viewHolder.tv_goods_state.setVisibility(View.GONE);
                    viewHolder.btn_selected.setVisibility(View.GONE);
                    String onSale = data.getCanSignUp();
                    GlideImageLoader.loadImageWithPlaceholder(context, viewHolder.iv_enter_infor_pic,
                            StringUtils.nullToEmpty(data.getProductPic()), R.drawable.sp_default_small_pic);
                    // Code and price go through nullToEmpty before filling the single placeholder
                    // of sp_goods_code and sp_price, so missing values show as empty text.
                    viewHolder.tv_goods_code.setText(String.format(context.getResources().
                            getString(R.string.sp_goods_code), StringUtils.nullToEmpty(data.getProductCode())));
                    viewHolder.tv_enter_infor_name.setText(StringUtils.nullToEmpty(data.getProductName()));
                    viewHolder.tv_enter_infor_price.setText(String.format(context.getResources().
                            getString(R.string.sp_price), StringUtils.nullToEmpty(data.getPrice())));
                    // A value of "1" shows tv_goods_state and hides btn_selected; null, "0" or any
                    // other value does the reverse, so the product can be picked. Putting the
                    // constant first keeps a null value from throwing.
                    if ("1".equals(onSale)) {
                        viewHolder.tv_goods_state.setVisibility(View.VISIBLE);
                        viewHolder.btn_selected.setVisibility(View.GONE);
                    } else {
                        viewHolder.tv_goods_state.setVisibility(View.GONE);
                        viewHolder.btn_selected.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Resources.NotFoundException e) {
            // Unlike the other adapters, only Resources.NotFoundException is caught here; any
            // other exception raised while binding, such as NullPointerException or
            // IndexOutOfBoundsException, reaches RecyclerView.
            e.printStackTrace();
        }
    }

    /**
     * 返回数量
     */
    @Override
    public int getItemCount() {
        if (dataList != null) {
            return dataList.size();
        }
        return 0;
    }

    public interface OnGoodsSelectListener {
        //选择商品
        void onGoodsSelect(int i);
    }


    public final class GoodsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        //商品编号
        private TextView tv_goods_code;
        //商品图片
        private ImageView iv_enter_infor_pic;
        //商品名称
        private TextView tv_enter_infor_name;
        //商品价格
        private TextView tv_enter_infor_price;
        //状态
        private TextView tv_goods_state;
        //按钮
        private Button btn_selected;

        /**
         * Only btn_selected gets a click listener; tapping elsewhere in the row does nothing here.
         */
        public GoodsViewHolder(View itemView) {
            super(itemView);
            iv_enter_infor_pic = itemView.findViewById(R.id.iv_enter_infor_pic);
            tv_goods_code = itemView.findViewById(R.id.tv_goods_code);
            tv_goods_state = itemView.findViewById(R.id.tv_goods_state);
            tv_enter_infor_name = itemView.findViewById(R.id.tv_enter_infor_name);
            tv_enter_infor_price = itemView.findViewById(R.id.tv_enter_infor_price);
            btn_selected = itemView.findViewById(R.id.btn_selected);
            btn_selected.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Compares the clicked view's id. The position sent can be
                // RecyclerView.NO_POSITION (-1) if the row was removed or changes are waiting for
                // layout, so listeners need to handle that value.
                int pos = v.getId();
                if (pos == R.id.btn_selected) {
                    listener.onGoodsSelect(getAdapterPosition());
                }
            }
        }
    }
}
