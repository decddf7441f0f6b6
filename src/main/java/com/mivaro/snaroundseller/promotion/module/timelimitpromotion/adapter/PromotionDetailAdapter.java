/*
 * Binds a time-limited promotion's detail page as one row per entry in detailList, each row using
 * the same item layout. Every row holds a header block for the whole activity (status, name,
 * times, channels) plus the fields of one product. The header is made visible only on row 0, so
 * the activity details appear once, above the first product. Activity data arrives through
 * setDetail and is copied into activityName and createChannel during binding, where the product
 * part of each row reads it. With an empty detailList no row exists, so setDetail alone shows
 * nothing.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.imageloader.GlideImageLoader;
import com.mivaro.snaroundseller.promotion.R;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotiondetail.SPPromotionDetailResult;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotiondetail.SPPromotionDetailResultList;
import com.mivaro.snaroundseller.promotion.util.PromotionUtils;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 促销信息适配器
 */
public final class PromotionDetailAdapter extends RecyclerView.Adapter {

    /**
     * Copied from detail on each bind while detail is set, and read by the product part of every
     * row; both hold null until a row is bound after setDetail.
     */
    private String activityName;
    private String createChannel;
    private List<SPPromotionDetailResultList> detailList;
    private Context context;
    private SPPromotionDetailResult detail;
    private final int offset = 0;


    public PromotionDetailAdapter(Context context, List<SPPromotionDetailResultList> detailList) {
        this.context = context;
        this.detailList = detailList;
    }

    /**
     * Replaces the activity data and rebinds every row, since each row copies fields from it.
     */
    public void setDetail(SPPromotionDetailResult result) {
        detail = result;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return detailList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context replaces the one given to the constructor and is used for resources
        // and image loading during binding.
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View mHeaderView = inflater.inflate(R.layout.sp_item_promotion_detail_one, parent, false);
        return new DetailViewHolder(mHeaderView);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DetailViewHolder viewHolder = (DetailViewHolder) holder;
        try {
            // Hidden first because holders are recycled: a holder last used at position 0 would
            // otherwise keep its header visible at another position.
            viewHolder.itemLayout.setVisibility(View.GONE);
            if (detail != null) {
                activityName = detail.getActivityName();
                createChannel = detail.getCreateChannel();
                viewHolder.statusView.setText(detail.getActivityStatusName());
                viewHolder.activityNameView.setText(detail.getActivityName());
                viewHolder.startTimeView.setText(detail.getStartTime());
                viewHolder.endTimeView.setText(detail.getEndTime());
                // Status colors: "01" or "021" use sp_color_44C81C, "020" uses sp_color_0C8EE8,
                // "03" or "022" use sp_color_ff6f00, and any other code, null included, uses
                // sp_color_ff0000.
                if ("01".equals(detail.getActivityStatus()) || "021".equals(detail.getActivityStatus())) {
                    viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.sp_color_44C81C));
                } else if ("020".equals(detail.getActivityStatus())) {
                    viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.sp_color_0C8EE8));
                } else if ("03".equals(detail.getActivityStatus()) ||
                        "022".equals(detail.getActivityStatus())) {
                    viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.sp_color_ff6f00));
                } else {
                    viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.sp_color_ff0000));
                }
                String channel = detail.getActivityChannel();

                ArrayList<String> channelList = new ArrayList<>();
                // Channels are matched by substring, not split, so the order of the checks fixes
                // the display order. For example, "32,1" matches "32" and "1" and shows the
                // sp_nearbusuning_app_channel and sp_nearbusuning_smallapp_channel labels joined
                // by a full-width comma. Any code containing the digit 1 also adds the smallapp
                // label.
                if (!TextUtils.isEmpty(channel)) {
                    if (channel.contains("32")) {
                        channelList.add(context.getResources().getString(R.string.sp_nearbusuning_app_channel));
                    }
                    if (channel.contains("36")) {
                        channelList.add(context.getResources().getString(R.string.sp_nearbusuning_web_channel));
                    }
                    if (channel.contains("1")) {
                        channelList.add(context.getResources().getString(R.string.sp_nearbusuning_smallapp_channel));
                    }
                    viewHolder.channelView.setText(PromotionUtils.join(channelList, "，"));
                } else {
                    viewHolder.channelView.setText("");
                }
            }
            if (detailList != null && !detailList.isEmpty()) {

                SPPromotionDetailResultList result = detailList.get(position);
                viewHolder.productCodeView.setText(String.format(context.getResources().getString(R.string.sp_goods_code), StringUtils.nullToEmpty(result.getProductCode())));

                viewHolder.salesStatusView.setText(result.getSalesStatusName());
                GlideImageLoader.loadImageWithPlaceholder(context, viewHolder.picView, result.getProductPic(), R.drawable.sp_default_small_pic);
                viewHolder.productNameView.setText(StringUtils.nullToEmpty(result.getProductName()));
                viewHolder.activityNameItemView.setText(StringUtils.nullToEmpty(activityName));
                viewHolder.priceView.setText(String.format(context.getResources().getString(R.string.sp_goods_price), StringUtils.nullToEmpty(result.getOldPrice())));
                // createChannel "1" shows "PC", "3" shows the mobile label, and anything else
                // clears the text, so a recycled view never keeps an old value.
                if ("1".equals(createChannel)) {
                    viewHolder.createChannelView.setText("PC");
                } else if ("3".equals(createChannel)) {
                    viewHolder.createChannelView.setText("移动端");
                } else {
                    viewHolder.createChannelView.setText("");
                }
                viewHolder.discountPriceView.setText(StringUtils.nullToEmpty(result.getDiscountPrice()));
                viewHolder.discountView.setText(String.format(context.getResources().getString(R.string.sp_fracture), StringUtils.nullToEmpty(result.getProductDiscount())));
                // The exit button is hidden on every row of this detail view.
                viewHolder.exitButton.setVisibility(View.GONE);

                // Sales status colors: "01" or "03" use sp_color_ff9645, "02" uses
                // sp_color_ff0000, and any other value uses sp_color_0C8EE8.
                if ("01".equals(result.getSalesStatus()) || "03".equals(result.getSalesStatus())) {
                    viewHolder.salesStatusView.setTextColor(context.getResources().getColor(R.color.sp_color_ff9645));
                } else if ("02".equals(result.getSalesStatus())) {
                    viewHolder.salesStatusView.setTextColor(context.getResources().getColor(R.color.sp_color_ff0000));
                } else {
                    viewHolder.salesStatusView.setTextColor(context.getResources().getColor(R.color.sp_color_0C8EE8));
                }
                if (position == 0) {
                    viewHolder.itemLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.itemLayout.setVisibility(View.GONE);
                }
            }
        } catch (Resources.NotFoundException e) {
            // A missing resource or a number format failure ends binding at that step. Views
            // already set keep their new values, and the rest of the row stays as the recycled
            // holder left it.
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds every view of the shared item layout, covering both the activity header block and the
     * product fields.
     */
    public final class DetailViewHolder extends RecyclerView.ViewHolder {
        /**
         * Wraps the activity header block, which only row 0 shows.
         */
        private LinearLayout itemLayout;
        private TextView statusView;
        private TextView activityNameView;
        private TextView startTimeView;
        private TextView endTimeView;
        private TextView channelView;
        private TextView productCodeView;
        private TextView salesStatusView;
        private ImageView picView;
        private TextView productNameView;
        private TextView activityNameItemView;
        private TextView priceView;
        private TextView discountPriceView;
        private TextView discountView;
        private TextView exitButton;
        private TextView createChannelView;

        public DetailViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_one);
            statusView = (TextView) itemView.findViewById(R.id.tv_activity_status);
            activityNameView = (TextView) itemView.findViewById(R.id.tv_activity_name);
            startTimeView = (TextView) itemView.findViewById(R.id.tv_activity_start_time);
            endTimeView = (TextView) itemView.findViewById(R.id.tv_activity_end_time);
            channelView = (TextView) itemView.findViewById(R.id.tv_activity_channel);
            productCodeView = (TextView) itemView.findViewById(R.id.tv_good_promotion_product_code);
            salesStatusView = (TextView) itemView.findViewById(R.id.tv_good_promotion_sales_status);
            picView = (ImageView) itemView.findViewById(R.id.tv_good_promotion_pic);
            productNameView = (TextView) itemView.findViewById(R.id.tv_good_promotion_product_name);
            activityNameItemView = (TextView) itemView.findViewById(R.id.tv_good_promotion_activity_name);
            priceView = (TextView) itemView.findViewById(R.id.tv_sale_price);
            discountPriceView = (TextView) itemView.findViewById(R.id.tv_discount_price);
            discountView = (TextView) itemView.findViewById(R.id.tv_product_discount);
            exitButton = (TextView) itemView.findViewById(R.id.tv_exit_button);
            createChannelView = (TextView) itemView.findViewById(R.id.tv_good_promotion_create_channel);
        }
    }
}
