/*
 * Lists promotion goods (PromotionGoodManagementDataBody), one row per item. Each row shows code,
 * sales status, picture, name, activity name, creation channel, original and discount price, and
 * discount. onBindViewHolder colors the status text by sales status and shows the exit button only
 * for status "01" created on channel "3". Taps on the exit button or on the whole row go to the
 * listener registered through setOnGoodActionListener, passed by adapter position, and are ignored
 * while no listener is set. The context given to the constructor is replaced by the parent's
 * context whenever a view holder is created.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.imageloader.GlideImageLoader;
import com.mivaro.snaroundseller.promotion.R;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotiongoodmanagement.PromotionGoodManagementDataBody;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 促销商品管理Adapter
 *
 */

public final class PromotionGoodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stays null until setOnGoodActionListener is called. GoodViewHolder.onClick checks for null
     * before using it.
     */
    private OnGoodActionListener listener;

    private Context context;
    private List<PromotionGoodManagementDataBody> items;

    /**
     * A null list becomes an empty one. The context is used only until onCreateViewHolder
     * overwrites it.
     */
    public PromotionGoodAdapter(List<PromotionGoodManagementDataBody> items, Context context) {
        this.items = items == null ? new ArrayList<PromotionGoodManagementDataBody>() : items;
        this.context = context;
    }

    /**
     * 设置数据
     *
     * @param items
     */
    public void setGoods(List<PromotionGoodManagementDataBody> items) {
        // Replaces the list by reference and rebinds all visible rows.
        this.items = items == null ? new ArrayList<PromotionGoodManagementDataBody>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwrites the constructor's context with the RecyclerView's own context, which binding
        // then uses for strings, colors and image loading.
        context = parent.getContext();

        return new GoodViewHolder(LayoutInflater.from(context).inflate(
                R.layout.sp_recycle_item_sub_promotion_good_manage, parent, false));
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Marks the holder as not recyclable, so RecyclerView does not hand it back to the pool
        // for another position. A row leaving the screen is dropped instead of being rebound with
        // another item's data.
        holder.setIsRecyclable(false);
        GoodViewHolder goodViewHolder = (GoodViewHolder) holder;
        try {
            if (items == null || items.isEmpty()) {
                return;
            }
            // Hidden before any field is read, so the exit button stays hidden if an exception
            // stops binding before the status branch.
            goodViewHolder.exitButton.setVisibility(View.GONE);
            final PromotionGoodManagementDataBody body = items.get(position);
            goodViewHolder.codeText.setText(String.format(context.getResources().getString(R.string.sp_goods_code), StringUtils.nullToEmpty(body.getProductCode())));
            goodViewHolder.salesStatusText.setText(StringUtils.nullToEmpty(body.getSalesStatusName()));
            GlideImageLoader.loadImageWithPlaceholder(context, goodViewHolder.productImage, body.getProductPic(),
                    R.drawable.sp_default_small_pic);
            goodViewHolder.productNameText.setText(StringUtils.nullToEmpty(body.getProductName()));
            goodViewHolder.activityNameText.setText(StringUtils.nullToEmpty(body.getActivityName()));
            goodViewHolder.priceText.setText(String.format(context.getResources().getString(R.string.sp_goods_price), StringUtils.nullToEmpty(body.getOldPrice())));
            // Channel "1" shows "PC" and "3" shows "移动端". Any other value, null included, clears
            // the text.
            if ("1".equals(body.getCreateChannel())) {
                goodViewHolder.channelText.setText("PC");
            } else if ("3".equals(body.getCreateChannel())) {
                goodViewHolder.channelText.setText("移动端");
            } else {
                goodViewHolder.channelText.setText("");
            }
            goodViewHolder.discountPriceText.setText(StringUtils.nullToEmpty(body.getDiscountPrice()));
            // The discount value goes into the sp_fracture format string. A null discount becomes
            // an empty string rather than the text "null".
            goodViewHolder.discountText.setText(String.format(context.getResources().getString(R.string.sp_fracture), StringUtils.nullToEmpty(body.getProductDiscount())));
            if ("01".equals(body.getSalesStatus()) || "03".equals(body.getSalesStatus())) {//仅状态01且移动端创建的商品显示退出按钮
                goodViewHolder.salesStatusText.setTextColor(context.getResources().getColor(R.color.sp_color_ff9645));
                // For example, status "01" with channel "3" shows the button. Status "01" with
                // channel "1" hides it, and so does status "03" with channel "3", even though both
                // statuses share the orange color.
                goodViewHolder.exitButton.setVisibility(("01".equals(body.getSalesStatus())&&"3".equals(body.getCreateChannel())) ? View.VISIBLE : View.GONE);
            } else if ("02".equals(body.getSalesStatus())) {
                // Status "02" is shown in red and never offers the exit button.
                goodViewHolder.salesStatusText.setTextColor(context.getResources().getColor(R.color.sp_color_ff0000));
                goodViewHolder.exitButton.setVisibility(View.GONE);
            } else {//其他状态
                goodViewHolder.salesStatusText.setTextColor(context.getResources().getColor(R.color.sp_color_0C8EE8));
                goodViewHolder.exitButton.setVisibility(View.GONE);
            }
        } catch (Resources.NotFoundException e) {
            // If a string or color resource is not found, binding stops here. Views already set
            // keep their new values and the rest keep what the layout gave them.
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    /**
     * Can be called at any time. Clicks read the field when they happen, so rows already on screen
     * use the new listener.
     */
    public void setOnGoodActionListener(OnGoodActionListener listener) {
        this.listener = listener;
    }

    /**
     * Handles clicks for both the exit button and the whole row layout, and tells them apart by
     * view id.
     */
    public final class GoodViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView codeText;
        private TextView salesStatusText;
        private ImageView productImage;
        private TextView productNameText;
        private TextView activityNameText;
        private TextView channelText;
        private TextView priceText;
        private TextView discountPriceText;
        private TextView discountText;
        private TextView exitButton;
        private LinearLayout itemLayout;

        public GoodViewHolder(View view) {
            super(view);
            codeText = (TextView) view.findViewById(R.id.tv_good_promotion_product_code);
            salesStatusText = (TextView) view.findViewById(R.id.tv_good_promotion_sales_status);
            productImage = (ImageView) view.findViewById(R.id.tv_good_promotion_pic);
            productNameText = (TextView) view.findViewById(R.id.tv_good_promotion_product_name);
            activityNameText = (TextView) view.findViewById(R.id.tv_good_promotion_activity_name);
            channelText = (TextView) view.findViewById(R.id.tv_good_promotion_create_channel);
            priceText = (TextView) view.findViewById(R.id.tv_sale_price);
            discountPriceText = (TextView) view.findViewById(R.id.tv_discount_price);
            discountText = (TextView) view.findViewById(R.id.tv_product_discount);
            itemLayout = (LinearLayout) view.findViewById(R.id.ll_item);
            exitButton = (TextView) view.findViewById(R.id.tv_exit_button);
            exitButton.setOnClickListener(this);
            itemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Without a listener, taps do nothing.
            if (listener != null) {
                int id = v.getId();
                if (id == R.id.tv_exit_button) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the data
                    // is being changed. That value is passed to the listener unchanged.
                    listener.onExitClick(getAdapterPosition());
                } else if (id == R.id.ll_item) {
                    listener.onItemClick(getAdapterPosition());
                }

            }
        }
    }

    /**
     * The listener receives only positions, so the implementer must look up the item in its own
     * copy of the list.
     */
    public interface OnGoodActionListener {
        //退出
        public void onExitClick(int position);
        //点击条目
        public void onItemClick(int position);

    }
}
