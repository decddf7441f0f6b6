/*
 * Binds a list of complaint records to RecyclerView rows: it fills each row's text fields and uses
 * the record's complaint status to decide which action controls appear. setOrders replaces the
 * whole list and triggers a full redraw. The reply and track controls open another page through
 * the context captured in onCreateViewHolder, passing the row's record as a serializable extra
 * under the key orderData. Status titles, hints, remaining-time text and phone dialing come from
 * ComplaintUtils.
 */
package com.mivaro.snaroundseller.orders.module.complaintmanage.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.complaintmanage.util.ComplaintUtils;
import com.mivaro.snaroundseller.orders.module.complaintmanage.model.complaintmanagelist.SoComplaintManageDataBody;
import com.mivaro.snaroundseller.orders.module.complaintmanage.ui.SoComplaintRecordTrackActivity;
import com.mivaro.snaroundseller.orders.module.complaintmanage.ui.SoReplyComplaintActivity;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:投诉单列表适配器
 */
public final class ComplaintManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 投诉列表
     */
    private List<SoComplaintManageDataBody> orders;
    /**
     * 本地上下文缓存
     */
    Context context;

    /**
     * @param aOrders  - 投诉数据
     * @param aContext - 视图上下文
     */
    public ComplaintManageAdapter(List<SoComplaintManageDataBody> aOrders, Context aContext) {
        // A null list is replaced by an empty one, so getItemCount and onBindViewHolder never meet
        // a null list.
        this.orders = aOrders == null ? new ArrayList<SoComplaintManageDataBody>() : aOrders;
        this.context = aContext;
    }

    /**
     * 刷新数据
     *
     * @param aOrders - 订单项集合
     */
    public final void setOrders(List<SoComplaintManageDataBody> aOrders) {
        // The new list is used as given, not copied, and notifyDataSetChanged makes every visible
        // row bind again.
        this.orders = aOrders == null ? new ArrayList<SoComplaintManageDataBody>() : aOrders;
        notifyDataSetChanged();
    }

    /**
     * getItemCount
     * @return 获取列表项数目
     */
    @Override
    public final int getItemCount() {
        // Both branches yield the list size, so a count of 0 means no rows are bound at all.
        return 0 == orders.size() ? 0 : orders.size();
    }

    /**
     * onCreateViewHolder
     * @return 创建视图对象
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context replaces the one from the constructor. The click handlers cast it
        // to AbsSnaroundsellerActivity, so the list must sit in such an activity or a click throws
        // ClassCastException.
        this.context = parent.getContext();
        return new ComplaintManageViewHolder(
                LayoutInflater.from(context).inflate(R.layout.so_recycle_item_sub_complaint_manage, parent, false));
    }

    /**
     * 绑定数据,根据投诉单状态显示回复或跟踪按钮
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder is marked not recyclable while bound, so RecyclerView does not hand its view
        // to another position.
        holder.setIsRecyclable(false);
        ComplaintManageViewHolder viewHolder = (ComplaintManageViewHolder) holder;
        // This guard only matters for an empty list, where getItemCount is 0 and no bind should
        // occur.
        if (orders == null || orders.isEmpty()) {
            return;
        }
        final SoComplaintManageDataBody body = orders.get(position);
        ((ViewGroup) viewHolder.replyText.getParent()).setVisibility(View.VISIBLE);
        // The action row is reset to visible and the alternate track link to gone on every bind,
        // because the status branch below may have flipped both for an earlier record.
        viewHolder.trackAnotherText.setVisibility(View.GONE);
        // 订单号
        viewHolder.orderIdText.setText(body.getOrderSerialNumber());
        // 联系人
        viewHolder.customerNameText.setText(body.getCustomerName());
        // 催办类型
        viewHolder.remindTypeText.setText(ComplaintUtils.getStatusTitle(body.getComplainStatus()));
        // Parsing can fail on a null or non-numeric remaining time, for example "abc" gives
        // NumberFormatException, and the catch then hides the time view instead of crashing the
        // bind.
        try {
            // 剩余时间
            if ("CS01".equals(body.getComplainStatus())) {
                // The remaining time arrives as a string; it must fit in an int and is read as
                // milliseconds by the formatter.
                int remainingMillis = Integer.parseInt(body.getRemainTime());
                String formatText = ComplaintUtils.getInstance().formatRemainingTime(remainingMillis);

                // The formatted text carries HTML markup, so it is rendered through Html.fromHtml
                // rather than set as plain text.
                viewHolder.remindTimeText.setText(Html.fromHtml(formatText));
                viewHolder.remindTimeText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.remindTimeText.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            viewHolder.remindTimeText.setVisibility(View.GONE);
        }
        // 联系人电话
        viewHolder.callPhoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 拨打联系人电话
                // The captured record supplies the phone number when the icon is tapped, not when
                // the row is bound.
                ComplaintUtils.getInstance().dialWithPermission(body.getCustomerPhone(), context);
            }
        });
        // 客户订单号
        viewHolder.orderNoText.setText("订单号：" + body.getOrderNo());
        // 下单时间
        viewHolder.orderTimeText.setText("下单时间：" + body.getOrderCreateTime());
        // 提醒
        String statusHint = ComplaintUtils.getStatusHint(body.getComplainStatus());
        // An empty hint hides the message view. This visibility is set before the status branch
        // below, which reads it.
        viewHolder.remindMessageText.setVisibility("".equals(statusHint) ? View.GONE : View.VISIBLE);
        viewHolder.remindMessageText.setText(statusHint);
        // 处理单据
        if ("CS01".equals(body.getComplainStatus()) || "CS02".equals(body.getComplainStatus())
                || "CS06".equals(body.getComplainStatus()) || "CS07".equals(body.getComplainStatus())
                || "CS10".equals(body.getComplainStatus()) || "CS11".equals(body.getComplainStatus())) {
            // Only the six statuses tested above show the reply control.
            viewHolder.replyText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the reply control's space in the layout, so the row does not shift.
            viewHolder.replyText.setVisibility(View.INVISIBLE);
            // If the time and the message are both gone, the whole action row collapses and the
            // alternate track link takes its place. For example, status CS03 hides the time
            // because it is not CS01, and if its hint is empty the row collapses.
            if (viewHolder.remindTimeText.getVisibility() == View.GONE
                    && viewHolder.remindMessageText.getVisibility() == View.GONE) {
                ((ViewGroup) viewHolder.replyText.getParent()).setVisibility(View.GONE);
                viewHolder.trackAnotherText.setVisibility(View.VISIBLE);
            }
        }
        viewHolder.replyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle params = new Bundle();
                // The record is passed as a Serializable extra under orderData, the same key the
                // two track handlers below use.
                params.putSerializable("orderData", body);
                ((AbsSnaroundsellerActivity) context).startPage(SoReplyComplaintActivity.class, params);
            }
        });
        // 跟踪投诉单
        viewHolder.trackText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle params = new Bundle();
                params.putSerializable("orderData", body);
                ((AbsSnaroundsellerActivity) context).startPage(SoComplaintRecordTrackActivity.class, params);
            }
        });

        // This link opens the same tracking page as trackText. It is only shown when the action
        // row above has collapsed.
        viewHolder.trackAnotherText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle params = new Bundle();
                params.putSerializable("orderData", body);
                ((AbsSnaroundsellerActivity) context).startPage(SoComplaintRecordTrackActivity.class, params);
            }
        });

    }

    /**
     * 描述:订单项视图对象
     */
    public final class ComplaintManageViewHolder extends RecyclerView.ViewHolder {
        /**
         * 订单号文本
         */
        private TextView orderIdText;
        /**
         * 订单描述文本
         */
        private TextView orderStatusDescText;
        /**
         * 客户名称文本
         */
        private TextView customerNameText;
        /**
         * 呼叫联系人电话图形
         */
        private ImageView callPhoneIcon;
        /**
         * 催办类型文本
         */
        private TextView remindTypeText;
        /**
         * 剩余时间文本
         */
        private TextView remindTimeText;
        /**
         * 提醒文本
         */
        private TextView remindMessageText;
        /**
         * 回复操作文本
         */
        private TextView replyText;
        /**
         * 跟踪另一文本
         */
        private TextView trackAnotherText;
        /**
         * 订单追踪文本
         */
        private TextView trackText;
        /**
         * 客户订单号
         */
        private TextView orderNoText;
        /**
         * 下单时间
         */
        private TextView orderTimeText;

        /**
         * @param itemView - 订单视图项
         */
        public ComplaintManageViewHolder(View itemView) {
            super(itemView);
            // Each view is looked up once per holder, so every id must exist in
            // so_recycle_item_sub_complaint_manage or the field stays null.
            this.orderIdText = (TextView) itemView.findViewById(R.id.tv_orderId);
            this.orderStatusDescText = (TextView) itemView.findViewById(R.id.tv_orderStatusDesc);
            this.customerNameText = (TextView) itemView.findViewById(R.id.tv_customName);
            this.callPhoneIcon = (ImageView) itemView.findViewById(R.id.im_callPhone);
            this.remindTypeText = (TextView) itemView.findViewById(R.id.tv_remindTimeTypeMessage);
            this.remindTimeText = (TextView) itemView.findViewById(R.id.tv_remindTime);
            this.remindMessageText = (TextView) itemView.findViewById(R.id.tv_suningRemindMessage);
            this.replyText = (TextView) itemView.findViewById(R.id.tv_reply);
            this.trackAnotherText = (TextView) itemView.findViewById(R.id.tv_orderTrackAnothor);
            this.trackText = (TextView) itemView.findViewById(R.id.tv_orderTrack);
            this.orderNoText = (TextView) itemView.findViewById(R.id.tv_orderNum);
            this.orderTimeText = (TextView) itemView.findViewById(R.id.tv_orderTime);
        }
    }
}
