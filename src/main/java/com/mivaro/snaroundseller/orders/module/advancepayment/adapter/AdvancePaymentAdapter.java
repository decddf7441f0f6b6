/*
 * Shows advance-payment claims in a RecyclerView, filling each row from one AdvancePaymentDataBody
 * through ClaimStatusHelper and ComplaintUtils. The first claim status and the business claim
 * status decide whether a row offers the processing-track entry or the track-detail entry. Both
 * entries open SoAdvancePaymentProcessingTrackActivity with the row's data in a Bundle. The
 * context field is replaced by the parent's context when holders are created, and it must be an
 * AbsSnaroundsellerActivity for those clicks to work. setData swaps the list and redraws every
 * row.
 */
package com.mivaro.snaroundseller.orders.module.advancepayment.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.advancepayment.helper.ClaimStatusHelper;
import com.mivaro.snaroundseller.orders.module.advancepayment.model.advancepaymentlist.AdvancePaymentDataBody;
import com.mivaro.snaroundseller.orders.module.advancepayment.ui.SoAdvancePaymentProcessingTrackActivity;
import com.mivaro.snaroundseller.orders.module.complaintmanage.util.ComplaintUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 预赔付申请adapter
 * The type Advance payment adapter.
 */
public final class AdvancePaymentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Never null: both the constructor and setData substitute an empty list for null, so
     * getItemCount can call size() without a check.
     */
    private List<AdvancePaymentDataBody> dataList;//预赔付列表数据
    /**
     * Used for strings, dialing and starting pages; click handlers cast it to
     * AbsSnaroundsellerActivity, so any other Context type causes a ClassCastException on tap.
     */
    Context context;

    /**
     * Instantiates a new Advance payment adapter.
     */
    public AdvancePaymentAdapter(List<AdvancePaymentDataBody> bodyList, Context context) {
        // The caller's list is kept by reference, not copied, so later changes to it show up only
        // after a notify call.
        this.dataList = bodyList == null ? new ArrayList<AdvancePaymentDataBody>() : bodyList;
        this.context = context;
    }


    /**
     * Sets 预赔付列表数据.
     *
     * @param bodyList the data
     */
    public final void setData(List<AdvancePaymentDataBody> bodyList) {
        this.dataList = bodyList == null ? new ArrayList<AdvancePaymentDataBody>() : bodyList;
        // Rebinds every visible row, because the adapter cannot tell which items changed in the
        // new list.
        AdvancePaymentAdapter.this.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return dataList.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwrites the constructor's context with the RecyclerView's own, which is the one the
        // click handlers later cast.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.so_recycle_item_sub_advance_payment, parent, false);
        return new AdvancePaymentViewHolder(view);
    }

    /**
     * The annotation marks this bind as needing API 24 (N) for lint; it does not change runtime
     * behaviour.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Stops RecyclerView from reusing this holder for other positions, so each row keeps its
        // own views and listeners.
        holder.setIsRecyclable(false);
        AdvancePaymentViewHolder commonViewHolder = (AdvancePaymentViewHolder) holder;
        // With an empty list the holder is left unbound.
        if (dataList == null || dataList.isEmpty()) {
            return;

        }
        final AdvancePaymentDataBody body = dataList.get(position);
        // This code drives both the track/detail choice below and the reminder message at the end.
        String firstClaimStatus = ClaimStatusHelper.getFirstClaimStatus(body.getClaimStatusList());//获得第一条申请状态
        // Shows a 1-based sequence number: position 0 displays "1".
        commonViewHolder.orderIdView.setText(String.valueOf(position + 1));
        commonViewHolder.orderStatusView.setText(ClaimStatusHelper.getStatusText(body.getBusiClaimStatus()));
        commonViewHolder.customNameView.setText(body.getCustomerName());
        commonViewHolder.callPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ComplaintUtils.getInstance().dialWithPermission(body.getCustomerPhone(), context);
            }
        });
        commonViewHolder.customAddressView.setText(body.getAdress());
        // Each label string from resources is prefixed directly to the raw value, with no
        // separator added here.
        commonViewHolder.orderNumView.setText(context.getString(R.string.so_evaluation_manage_order_name) + body.getO2oOrderNo());
        commonViewHolder.orderTimeView.setText(context.getString(R.string.so_sale_time_name) + body.getOrderCreateTime());
        commonViewHolder.advancePaymentNumView.setText(context.getString(R.string.so_advance_payment_claim_code_text) + body.getClaimCode());
        // A null or non-numeric remaining time makes parseInt throw, for example "abc", and the
        // catch hides the view; any exception while formatting also hides it.
        try {
            int remainingTime = Integer.parseInt(body.getRemainTime());
            String remainingTimeDesc = ComplaintUtils.getInstance().formatRemainingTime(remainingTime);
            // fromHtml renders markup in the formatted text rather than showing the tags
            // literally.
            commonViewHolder.remindTimeView.setText(Html.fromHtml(remainingTimeDesc));
            commonViewHolder.remindTimeView.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            commonViewHolder.remindTimeView.setVisibility(View.GONE);
        }
        commonViewHolder.remindTypeView.setText(ClaimStatusHelper.getActiveClaimStatusDesc(body.getClaimStatusList()));
        // First status "D001" or "D014", or business status "03", shows the track button's parent
        // container and hides the detail button; anything else does the reverse. For example,
        // first status "D014" shows track and hides detail.
        if ("D001".equals(firstClaimStatus) || "D014".equals(firstClaimStatus) || "03".equals(body.getBusiClaimStatus())) {
            ((ViewGroup) commonViewHolder.orderTrackView.getParent()).setVisibility(View.VISIBLE);
            commonViewHolder.orderTrackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // putSerializable keeps the whole row object, so AdvancePaymentDataBody must
                    // stay Serializable for the target page to receive it.
                    bundle.putSerializable("orderData", body);
                    bundle.putString("title", context.getString(R.string.so_advance_payment_deal_process_title));
                    ((AbsSnaroundsellerActivity) context).startPage(SoAdvancePaymentProcessingTrackActivity.class, bundle);
                }
            });
            commonViewHolder.orderTrackDetailView.setVisibility(View.GONE);
        } else {
            ((ViewGroup) commonViewHolder.orderTrackView.getParent()).setVisibility(View.GONE);
            commonViewHolder.orderTrackDetailView.setVisibility(View.VISIBLE);
            commonViewHolder.orderTrackDetailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("orderData", body);
                    // This flag and the different title let the same activity tell the detail
                    // entry apart from the processing-track entry.
                    bundle.putBoolean("isDetailActivity", true);
                    bundle.putString("title", context.getString(R.string.so_advance_payment_track_detail_title));
                    ((AbsSnaroundsellerActivity) context).startPage(SoAdvancePaymentProcessingTrackActivity.class, bundle);
                }
            });
        }
        // The reminder shows only for "D001"; "D014" or "03" rows get the track button without it.
        commonViewHolder.remindMessageView.setVisibility("D001".equals(firstClaimStatus) ? View.VISIBLE : View.GONE);

    }

    /**
     * 订单viewholder.
     */
    public final class AdvancePaymentViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once in the constructor and reused on every bind of this holder.
         */
        private TextView orderIdView;//序号
        private TextView orderStatusView;//状态
        private ImageView callPhoneView;//客户电话
        private TextView customNameView;//客户名称
        private TextView customAddressView;//客户地址
        private TextView remindTypeView;//催单类型
        private TextView remindTimeView;//催单时间
        private TextView orderNumView;//订单编号
        private TextView orderTimeView;//下单时间
        private TextView orderTrackView;//处理进度
        private TextView remindMessageView;//提醒信息
        private TextView advancePaymentNumView;//预赔申请单号
        private TextView orderTrackDetailView;//处理跟踪详情


        /**
         * Instantiates a new Advance payment view holder.
         *
         * @param itemView the item view
         */
        public AdvancePaymentViewHolder(View itemView) {
            super(itemView);
            // The layout must contain each of these ids; a missing one leaves its field null and
            // the first bind throws a NullPointerException.
            orderIdView = (TextView) itemView.findViewById(R.id.tv_orderId);
            orderStatusView = (TextView) itemView.findViewById(R.id.tv_orderStatusDesc);
            customNameView = (TextView) itemView.findViewById(R.id.tv_customName);
            callPhoneView = (ImageView) itemView.findViewById(R.id.im_callPhone);
            customAddressView = (TextView) itemView.findViewById(R.id.tv_customAddress);
            remindTypeView = (TextView) itemView.findViewById(R.id.tv_remindTimeTypeMessage);
            remindTimeView = (TextView) itemView.findViewById(R.id.tv_remindTime);
            advancePaymentNumView = (TextView) itemView.findViewById(R.id.tv_advancePaymentNum);
            orderNumView = (TextView) itemView.findViewById(R.id.tv_orderNum);
            orderTimeView = (TextView) itemView.findViewById(R.id.tv_orderTime);
            orderTrackView = (TextView) itemView.findViewById(R.id.tv_orderTrack);
            orderTrackDetailView = (TextView) itemView.findViewById(R.id.tv_orderTrackDetail);
            remindMessageView = (TextView) itemView.findViewById(R.id.tv_suningRemindMessage);
        }

    }
}
