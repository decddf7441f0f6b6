/*
 * Shows a paged list of refund and return audit orders for the current store, filtered by an
 * optional date range. initData, onRefresh, onLoadMore and date events all go through loadPage,
 * which records the page number and sends the request. onNetResult then works out the page count,
 * toggles the load-more footer, replaces or extends the shared order list and notifies the
 * adapter. Each order row nests a SourceOrderItemAdapter that shows only the first source item.
 * The headAuth string, set from each accepted response, decides whether a row's audit button
 * appears, and taps open either the review screen or the detail screen.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.ui.manage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.serviceorder.event.ServiceOrderItemEntity;
import com.mivaro.snaroundseller.orders.module.serviceorder.task.AuditOrderListTask;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.SoServiceOrderBtnBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderdetail.SoServiceOrderDetailRequestBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.SoServiceOrderListRefreshByDateBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.refund.RefundAsomOrderItemBean;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.refund.RefundAuditOrderBean;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.refund.RefundAuditOrderResult;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.refund.RefundAuditOrderResultBean;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.refund.RefundSourceOrderItemBean;
import com.mivaro.snaroundseller.orders.module.serviceorder.operation.ServiceOrderHelper;
import com.mivaro.snaroundseller.orders.module.serviceorder.ui.SoServiceOrderRefundDetailActivity;
import com.mivaro.snaroundseller.orders.module.serviceorder.ui.SoServiceRefundOrderReviewActivity;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.bean.CommonNetResult;
import com.mivaro.snaroundsellersdk.ibase.list.BaseTabListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 退货退款单
 */
public final class RefundAuditListFragment extends BaseTabListFragment {
    private RefundAuditAdapter adapter;
    /**
     * Shared with RefundAuditAdapter by reference, so it is cleared and appended in place and
     * never reassigned; otherwise the adapter would keep showing the old list.
     */
    private final List<RefundAuditOrderBean> refundAuditOrders = new ArrayList<>();
    /**
     * One-based page number, set before each request; onNetResult reads it to choose between
     * replacing and appending, and steps it back when a later page fails.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Derived from the response's total count in onNetResult and compared with pageIndex to decide
     * whether more pages exist.
     */
    private int pageCount = 0;
    /**
     * Both dates stay empty strings until a type 1 date event supplies values, and are sent as
     * they are in every request.
     */
    private String startTime = "";
    private String endTime = "";
    private String serviceOrderArg;
    /**
     * Replaced on each accepted response; bind only checks whether it contains operationCode6.
     */
    private String headAuth;

    /**
     * Stores the status argument under orderStatusKey so that initData can read it back after the
     * fragment is recreated.
     */
    public static RefundAuditListFragment newInstance(String serviceOrderArg) {
        Bundle args = new Bundle();
        args.putString(ServiceOrderHelper.orderStatusKey, serviceOrderArg);
        RefundAuditListFragment fragment = new RefundAuditListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected void initData() {
        // Expects the arguments bundle set by newInstance; a missing key yields an empty string
        // rather than null.
        serviceOrderArg = getArguments().getString(ServiceOrderHelper.orderStatusKey, "");
        loadPage(1);
    }

    /** 按日期刷新 */
    public void onSuningEvent(ServiceOrderItemEntity entity) {
        // 类型 1: 携带新的起止日期
        if (1 == entity.type) {
            // Only type 1 carries dates, and its payload is cast to the date body; any other type
            // reloads page 1 with the dates already held.
            SoServiceOrderListRefreshByDateBody body = (SoServiceOrderListRefreshByDateBody) entity.payload;
            startTime = body.getStartTime();
            endTime = body.getEndTime();
        }
        loadPage(1);
    }

    private void loadPage(int pageNum) {
        // Set before the request is sent because the response handler has no other way to know
        // which page it belongs to.
        pageIndex = pageNum;
        AuditOrderListTask task = new AuditOrderListTask(serviceOrderArg, SellerPrefs.getInstance()
                .getStoreCode(hostActivity), "", "", "", "", startTime, endTime, String.valueOf(pageIndex),
                String.valueOf(pageSize));
        // The answer arrives in onNetResult, which casts its data to RefundAuditOrderResult.
        requestData(task, false, RefundAuditOrderResult.class);
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // Each call builds a new adapter over the same list and keeps it in the field that
        // onNetResult notifies.
        adapter = new RefundAuditAdapter(refundAuditOrders);
        return adapter;
    }

    @Override
    public void onRefresh() {
        loadPage(1);
    }

    @Override
    public void onLoadMore() {
        // If this page fails, onNetResult lowers pageIndex again so the next load-more asks for
        // the same page.
        loadPage(pageIndex + 1);
    }

    @Override
    protected void onNetResult(int requestCode, CommonNetResult netResult) {
        // The base handler runs first, and success and failure are handled below.
        super.onNetResult(requestCode, netResult);
        if (netResult.isSuccess()) {
            RefundAuditOrderResult orderResult = (RefundAuditOrderResult) netResult.getData();
            RefundAuditOrderResultBean orderListResultBean = orderResult.getAuditOrderList();
            // A missing result or a no-flag response shows the error view and returns early. The
            // list and headAuth are left as they were, and a load-more page index is stepped back.
            if (orderListResultBean == null || OrderUrls.flagNo.equals(orderListResultBean.getReturnFlag())) {
                if (pageIndex > 1) {
                    pageIndex--;
                }
                showTip(ErrorMessageUtils.getErrorMessage(hostActivity, orderResult.getErrorMsg()));
                loadingView.showError();
                return;
            }
            // The response's header value is taken first; for users of login type three it is
            // replaced by the full code list, so their audit buttons depend only on each order's
            // own buttons.
            headAuth = orderResult.getHead_auth();
            if (SellerPrefs.getInstance().isLoginUserTypeThree(getHostActivity())) {
                headAuth = ServiceOrderHelper.ServiceOrderCodes.listAllCodes();
            }
            try {
                // Ceiling division: a total of 25 with page size 10 gives 2 remainder 5, so 3
                // pages; 20 gives exactly 2; 0 gives 0 pages.
                int total = orderListResultBean.getTotalCount();
                if (total % pageSize > 0) {
                    pageCount = total / pageSize + 1;
                } else {
                    pageCount = total / pageSize;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // With pageCount 3, page 3 turns the footer off; a total of 0 also turns it off, since
            // 0 is not above pageIndex 1.
            if (pageCount <= pageIndex) {
                recyclerView.setFooterEnabled(false);
            } else {
                recyclerView.setFooterEnabled(true);
            }
            // Page 1 replaces the list, so refresh and date changes start fresh, while later pages
            // are appended after the existing rows.
            if (pageIndex == 1 && !refundAuditOrders.isEmpty()) {
                refundAuditOrders.clear();
            }
            refundAuditOrders.addAll(orderListResultBean.getData());
            // Shows the empty state only when page 1 brought no rows, because later pages always
            // add to a list that is already filled.
            if (refundAuditOrders.isEmpty()) {
                loadingView.showNoData();
            }
            adapter.notifyDataSetChanged();
        } else {
            // The request itself failed: the page number is stepped back as in the early return
            // above, and the list is left as it was.
            if (pageIndex > 1) {
                pageIndex--;
            }
            loadingView.showError();
        }
    }

    /** 列表的父级适配器, 展示单个订单 */
    private final class RefundAuditAdapter extends RecyclerView.Adapter {

        private List<RefundAuditOrderBean> orders;

        RefundAuditAdapter(List<RefundAuditOrderBean> orders) {
            this.orders = orders;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return orders == null ? 0 : orders.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RefundAuditOrderHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.so_recycle_item_service_order_manage_refund, parent, false));
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((RefundAuditOrderHolder) holder).bind(orders.get(position));
        }

        final class RefundAuditOrderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private ViewGroup itemLayout;
            private TextView orderCode;
            private TextView saleTime;
            private TextView auditButton;
            private RecyclerView sourceItemList;

            @SuppressLint("ClickableViewAccessibility")
            RefundAuditOrderHolder(View itemView) {
                super(itemView);
                itemLayout = (ViewGroup) itemView.findViewById(R.id.ll_refund_list_item);
                orderCode = (TextView) itemView.findViewById(R.id.tv_refund_order_code);
                saleTime = (TextView) itemView.findViewById(R.id.tv_refund_saleTime);
                auditButton = (TextView) itemView.findViewById(R.id.btn_so_refund_audit);
                sourceItemList = (RecyclerView) itemView.findViewById(R.id.rv_refund_order_item);
                sourceItemList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
                // Taps inside the nested list would not otherwise reach the row. On ACTION_UP the
                // row's own click runs, so the detail screen opens, and returning false still lets
                // the nested list handle the event.
                sourceItemList.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            itemView.performClick();
                        }
                        return false;
                    }
                });
                // The audit button and the row share one onClick, which tells them apart by view
                // id.
                auditButton.setOnClickListener(this);
                itemView.setOnClickListener(this);
            }

            void bind(RefundAuditOrderBean orderBean) {
                // A null bean leaves the holder unchanged.
                if (orderBean == null) {
                    return;
                }
                orderCode.setText(orderBean.getOrderNo());
                saleTime.setText(orderBean.getSaleTime());
                // Each bind gives the nested list a fresh adapter over this order's source items,
                // so recycled holders show the new order.
                sourceItemList.setAdapter(new SourceOrderItemAdapter(orderBean.getSourceOrderItemList()));

                List<SoServiceOrderBtnBody> btnList = orderBean.getOrderOperateBtn();
                // Visible only when headAuth contains operationCode6 and the order's first button
                // has that same code; an empty headAuth, a missing or empty button list, or any
                // other first code hides it.
                auditButton.setVisibility(TextUtils.isEmpty(headAuth)
                        || !headAuth.contains(ServiceOrderHelper.ServiceOrderCodes.operationCode6)
                        || btnList == null || btnList.isEmpty()
                        || !ServiceOrderHelper.ServiceOrderCodes.operationCode6.equals(btnList.get(0).getBtnCode())
                        ? View.GONE : View.VISIBLE);
            }

            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_so_refund_audit) { // 审核
                    Bundle bundle = new Bundle();
                    // Looks up refundAuditOrders while the detail branch uses orders; both are the
                    // same list, so the same position gives the same bean.
                    RefundAuditOrderBean bean = refundAuditOrders.get(getAdapterPosition());
                    // The review screen gets the whole order bean as a Parcelable under
                    // requestBodyKey.
                    bundle.putParcelable(ServiceOrderHelper.requestBodyKey, bean);
                    startPage(SoServiceRefundOrderReviewActivity.class, bundle);
                } else { // 详情
                    // Any other click, including taps forwarded from the nested list, builds a
                    // detail request from the store code and order number and passes it as a
                    // Serializable.
                    SoServiceOrderDetailRequestBody body = new SoServiceOrderDetailRequestBody();
                    body.setMerchantCode(SellerPrefs.getInstance().getStoreCode(hostActivity));
                    body.setOrderNo(orders.get(getAdapterPosition()).getOrderNo());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ServiceOrderHelper.requestBodyKey, body);
                    startPage(SoServiceOrderRefundDetailActivity.class, bundle);
                }
            }
        }
    }

    /** 退单的 itemList 子项 */
    private final class SourceOrderItemAdapter extends RecyclerView.Adapter {

        private List<RefundSourceOrderItemBean> items;

        SourceOrderItemAdapter(List<RefundSourceOrderItemBean> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // At most one row is shown, however many source items the order has.
            return items == null || items.isEmpty() ? 0 : 1; // 只展示第一个子项
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.so_recycle_item_service_order_manage_refund_second, parent, false);
            return new SourceOrderItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((SourceOrderItemHolder) holder).bind(items.get(position));
        }

        final class SourceOrderItemHolder extends RecyclerView.ViewHolder {
            private TextView commodityName;
            private TextView orderStatus;
            private TextView workType;
            private TextView asomItemId;
            private TextView serviceTime;
            private TextView speedStar;

            SourceOrderItemHolder(View itemView) {
                super(itemView);
                commodityName = (TextView) itemView.findViewById(R.id.tv_refund_cmmdty_name);
                orderStatus = (TextView) itemView.findViewById(R.id.tv_refund_orderStatusDesc);
                workType = (TextView) itemView.findViewById(R.id.tv_refund_workType);
                asomItemId = (TextView) itemView.findViewById(R.id.tv_refund_asom_order_item_id);
                serviceTime = (TextView) itemView.findViewById(R.id.tv_refund_service_time);
                speedStar = (TextView) itemView.findViewById(R.id.tv_refund_speed_star);
            }

            void bind(RefundSourceOrderItemBean itemBean) {
                if (itemBean == null) {
                    return;
                }
                // The commodity name is set before the check below, so an item without asom
                // entries still shows its name while the other fields are not set.
                commodityName.setText(itemBean.getCommodityName());
                List<RefundAsomOrderItemBean> asomList = itemBean.getAsomOrderItemList();
                if (asomList == null || asomList.isEmpty()) {
                    return;
                }
                // 只展示列表里的第一个item
                RefundAsomOrderItemBean asomItemBean = asomList.get(0);
                orderStatus.setText(asomItemBean.getOrderStatusDesc());
                // The work type and star level are turned into display text by ServiceOrderHelper,
                // and the id, service time and star text are placed into format strings from
                // resources.
                workType.setText(ServiceOrderHelper.getWorkTypeText(getHostActivity(), asomItemBean.getWorkType()));
                asomItemId.setText(String.format(getString(R.string.so_asom_order_item_id_name_format),
                        asomItemBean.getAsomOrderItemId()));
                serviceTime.setText(String.format(getString(R.string.so_service_time_name_format),
                        asomItemBean.getServiceTime()));
                speedStar.setText(String.format(getString(R.string.so_speed_star_name_format),
                        ServiceOrderHelper.getStarLevelText(getHostActivity(), asomItemBean.getSpeedStar())));
            }

        }
    }
}
