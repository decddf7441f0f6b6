/*
 * Lists promotion activities, one row per PromotionManagementDataBody. Each row shows the status
 * name, activity name, start~end dates, goods count and creation channel. The status text color
 * depends on the activity status code. The copy, end and two edit buttons appear only when the
 * item's button list contains the matching code and the activity was created on channel "3". Taps
 * on those four buttons or on the row layout go by adapter position to the
 * OnPromotionActionListener set through setOnPromotionActionListener. The parent's context, stored
 * in onCreateViewHolder, serves all binding.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.promotion.R;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotionmanagement.PromotionButtomListBody;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotionmanagement.PromotionManagementDataBody;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 促销活动管理Adapter
 *
 */
public final class PromotionManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stays null until setOnPromotionActionListener is called. The holder's onClick skips dispatch
     * while it is null.
     */
    private OnPromotionActionListener listener;

    private Context context;
    private List<PromotionManagementDataBody> items;

    /**
     * A null list becomes an empty one so getItemCount can call size directly.
     */
    public PromotionManageAdapter(List<PromotionManagementDataBody> items, Context context) {
        this.items = items == null ? new ArrayList<PromotionManagementDataBody>() : items;
        this.context = context;
    }

    /**
     * 设置数据
     * @param items
     */
    public void setPromotions(List<PromotionManagementDataBody> items) {
        // Swaps in the new list by reference and rebinds every visible row.
        this.items = items == null ? new ArrayList<PromotionManagementDataBody>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
        // Replaces the constructor's context, so resources and colors come from the RecyclerView's
        // context.
        context = viewGroup.getContext();

        return new PromotionViewHolder(LayoutInflater.from(context).inflate(
                R.layout.sp_recycle_item_sub_promotion_manage, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder r, int i) {
        // The holder is excluded from recycling, so a row leaving the screen is discarded rather
        // than reused for another activity.
        r.setIsRecyclable(false);
        PromotionViewHolder promotionViewHolder = (PromotionViewHolder) r;
        try {
            if (items == null || items.isEmpty()) {
                return;
            }
            PromotionManagementDataBody body = items.get(i);
            promotionViewHolder.statusNameText.setText(StringUtils.nullToEmpty(body.getActivityStatusName()));
            promotionViewHolder.activityNameText.setText(body.getActivityName());
            // Joins the two times with "~" before formatting. For example, start "2-1" and end
            // "2-7" give "2-1~2-7", and a null end time gives "2-1~".
            promotionViewHolder.dateText.setText(String.format(context.getResources().getString(R.string.sp_activity_date), StringUtils.nullToEmpty(body.getStartTime()) + "~" + StringUtils.nullToEmpty(body.getEndTime())));
            promotionViewHolder.goodCountText.setText(String.format(context.getResources().getString(R.string.sp_activity_goods_num), StringUtils.nullToEmpty(body.getProductNum())));
            // Same channel mapping as the goods list: "1" shows "PC", "3" shows "移动端", and
            // anything else clears the text.
            if ("1".equals(body.getCreateChannel())) {
                promotionViewHolder.channelText.setText("PC");
            } else if ("3".equals(body.getCreateChannel())) {
                promotionViewHolder.channelText.setText("移动端");
            } else {
                promotionViewHolder.channelText.setText("");
            }
            // All four action buttons start hidden. Only entries in the button list can make one
            // visible, so an activity with no entries shows none.
            promotionViewHolder.copyButton.setVisibility(View.GONE);
            promotionViewHolder.endButton.setVisibility(View.GONE);
            promotionViewHolder.editEventButton.setVisibility(View.GONE);
            promotionViewHolder.editGoodButton.setVisibility(View.GONE);
            //活动状态
            if ("01".equals(body.getActivityStatus()) || "021".equals(body.getActivityStatus())) {
                promotionViewHolder.statusNameText.setTextColor(context.getResources().getColor(R.color.sp_color_44C81C));

            } else if ("020".equals(body.getActivityStatus())) {
                promotionViewHolder.statusNameText.setTextColor(context.getResources().getColor(R.color.sp_color_0C8EE8));

            } else if ("03".equals(body.getActivityStatus()) || "022".equals(body.getActivityStatus())) {
                promotionViewHolder.statusNameText.setTextColor(context.getResources().getColor(R.color.sp_color_ff6f00));

            } else {
                promotionViewHolder.statusNameText.setTextColor(context.getResources().getColor(R.color.sp_color_ff0000));
            }
            //活动可操作按钮
            List<PromotionButtomListBody> buttonList = body.getButtonList();
            // A null or empty button list leaves all four buttons hidden.
            if (buttonList != null && !buttonList.isEmpty()) {
                // Code "1" shows copy and "2" shows end, each labelled with the entry's button
                // name. Code "3" shows both edit buttons with their layout text. If the channel is
                // not "3", nothing is shown. When a code appears twice, the later entry's name is
                // the label that stays.
                for (PromotionButtomListBody body1 : buttonList) {
                    //移动端活动复制
                    if ("1".equals(body1.getButtonCode())&&"3".equals(body.getCreateChannel())) {
                        promotionViewHolder.copyButton.setVisibility(View.VISIBLE);
                        promotionViewHolder.copyButton.setText(body1.getButtonName());
                    }else if ("2".equals(body1.getButtonCode())&&"3".equals(body.getCreateChannel())) {//移动端活动结束
                        promotionViewHolder.endButton.setVisibility(View.VISIBLE);
                        promotionViewHolder.endButton.setText(body1.getButtonName());

                    }else if("3".equals(body1.getButtonCode())&&"3".equals(body.getCreateChannel())){//移动端活动编辑事件
                        promotionViewHolder.editEventButton.setVisibility(View.VISIBLE);
                        promotionViewHolder.editGoodButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Resources.NotFoundException e) {
            // A missing string or color resource ends binding here. Fields not yet set keep their
            // layout state, and buttons stay hidden.
            e.printStackTrace();
        }
    }


    /**
     * The listener is read at click time, so replacing it affects rows already shown.
     */
    public void setOnPromotionActionListener(OnPromotionActionListener listener) {
        this.listener = listener;
    }

    /**
     * Routes clicks from five views (four buttons and the row layout) through one onClick, which
     * tells them apart by view id.
     */
    public final class PromotionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView statusNameText;
        private TextView activityNameText;
        private TextView dateText;
        private TextView goodCountText;
        private TextView channelText;
        private LinearLayout itemLayout;

        private TextView copyButton;
        private TextView endButton;
        private TextView editEventButton;
        private TextView editGoodButton;


        public PromotionViewHolder(View view) {
            super(view);
            statusNameText = (TextView) view.findViewById(R.id.tv_promotion_status_name);
            activityNameText = (TextView) view.findViewById(R.id.tv_activity_name);
            dateText = (TextView) view.findViewById(R.id.tv_activity_date);
            goodCountText = (TextView) view.findViewById(R.id.tv_activity_good_count);
            channelText = (TextView) view.findViewById(R.id.tv_good_promotion_create_channel);
            itemLayout = (LinearLayout) view.findViewById(R.id.ll_item);
            copyButton = (TextView) view.findViewById(R.id.tv_copy_button);
            editEventButton = (TextView) view.findViewById(R.id.tv_edit_event_button);
            editGoodButton = (TextView) view.findViewById(R.id.tv_edit_good_button);
            endButton = (TextView) view.findViewById(R.id.tv_end_button);
            // Listeners are attached once here and not on each bind. The row position is resolved
            // only when a tap happens.
            copyButton.setOnClickListener(this);
            editEventButton.setOnClickListener(this);
            editGoodButton.setOnClickListener(this);
            endButton.setOnClickListener(this);
            itemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps do nothing.
            if (listener != null) {
                int id = v.getId();
                if (id == R.id.tv_copy_button) {
                    // getAdapterPosition may be RecyclerView.NO_POSITION (-1) during a pending
                    // data change. The listener must handle that value itself.
                    listener.onCopyClick(getAdapterPosition());
                } else if (id == R.id.tv_edit_event_button) {
                    listener.onEditEventClick(getAdapterPosition());
                } else if (id == R.id.tv_edit_good_button) {
                    listener.onEditGoodClick(getAdapterPosition());
                } else if (id == R.id.tv_end_button) {
                    listener.onEndClick(getAdapterPosition());
                } else if (id == R.id.ll_item) {
                    listener.onItemClick(getAdapterPosition());
                }

            }
        }
    }

    /**
     * Each callback receives only a position, which the implementer maps back to its own list.
     */
    public interface OnPromotionActionListener {
        // 复制
        public void onCopyClick(int position);

        // 修改事件
        public void onEditEventClick(int position);

        // 修改商品
        public void onEditGoodClick(int position);

        // 结束
        public void onEndClick(int position);
        //点击条目
        public void onItemClick(int position);

    }
}
