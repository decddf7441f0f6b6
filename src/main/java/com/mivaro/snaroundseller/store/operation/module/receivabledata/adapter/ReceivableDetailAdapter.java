/*
 * Shows one kind of receivable detail at a time, orders, claims or violations, chosen by the type
 * string. The constructor and updateData store all three lists together with the type.
 * getItemCount and getItemViewType both read only the type, so every row shares one view type and
 * only the chosen list is read. Order rows hold a nested goods list driven by OrderItemAdapter.
 * Taps on the order row or its nested list reach the listener from setListener with the row
 * position.
 */
package com.mivaro.snaroundseller.store.operation.module.receivabledata.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.store.operation.R;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.advancecompensation.advancecomPensationBody;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.orderdatadetail.orderDataDetailBody;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.orderdatadetail.orderDataDetailItemBody;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.violationpunish.violationPunishBody;
import com.mivaro.snaroundseller.store.operation.util.OperationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应收账款明细
 *
 */

public final class ReceivableDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<orderDataDetailBody> orderList;
    private List<advancecomPensationBody> claimList;
    private List<violationPunishBody> violationList;
    private List<orderDataDetailItemBody> itemList = new ArrayList<>();
    /**
     * Selects the list: "2" gives orders, "3" gives claims, and anything else, including null,
     * gives violations.
     */
    private String type;
    /**
     * The view type codes do not match the type strings: type "2" maps to view type 2, but "3"
     * maps to 0 and any other type maps to 1.
     */
    private final int orderType = 2;
    private final int claimType = 0;
    private final int violationType = 1;

    public ReceivableDetailAdapter(Context context, List<orderDataDetailBody> orderList, List<advancecomPensationBody> claimList, List<violationPunishBody> violationList, String type) {
        this.context = context;
        this.orderList = orderList;
        this.claimList = claimList;
        this.violationList = violationList;
        this.type = type;
    }

    /**
     * Only the list for the new type needs to be non-null. notifyDataSetChanged then rebinds every
     * row, and holders of the new view type are created when the type changed.
     */
    public void updateData(List<orderDataDetailBody> orderList, List<advancecomPensationBody> claimList, List<violationPunishBody> violationList, String type) {
        this.orderList = orderList;
        this.claimList = claimList;
        this.violationList = violationList;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 2 or 0 falls through to the violation layout.
        if (orderType == viewType) {
            return new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.saso_item_daily_aummary_data_order, parent, false));
        } else if (claimType == viewType) {
            return new ClaimViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.saso_item_daily_aummary_data_ac, parent, false));
        } else {
            return new ViolationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.saso_item_daily_aummary_data_vp, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The view type comes from type alone, and type only changes through updateData. So the
        // casts below match the holder built in onCreateViewHolder.
        if (getItemViewType(position) == orderType) {
            OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
            orderViewHolder.orderIdView.setText(OperationUtils.nullToEmpty(orderList.get(position).getO2oOrderId()));
            orderViewHolder.timeView.setText(OperationUtils.nullToEmpty(orderList.get(position).getConfirmReceiptTime()));
            // Each bind builds a new OrderItemAdapter over this order's goods, so a recycled row
            // never shows another order's items.
            List<orderDataDetailItemBody> orderItemList = orderList.get(position).getOrderItemList();
            /**
             * 循环设置层子类型
             */
            final OrderItemAdapter orderItemAdapter = new OrderItemAdapter(context, orderItemList);
            // When an up event reaches the nested goods list, this clicks the row's item layout.
            // Its OrderViewHolder.onClick then reports the row to the listener, so a tap on the
            // goods counts as a tap on the order.
            orderViewHolder.recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (MotionEvent.ACTION_UP == event.getAction()) {
                        ((OrderViewHolder) holder).itemLayout.performClick();
                    }

                    // Returning false lets the nested list handle the event itself as usual.
                    return false;
                }
            });
            orderViewHolder.recyclerView.setAdapter(orderItemAdapter);
        } else if (getItemViewType(position) == claimType) {
            ClaimViewHolder claimViewHolder = (ClaimViewHolder) holder;
            // Claim rows index claimList by the same position. That stays in range because, for
            // type "3", the count also comes from this list.
            claimViewHolder.codeView.setText(OperationUtils.nullToEmpty(claimList.get(position).getClaimCode()));
            claimViewHolder.reasonView.setText(OperationUtils.nullToEmpty(claimList.get(position).getClaimrEason()));
            claimViewHolder.timeView.setText(OperationUtils.nullToEmpty(claimList.get(position).getClaimTime()));
            claimViewHolder.amountView.setText(OperationUtils.nullToEmpty(claimList.get(position).getSuppAmount()));

        } else {
            ViolationViewHolder violationViewHolder = (ViolationViewHolder) holder;
            violationViewHolder.codeView.setText(OperationUtils.nullToEmpty(violationList.get(position).getVioCode()));
            violationViewHolder.descView.setText(OperationUtils.nullToEmpty(violationList.get(position).getVioCatedes()));
            violationViewHolder.timeView.setText(OperationUtils.nullToEmpty(violationList.get(position).getVioTime()));
            violationViewHolder.amountView.setText(OperationUtils.nullToEmpty(violationList.get(position).getFineAmount()));
        }
    }

    @Override
    public int getItemCount() {
        // For example, type "3" with five claims returns 5 even if orderList holds more. The lists
        // for the other types are never read and may be null.
        if ("2".equals(type)) {
            return orderList.size();
        } else if ("3".equals(type)) {
            return claimList.size();
        } else {
            return violationList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position is ignored: every row shares one view type, derived the same way as
        // getItemCount.
        if ("2".equals(type)) {
            return orderType;
        } else if ("3".equals(type)) {
            return claimType;
        } else {
            return violationType;
        }
    }

    public final class ViolationViewHolder extends RecyclerView.ViewHolder {
        private TextView codeView;
        private TextView descView;
        private TextView timeView;
        private TextView amountView;

        public ViolationViewHolder(View view) {
            super(view);
            codeView = (TextView) view.findViewById(R.id.tv_vioCode);
            descView = (TextView) view.findViewById(R.id.tv_vioCatedes);
            timeView = (TextView) view.findViewById(R.id.tv_vioTime);
            amountView = (TextView) view.findViewById(R.id.tv_fineAmount);
        }
    }

    public final class ClaimViewHolder extends RecyclerView.ViewHolder {
        private TextView codeView;
        private TextView reasonView;
        private TextView timeView;
        private TextView amountView;

        public ClaimViewHolder(View view) {
            super(view);
            codeView = (TextView) view.findViewById(R.id.tv_claimCode);
            reasonView = (TextView) view.findViewById(R.id.tv_claimrEason);
            timeView = (TextView) view.findViewById(R.id.tv_claimTime);
            amountView = (TextView) view.findViewById(R.id.tv_suppAmount);
        }
    }

    /**
     * The item layout is the click target. Taps on the nested list are forwarded here through the
     * touch listener set in onBindViewHolder.
     */
    public final class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView orderIdView;
        private TextView timeView;
        private RecyclerView recyclerView;
        private LinearLayout itemLayout;

        public OrderViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_order);
            orderIdView = (TextView) itemView.findViewById(R.id.tv_o2oOrderId);
            timeView = (TextView) itemView.findViewById(R.id.tv_order_time);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_list);
            itemLayout.setOnClickListener(this);

            // Set up once per holder, so rebinds only swap the adapter.
            // setFocusableInTouchMode(false) keeps the nested list from taking focus from the row.
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setHasFixedSize(true);
            recyclerView.setFocusableInTouchMode(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_item_order) {
                // The listener must be set before the first tap. It receives getAdapterPosition,
                // which is -1 if the row is gone by the time the click runs.
                listener.onItemClick(getAdapterPosition());
            }
        }
    }

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);

    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
