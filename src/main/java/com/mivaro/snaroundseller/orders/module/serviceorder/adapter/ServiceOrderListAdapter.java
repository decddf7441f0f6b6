/*
 * Flattens a list of source orders into one RecyclerView sequence in which each source order gives
 * a header row followed by one row per service work order, and binds those rows to views. The
 * constructor and updateData both fill sourceOrderList and then call buildItems, which rebuilds
 * items. getItemCount, getItemViewType and onBindViewHolder all read that items list by position,
 * so it must be rebuilt before the adapter is notified. A detail row shows an operation button
 * only when the row's own button list offers it and the permission code string contains its code.
 * Button and row taps go to the ServiceOrderOperateListener, and nothing happens when that
 * listener is null.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.SoServiceOrderBtnBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.SoServiceOrderListAdapterItemBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.SoServiceOrderListCheckItemBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.SoServiceOrderListHeadItemBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.SoSourceOrderDataBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.SoSourceOrderDetailBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.operation.ServiceOrderHelper;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务订单列表适配器
 */
public final class ServiceOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receiver of every tap; each click handler checks it for null before calling, so passing null
     * leaves all buttons and rows inert.
     */
    ServiceOrderOperateListener listener;
    private Context context;
    private List<SoSourceOrderDataBody> sourceOrderList;
    /**
     * Flattened rows read by position: header bodies with type 1 and detail bodies with type 2 are
     * interleaved, so a position here does not match an index in sourceOrderList.
     */
    private List<SoServiceOrderListAdapterItemBody> items = new ArrayList<>();
    /**
     * Code string searched with contains when binding detail rows; when it is null or empty, every
     * operation button stays hidden.
     */
    private String permissionCodes;

    /**
     * A null list is replaced with an empty one so buildItems can loop without a null check. The
     * permission codes are stored as given, and the rows are built at once so the adapter has a
     * count before it is attached.
     */
    public ServiceOrderListAdapter(Context context, List<SoSourceOrderDataBody> sourceOrderList, String
            permissionCodes, ServiceOrderOperateListener listener) {
        this.context = context;
        this.sourceOrderList = null == sourceOrderList ? new ArrayList<SoSourceOrderDataBody>() : sourceOrderList;
        this.listener = listener;
        this.permissionCodes = permissionCodes;
        buildItems();
    }

    // 展开为列表项：1 为源订单头部，2 为工单明细
    private void buildItems() {
        // Starts from a fresh list each time, so a second call replaces the old rows instead of
        // appending to them. Example: two source orders, the first with two details and the second
        // with one, give five rows (header, detail, detail, header, detail), and row 3 is the
        // second header.
        this.items = new ArrayList<>();
        for (SoSourceOrderDataBody data : sourceOrderList) {
            SoServiceOrderListHeadItemBody headData = new SoServiceOrderListHeadItemBody();
            headData.setSourceOrderItemId(data.getSourceOrderItemId());
            headData.setSaleTime(data.getSaleTime());
            headData.setAdapterItemType(1);
            items.add(headData);
            // The detail bodies are the same objects held by the source order, so the fields below
            // are written into the caller's data. Afterwards each detail row carries its parent's
            // order id, source order item id and member card id, so a tapped row needs no lookup
            // back to its header.
            for (SoSourceOrderDetailBody newData : data.getOrderDetail()) {
                newData.setSourceOrderItemId(data.getSourceOrderItemId());
                newData.setAsomOrderItemId(newData.getAsomOrderItemId());
                newData.setOrderId(data.getOrderId());
                newData.setMemCardId(data.getMemCardId());
                newData.setAdapterItemType(2);
                items.add(newData);
            }
        }

    }

    /**
     * Replaces the source orders and permission codes, rebuilds the rows and redraws the whole
     * list; a null list empties it.
     */
    public final void updateData(List<SoSourceOrderDataBody> data, String
            permissionCodes2) {
        this.sourceOrderList = null == data ? new ArrayList<SoSourceOrderDataBody>() : data;
        SellerPrefs.getInstance();
        // When SellerPrefs reports the logged-in user as type three, the passed codes are ignored
        // and the full code list from ServiceOrderHelper is used. Such a user then sees every
        // button that the row itself offers.
        this.permissionCodes = SellerPrefs.isLoginUserTypeThree(context) ? ServiceOrderHelper.ServiceOrderCodes
                .listAllCodes() : permissionCodes2;
        buildItems();
        notifyDataSetChanged();
    }

    /**
     * Maps the view type from getItemViewType to a layout: 1 is a source order header, 2 a work
     * order detail, 3 a check row. Any other type returns a null holder.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The parent's context replaces the stored one, and onBindViewHolder later uses it to look
        // up the work type and star level text.
        this.context = parent.getContext();
        switch (viewType) {
            case 1:
                View headView = LayoutInflater.from(context).inflate(R.layout
                        .so_recycle_item_service_order_manage_id_header, parent, false);
                holder = new HeadViewHolder(headView);
                break;
            case 2:
                View normalView = LayoutInflater.from(context).inflate(R.layout.so_recycle_item_service_order_manage,
                        parent, false);
                holder = new DetailViewHolder(normalView);
                break;
            case 3:
                View checkView = LayoutInflater.from(context).inflate(R.layout.so_recycle_item_service_order_manage_check, parent, false);
                holder = new CheckViewHolder(checkView);
                break;
            default:
                break;
        }
        return holder;
    }

    /**
     * Picks the branch by holder class, then casts the row at the same position to the matching
     * body type. The cast holds only while both the holder class and the row type come from the
     * same getAdapterItemType value.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof HeadViewHolder) {
            HeadViewHolder holder = (HeadViewHolder) viewHolder;
            if (items == null || items.isEmpty()) {
                return;
            }
            SoServiceOrderListHeadItemBody headItem = (SoServiceOrderListHeadItemBody) items.get(position);
            holder.sourceOrderItemId.setText(headItem.getSourceOrderItemId());
            holder.saleTime.setText(headItem.getSaleTime());

        } else if (viewHolder instanceof DetailViewHolder) {
            DetailViewHolder holder = (DetailViewHolder) viewHolder;
            if (items == null || items.isEmpty()) {
                return;
            }
            final SoSourceOrderDetailBody normalItem = (SoSourceOrderDetailBody) items.get(position);
            holder.commodityName.setText(normalItem.getSrvCmmdtyName());
            holder.orderStatus.setText(normalItem.getOrderStatusDesc());
            holder.workType.setText(ServiceOrderHelper.getWorkTypeText(context, normalItem.getWorkType()));
            holder.orderItemId.setText(normalItem.getAsomOrderItemId());
            ServiceOrderHelper.setTextOrHide(holder.serviceTimeLayout, holder.serviceTime, normalItem.getServiceTime
                    ());
            ServiceOrderHelper.setTextOrHide(holder.speedStarLayout, holder.speedStar, ServiceOrderHelper
                    .getStarLevelText(context, normalItem.getSpeedStar()));
            ServiceOrderHelper.setTextOrHide(holder.serviceStarLayout, holder.serviceStar, ServiceOrderHelper
                    .getStarLevelText(context, normalItem.getServiceStar()));

            // Holders are reused between rows, so every button is hidden first. Without this, a
            // button made visible for an earlier row would stay shown on a row that does not offer
            // it.
            holder.dispatchButton.setVisibility(View.GONE);
            holder.reassignmentButton.setVisibility(View.GONE);
            holder.signInButton.setVisibility(View.GONE);
            holder.resendSmsButton.setVisibility(View.GONE);
            holder.confirmCompletionButton.setVisibility(View.GONE);
            holder.modOrderButton.setVisibility(View.GONE);
            holder.cancelModOrderButton.setVisibility(View.GONE);
            // Listeners are set again on each bind so they capture this row's normalItem, not the
            // row the holder showed before.
            holder.dispatchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onDispatch(normalItem);
                    }
                }
            });
            holder.reassignmentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onChangeDispatch(normalItem);
                    }
                }
            });
            holder.signInButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onSignIn(normalItem);
                    }
                }
            });
            holder.resendSmsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onResendMsg(normalItem);
                    }
                }
            });
            holder.confirmCompletionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onComplete(normalItem);
                    }
                }
            });

            holder.modOrderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onSecondSale(normalItem);
                    }
                }
            });

            holder.cancelModOrderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onCancelSecondSale(normalItem);
                    }
                }
            });

            // Each button needs two checks: hasButton must find its operation code in the row's
            // operateBtn list, and permissionCodes must contain the same code. Example: a row
            // offering dispatch and sign in, with codes holding only the dispatch code, shows only
            // the dispatch button.
            List<SoServiceOrderBtnBody> opButtons = normalItem.getOperateBtn();
            // With no permission codes at all, every button stays hidden from the reset above.
            if (!TextUtils.isEmpty(permissionCodes)) {
                if (ServiceOrderHelper.hasButton(opButtons, ServiceOrderHelper.ServiceOrderCodes.operationCode1)) {
                    // contains is a substring test on the whole code string, not a match against
                    // separate codes.
                    if (permissionCodes.contains(ServiceOrderHelper.ServiceOrderCodes.operationCode1)) {
                        holder.dispatchButton.setVisibility(View.VISIBLE);
                    }
                }
                if (ServiceOrderHelper.hasButton(opButtons, ServiceOrderHelper.ServiceOrderCodes.operationCode2)) {
                    if (permissionCodes.contains(ServiceOrderHelper.ServiceOrderCodes.operationCode2)) {
                        holder.reassignmentButton.setVisibility(View.VISIBLE);
                    }
                }
                if (ServiceOrderHelper.hasButton(opButtons, ServiceOrderHelper.ServiceOrderCodes.operationCode3)) {
                    if (permissionCodes.contains(ServiceOrderHelper.ServiceOrderCodes.operationCode3)) {
                        holder.signInButton.setVisibility(View.VISIBLE);
                    }
                }
                if (ServiceOrderHelper.hasButton(opButtons, ServiceOrderHelper.ServiceOrderCodes.operationCode4)) {
                    if (permissionCodes.contains(ServiceOrderHelper.ServiceOrderCodes.operationCode4)) {
                        holder.resendSmsButton.setVisibility(View.VISIBLE);
                    }
                }
                if (ServiceOrderHelper.hasButton(opButtons, ServiceOrderHelper.ServiceOrderCodes.operationCode5)) {
                    if (permissionCodes.contains(ServiceOrderHelper.ServiceOrderCodes.operationCode5)) {
                        holder.confirmCompletionButton.setVisibility(View.VISIBLE);
                    }
                }
                if (ServiceOrderHelper.hasButton(opButtons, ServiceOrderHelper.ServiceOrderCodes.operationCode9)) {
                    if (permissionCodes.contains(ServiceOrderHelper.ServiceOrderCodes.operationCode9)) {
                        holder.modOrderButton.setVisibility(View.VISIBLE);
                    }
                }
                if (ServiceOrderHelper.hasButton(opButtons, ServiceOrderHelper.ServiceOrderCodes.operationCode10)) {
                    if (permissionCodes.contains(ServiceOrderHelper.ServiceOrderCodes.operationCode10)) {
                        holder.cancelModOrderButton.setVisibility(View.VISIBLE);
                    }
                }
            }

            // A tap anywhere else on the row opens the work order's detail through the listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onOrderDetail(normalItem);
                    }
                }
            });
        } else if (viewHolder instanceof CheckViewHolder) {
            CheckViewHolder holder = (CheckViewHolder) viewHolder;
            if (items == null || items.isEmpty()) {
                return;
            }
            // Only the refund review tap is wired here; no text in the row is set from the body.
            final SoServiceOrderListCheckItemBody checkItem = (SoServiceOrderListCheckItemBody) items.get(position);
            holder.checkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onRefundReview(checkItem);
                    }
                }
            });

        }
    }

    /**
     * The type is read straight from the stored body, so rows made by buildItems give 1 or 2,
     * matching the cases in onCreateViewHolder.
     */
    @Override
    public final int getItemViewType(int position) {
        return items.get(position).getAdapterItemType();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Callbacks for detail rows receive the detail body, which already carries the parent order
     * id, source order item id and member card id copied in buildItems.
     */
    public interface ServiceOrderOperateListener {
        @Deprecated
        void onRefundReview(SoServiceOrderListCheckItemBody normalItem);

        void onDispatch(SoSourceOrderDetailBody normalItem);

        void onChangeDispatch(SoSourceOrderDetailBody normalItem);

        void onSignIn(SoSourceOrderDetailBody normalItem);

        void onResendMsg(SoSourceOrderDetailBody normalItem);

        void onComplete(SoSourceOrderDetailBody normalItem);

        void onOrderDetail(SoSourceOrderDetailBody normalItem);

        void onSecondSale(SoSourceOrderDetailBody normalItem);

        void onCancelSecondSale(SoSourceOrderDetailBody normalItem);
    }

    /**
     * Holder for type 3 rows, holding only the check button.
     */
    public final class CheckViewHolder extends RecyclerView.ViewHolder {
        public TextView checkButton;

        public CheckViewHolder(View itemView) {
            super(itemView);
            checkButton = (TextView) itemView.findViewById(R.id.tv_check_completion_button);
        }
    }

    /**
     * Holder for type 2 rows; the views are looked up once here, so binding only sets text,
     * visibility and listeners.
     */
    public final class DetailViewHolder extends RecyclerView.ViewHolder {
        //服务商品名称
        public TextView commodityName;
        //工单状态
        public TextView orderStatus;
        //工单类型
        public TextView workType;
        //工单号
        public TextView orderItemId;
        // 服务时间
        public TextView serviceTime;
        // 速度评分
        public TextView speedStar;
        // 服务评分
        public TextView serviceStar;
        public TextView dispatchButton;
        public TextView reassignmentButton;
        public TextView signInButton;
        public TextView resendSmsButton;
        public TextView confirmCompletionButton;

        public TextView modOrderButton;
        public TextView cancelModOrderButton;
        //工单号
        public LinearLayout orderItemIdLayout;
        // 服务时间
        public LinearLayout serviceTimeLayout;
        // 速度评分
        public LinearLayout speedStarLayout;
        // 服务评分
        public LinearLayout serviceStarLayout;

        public DetailViewHolder(View itemView) {
            super(itemView);
            commodityName = (TextView) itemView.findViewById(R.id.tv_srvCmmdtyName);
            orderStatus = (TextView) itemView.findViewById(R.id.tv_orderStatusDesc);
            workType = (TextView) itemView.findViewById(R.id.tv_workType);
            orderItemId = (TextView) itemView.findViewById(R.id.tv_asomOrderItemId);
            orderItemIdLayout = (LinearLayout) itemView.findViewById(R.id.ln_asomOrderIDItem);
            serviceTime = (TextView) itemView.findViewById(R.id.tv_serviceTime);
            serviceTimeLayout = (LinearLayout) itemView.findViewById(R.id.ln_serviceTimeItem);
            speedStar = (TextView) itemView.findViewById(R.id.tv_speedStar);
            speedStarLayout = (LinearLayout) itemView.findViewById(R.id.ln_speedStarItem);
            serviceStar = (TextView) itemView.findViewById(R.id.tv_serviceStar);
            serviceStarLayout = (LinearLayout) itemView.findViewById(R.id.ln_serviceStarItem);
            dispatchButton = (TextView) itemView.findViewById(R.id.tv_dispatch_button);
            reassignmentButton = (TextView) itemView.findViewById(R.id.tv_reassignment_button);
            signInButton = (TextView) itemView.findViewById(R.id.tv_sign_in_button);
            resendSmsButton = (TextView) itemView.findViewById(R.id.tv_resend_sms_button);
            confirmCompletionButton = (TextView) itemView.findViewById(R.id.tv_confirm_completion_button);

            modOrderButton = (TextView) itemView.findViewById(R.id.tv_mod_order_button);
            cancelModOrderButton = (TextView) itemView.findViewById(R.id.tv_cancel_mod_order_button);
        }
    }

    /**
     * Holder for type 1 rows, showing the source order item id and the sale time.
     */
    public final class HeadViewHolder extends RecyclerView.ViewHolder {
        public TextView sourceOrderItemId;
        public TextView saleTime;

        public HeadViewHolder(View itemView) {
            super(itemView);
            sourceOrderItemId = (TextView) itemView.findViewById(R.id.tv_source_order_item_id);
            saleTime = (TextView) itemView.findViewById(R.id.tv_saleTime);
        }
    }

}
