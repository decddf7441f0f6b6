/*
 * Binds activity entries to rows showing picture, name, description, a start-to-end time range, an
 * optional remaining-time line and a sign-up button. onBindViewHolder puts empty strings in place
 * of missing fields and uses the activity status to decide whether the button appears. The
 * ViewHolder sends taps on the whole row and on the button to OnEnterClickListener.onItemClick.
 * The list is read live, so its owner must notify the adapter after changing it.
 */
package com.mivaro.snaroundseller.promotion.module.enter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.imageloader.GlideImageLoader;
import com.mivaro.snaroundseller.promotion.R;
import com.mivaro.snaroundseller.promotion.module.enter.model.enterlistbean.SPEnterListBody;

import java.util.List;

/**
 * 招商列表
 */
public final class EnterListAdapter extends RecyclerView.Adapter {

    /**
     * Optional; taps are ignored while it is null.
     */
    private OnEnterClickListener listener;
    private Context context;
    /**
     * Held by reference; a null list counts as zero rows.
     */
    private List<SPEnterListBody> dataList;

    public EnterListAdapter(Context context, List<SPEnterListBody> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setListener(OnEnterClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new EnterViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.sp_item_enter_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        EnterViewHolder viewHolder = (EnterViewHolder) holder;
        try {
            if (dataList != null && dataList.size() > 0) {
                SPEnterListBody data = dataList.get(i);
                if (data != null) {
                    // Both optional parts are hidden first because a recycled holder may still
                    // show them for an earlier entry; if binding fails midway, they stay hidden.
                    viewHolder.ll_remaining_time.setVisibility(View.GONE);
                    viewHolder.btn_immediately_sign_up.setVisibility(View.GONE);
                    //默认值
                    String activityName = TextUtils.isEmpty(data.getActivityName()) ? "" : data.getActivityName();
                    String activityDesc = TextUtils.isEmpty(data.getActivityDesc()) ? "" : data.getActivityDesc();
                    String activityStartTime = TextUtils.isEmpty(data.getActivityStartTime())
                            ? "" : data.getActivityStartTime();
                    String activityEndTime = TextUtils.isEmpty(data.getActivityEndTime()) ? "" : data.getActivityEndTime();
                    // Not given a default, because a null or empty value is what hides the
                    // remaining-time line below.
                    String lastTime = data.getLastTime();
                    String activityPic = TextUtils.isEmpty(data.getActivityPic()) ? "" : data.getActivityPic();
                    //活动状态，为1时显示报名按钮
                    String activityStatus = data.getActivityStatus();
                    GlideImageLoader.loadImageWithPlaceholder(context, viewHolder.iv_enter_pic,
                            activityPic, R.drawable.sp_default_small_pic);
                    viewHolder.tv_enter_describe.setText(activityDesc);
                    viewHolder.tv_enter_name.setText(activityName);
                    // Start "S" and end "E" show as "S ~ E"; if both are missing, the row shows
                    // just " ~ ".
                    viewHolder.tv_uptime.setText(activityStartTime + " ~ " + activityEndTime);
                    if (TextUtils.isEmpty(lastTime) || "".equals(lastTime)) {
                        viewHolder.ll_remaining_time.setVisibility(View.GONE);
                    } else {
                        viewHolder.ll_remaining_time.setVisibility(View.VISIBLE);
                        // sp_hour_company is a format string that takes lastTime as its single
                        // argument.
                        viewHolder.tv_remaining_time.setText(String.format(context.getResources().
                                getString(R.string.sp_hour_company), lastTime));
                    }
                    // With the constant first, a null status cannot throw; null or any value other
                    // than "1" hides the button.
                    if ("1".equals(activityStatus)) {
                        viewHolder.btn_immediately_sign_up.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.btn_immediately_sign_up.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // Failures are only logged; the row keeps the state reached before the exception.
            e.printStackTrace();
        }
    }


    /**
     * 返回数量
     */
    @Override
    public int getItemCount() {
        // Reports zero rows for a null list, so binding never runs without data.
        if (dataList != null) {
            return dataList.size();
        }
        return 0;
    }

    public interface OnEnterClickListener {
        //详情
        void onItemClick(int i);
    }


    public final class EnterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        //剩余时间
        private LinearLayout ll_remaining_time;
        //整个item
        private LinearLayout ll_item_enter;
        //活动图片
        private ImageView iv_enter_pic;
        //活动名字
        private TextView tv_enter_name;
        //活动描述
        private TextView tv_enter_describe;
        //活动时间
        private TextView tv_uptime;
        //剩余时间文字
        private TextView tv_remaining_time;
        //按钮
        private Button btn_immediately_sign_up;

        /**
         * Only ll_item_enter and btn_immediately_sign_up get click listeners; other views in the
         * row do not react.
         */
        public EnterViewHolder(View itemView) {
            super(itemView);
            ll_remaining_time = itemView.findViewById(R.id.ll_remaining_time);
            ll_item_enter = itemView.findViewById(R.id.ll_item_enter);
            iv_enter_pic = itemView.findViewById(R.id.iv_enter_pic);
            tv_enter_name = itemView.findViewById(R.id.tv_enter_name);
            tv_enter_describe = itemView.findViewById(R.id.tv_enter_describe);
            tv_uptime = itemView.findViewById(R.id.tv_uptime);
            tv_remaining_time = itemView.findViewById(R.id.tv_remaining_time);
            btn_immediately_sign_up = itemView.findViewById(R.id.btn_immediately_sign_up);
            btn_immediately_sign_up.setOnClickListener(this);
            ll_item_enter.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Compares the clicked view's id. The position handed on can be
                // RecyclerView.NO_POSITION (-1) if the row is gone or changes are waiting for
                // layout.
                int pos = v.getId();
                // The row and the sign-up button lead to the same onItemClick with the same
                // getAdapterPosition() value.
                if (pos == R.id.ll_item_enter) {
                    listener.onItemClick(getAdapterPosition());
                } else if (pos == R.id.btn_immediately_sign_up) {
                    listener.onItemClick(getAdapterPosition());
                }
            }
        }
    }
}
