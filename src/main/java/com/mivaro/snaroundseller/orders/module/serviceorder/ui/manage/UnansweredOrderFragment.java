/*
 * Shows a paged list of service orders that are not yet taken and lets the seller accept or refuse
 * each one. initData and date-range events call loadPage, which builds a SideSnOrderListTask from
 * the shop code, the store code, the date range and the page number. onNetResult then fills the
 * orders list, which the adapter also reads, and sets headAuth, which decides which buttons each
 * row shows. pageNum is set before each request and stepped back when a later page fails, so the
 * next load-more asks for that page again. Accepting sends a confirm request and refusing runs a
 * refund query and then a refund application; each reloads the first page on success.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.ui.manage;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.event.EventBus;
import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundseller.orders.module.goodsorder.action.OrderRequest;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.ApplyRefundBean;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.BaseResponseBean;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.orderbean.OrderOperationBtn;
import com.mivaro.snaroundseller.orders.module.goodsorder.dialog.OrderOperationHelper;
import com.mivaro.snaroundseller.orders.module.serviceorder.event.ServiceOrderEntity;
import com.mivaro.snaroundseller.orders.module.serviceorder.event.ServiceOrderItemEntity;
import com.mivaro.snaroundseller.orders.module.serviceorder.task.SideSnOrderListTask;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.SoServiceOrderListRefreshByDateBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.SoServiceOrderUnansweredListResult;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.unanswered.ServiceOrderGoodsInfo;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.unanswered.UnansweredOrderInfoBean;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.unanswered.UnansweredOrderListInfoBean;
import com.mivaro.snaroundseller.orders.module.serviceorder.operation.ServiceOrderHelper;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.bean.CommonNetResult;
import com.mivaro.snaroundsellersdk.ibase.list.BaseTabListFragment;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 未领单
public final class UnansweredOrderFragment extends BaseTabListFragment {

    /**
     * Read in initData from the argument newInstance stores under orderStatusKey, and sent as the
     * first query code of every list request.
     */
    private String shopCode;
    /**
     * The adapter holds this same list, so clearing and appending here changes what the rows show
     * once notifyDataSetChanged runs.
     */
    private final List<UnansweredOrderInfoBean> orders = new ArrayList<>();
    private UnansweredOrderAdapter adapter;

    /**
     * Permission string for the row buttons: a button is shown only if this string contains its
     * code, and an empty value hides both buttons on every row.
     */
    private String headAuth;

    /**
     * Page most recently requested, starting at 1; onNetResult reads it to decide whether to
     * replace or append.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Page total from the last successful response, rounded up, and 0 before any response;
     * load-more stays enabled while it exceeds pageNum.
     */
    private int pageCount = 0;
    /**
     * Date range stays empty until an event of type 1 sets it, and is sent unchanged with every
     * page request.
     */
    private String startTime = "";
    private String endTime = "";

    public static UnansweredOrderFragment newInstance(String orderStatus) {
        UnansweredOrderFragment orderFragment = new UnansweredOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ServiceOrderHelper.orderStatusKey, orderStatus);
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    @Override protected View createView(LayoutInflater inflater) {
        return null;
    }

    @Override protected void initData() {
        Bundle bundle = getArguments();
        // The arguments are the bundle set in newInstance, and a missing key yields an empty code.
        shopCode = bundle.getString(ServiceOrderHelper.orderStatusKey, "");
        loadPage(1, true);
    }

    /**
     * Every event reloads page 1 with the loading view. Only type 1 carries a
     * SoServiceOrderListRefreshByDateBody whose dates replace the range, and other types keep the
     * current range.
     */
    public void onSuningEvent(ServiceOrderItemEntity event) {
        if (1 == event.type) {
            SoServiceOrderListRefreshByDateBody serviceOrderBody = (SoServiceOrderListRefreshByDateBody) event.payload;
            startTime = serviceOrderBody.getStartTime();
            endTime = serviceOrderBody.getEndTime();
        }
        loadPage(1, true);
    }

    public void loadPage(int pageNum, boolean showLoading) {
        // Stored before the request goes out so that onNetResult and onLoadMore work from the page
        // that was asked for.
        this.pageNum = pageNum;
        String queryCode1 = shopCode;
        SellerPrefs.getInstance();
        String storeCode2 = SellerPrefs.getStoreCode(hostActivity);
        // The second and third query codes are always sent empty.
        String queryCode2 = "";
        String queryCode3 = "";
        String requestTimeStart = startTime;
        String requestTimeEnd = endTime;
        String pageNoStr = String.valueOf(pageNum);
        String pageSizeStr = String.valueOf(pageSize);
        SideSnOrderListTask<SoServiceOrderUnansweredListResult> task = new SideSnOrderListTask<>(queryCode1,
                storeCode2, queryCode2, queryCode3,
                requestTimeStart, requestTimeEnd, pageNoStr, pageSizeStr);
        // True uses the plain requestData overload. False, which refresh and load-more pass, uses
        // the overload with a false flag.
        if (showLoading) {
            requestData(task, SoServiceOrderUnansweredListResult.class);
        } else {
            requestData(task, false, SoServiceOrderUnansweredListResult.class);
        }
    }

    @Override public RecyclerView.Adapter getAdapter() {
        // A new adapter wraps the same orders list rather than a copy, so earlier results stay
        // visible through it.
        adapter = new UnansweredOrderAdapter(orders);
        return adapter;
    }

    @Override public void onRefresh() {
        loadPage(1, false);
    }

    @Override public void onLoadMore() {
        // Asks for the page after the last one requested; if it fails, onNetResult steps pageNum
        // back so a retry repeats this page.
        loadPage(pageNum + 1, false);
    }

    @Override public String getPageTitle() {
        return null;
    }

    @Override protected void onNetResult(int requestCode, CommonNetResult result) {
        // The base class handles the result first, and the list logic below runs afterwards.
        super.onNetResult(requestCode, result);
        if (result.isSuccess()) {
            SoServiceOrderUnansweredListResult data = (SoServiceOrderUnansweredListResult) result.getData();
            UnansweredOrderListInfoBean orderList = data.getQuerySideSnOrderList();
            // A missing list or a "no" flag shows the error view and returns, so the shown orders
            // stay as they were and a load-more page number is stepped back.
            if (orderList == null || OrderUrls.flagNo.equals(data.getReturnFlag())) {
                showTip(ErrorMessageUtils.getErrorMessage(hostActivity, data.getErrorMsg()));
                loadingView.showError();
                if (pageNum > 1) {
                    pageNum--;
                }
                return;
            }
            headAuth = data.getHead_auth();
            SellerPrefs.getInstance();
            // For type-three login users the response value is replaced by listAllCodes, so their
            // button rights come from that list instead of the server.
            boolean loginUserTypeThree = SellerPrefs.isLoginUserTypeThree(getHostActivity());
            if (loginUserTypeThree) {
                headAuth = ServiceOrderHelper.ServiceOrderCodes.listAllCodes();
            }
            try {
                // Rounds up: a total of 25 gives 25 % 10 = 5, so 25 / 10 + 1 = 3 pages; a total of
                // 20 gives 2 and a total of 0 gives 0. If NumberFormatException is thrown,
                // pageCount keeps its previous value.
                int total = orderList.getTotalCount();
                if (total % pageSize > 0) {
                    pageCount = (total / pageSize) + 1;
                } else {
                    pageCount = total / pageSize;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // With pageCount 3, the footer stays on at pageNum 2 and turns off at pageNum 3.
            recyclerView.setFooterEnabled(pageCount > pageNum);
            // Page 1 replaces the list, which covers refresh and reloads, and any later page is
            // appended.
            if (pageNum == 1 && !orders.isEmpty()) {
                orders.clear();
            }
            orders.addAll(orderList.getOrders());
            // The no-data view appears only when the merged list is empty, and the adapter is
            // still notified so that old rows are dropped.
            if (orders.isEmpty()) {
                loadingView.showNoData();
            }
            adapter.notifyDataSetChanged();
        } else {
            // A failed request leaves the list untouched and undoes the page step, as in the
            // flag-no branch above.
            loadingView.showError();
            if (pageNum > 1) {
                pageNum--;
            }
        }
    }

    /**
     * Binds each order to one row of the unanswered-order item layout, and items is the fragment's
     * orders list itself.
     */
    private final class UnansweredOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<UnansweredOrderInfoBean> items;

        UnansweredOrderAdapter(List<UnansweredOrderInfoBean> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new UnansweredOrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.so_recycle_item_service_order_manage_unanswered, parent, false));
        }

        @Override public int getItemCount() {
            // A null list counts as zero rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            UnansweredOrderViewHolder holder = (UnansweredOrderViewHolder) viewHolder;
            holder.bind(items.get(i));
        }

        /**
         * Looks up each row's views once and handles clicks on both buttons through its own
         * onClick.
         */
        final class UnansweredOrderViewHolder extends RecyclerView.ViewHolder implements OnClickListener {

            private TextView orderIdView;
            private TextView saleTimeView;
            private TextView goodsNameView;
            private TextView workTypeView;
            private TextView userNameView;
            private TextView phoneView;
            private TextView addressView;
            private TextView serviceTimeView;
            private TextView refuseButton;
            private TextView acceptButton;

            UnansweredOrderViewHolder(View view) {
                super(view);
                orderIdView = view.findViewById(R.id.tv_source_order_item_id);
                saleTimeView = view.findViewById(R.id.tv_saleTime);
                goodsNameView = view.findViewById(R.id.tv_srvCmmdtyName);
                workTypeView = view.findViewById(R.id.tv_workType);
                userNameView = view.findViewById(R.id.tv_user_name);
                phoneView = view.findViewById(R.id.tv_phone);
                addressView = view.findViewById(R.id.tv_address);
                serviceTimeView = view.findViewById(R.id.tv_service_time);
                refuseButton = view.findViewById(R.id.tv_so_refuse);
                acceptButton = view.findViewById(R.id.tv_so_accept);
                // Both buttons share this listener, and onClick tells them apart by view id.
                refuseButton.setOnClickListener(this);
                acceptButton.setOnClickListener(this);
            }

            final void bind(UnansweredOrderInfoBean orderInfo) {
                if (orderInfo == null) {
                    return;
                }
                orderIdView.setText(orderInfo.getOrderCode());
                saleTimeView.setText(orderInfo.getOrderTime());
                // The order must hold at least one item, and only the first item's name is shown.
                ServiceOrderGoodsInfo orderGoodsInfo = orderInfo.getOrderItems().get(0);
                goodsNameView.setText(orderGoodsInfo.getCmmdtyName());
                // The raw service mode is turned into display text by ServiceOrderHelper.
                workTypeView.setText(ServiceOrderHelper.getServiceModeText(getHostActivity(), orderInfo.getSrvMode()));
                userNameView.setText(orderInfo.getUserName());
                phoneView.setText(orderInfo.getMobphoneNum());
                // Address and service time are inserted into format strings from resources rather
                // than shown raw.
                addressView.setText(String.format(getString(R.string.so_service_order_detail_address_format), orderInfo.getAddress()));
                serviceTimeView.setText(String.format(getString(R.string.so_service_order_detail_service_time_format), orderInfo.getHopeArrivalTime()));
                List<OrderOperationBtn> operationBtnList = orderInfo.getOperationBtnList();
                // With no permission string or no server buttons, both buttons are hidden and the
                // loop below is skipped.
                if (TextUtils.isEmpty(headAuth) || operationBtnList == null || operationBtnList.isEmpty()) {
                    acceptButton.setVisibility(View.GONE);
                    refuseButton.setVisibility(View.GONE);
                    return;
                }
                // Holders are reused across rows, so both buttons are reset first. Otherwise a
                // button shown for an earlier order would stay visible.
                acceptButton.setVisibility(View.GONE);
                refuseButton.setVisibility(View.GONE);
                for (OrderOperationBtn btn : operationBtnList) {
                    // A button needs both the server's button code and a headAuth that contains
                    // that code as a substring. Its label is the server's description text.
                    if (ServiceOrderHelper.ServiceOrderCodes.acceptOrderCode.equals(btn.getOperationBtnCode()) && headAuth.contains(ServiceOrderHelper.ServiceOrderCodes.acceptOrderCode)) {
                        acceptButton.setVisibility(View.VISIBLE);
                        acceptButton.setText(btn.getOperationBtnDesc());
                    }
                    if (ServiceOrderHelper.ServiceOrderCodes.refuseOrderCode.equals(btn.getOperationBtnCode()) && headAuth.contains(ServiceOrderHelper.ServiceOrderCodes.refuseOrderCode)) {
                        refuseButton.setVisibility(View.VISIBLE);
                        refuseButton.setText(btn.getOperationBtnDesc());
                    }
                }
            }

            @Override public void onClick(View v) {
                // NO_POSITION comes back when the row is no longer bound to an adapter position,
                // and the tap is then ignored.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The order is read from the list at click time, so it matches the row's current
                // position.
                final UnansweredOrderInfoBean data = items.get(position);
                int id = v.getId();
                if (id == R.id.tv_so_refuse) {
                    // The confirm dialog gets two listeners. The first does nothing and the second
                    // runs the refusal.
                    showDialog(getString(R.string.so_service_order_refuse_alert), new OnClickListener() {
                        @Override public void onClick(View v) {

                        }
                    }, new OnClickListener() {
                        @Override public void onClick(View v) {
                            OrderRequest.getInstance(getHostActivity());
                            // Refusing is done in two steps: the maximum refund is queried for
                            // this order, and the refund is applied only if that query returns the
                            // yes flag.
                            OrderRequest.queryMaxRefund(data.getOrderCode(), new AjaxCallBackWrapper<ApplyRefundBean>(getHostActivity()) {
                                @Override public void handleData(ApplyRefundBean result) {
                                    if (OrderUrls.flagYes.equalsIgnoreCase(result.getReturnFlag())) {
                                        OrderRequest.getInstance(UnansweredOrderFragment.this.getHostActivity());
                                        // The refund uses the order number from the max-refund
                                        // result, not the row's order code.
                                        String orderNo = result.getMaxRefund().getOrderNo();
                                        OrderOperationHelper.getInstance();
                                        // Request items are built from the max-refund item numbers
                                        // with a true flag, and the remaining arguments are fixed
                                        // values.
                                        OrderRequest.applyRefund(orderNo, OrderOperationHelper.buildRefundRequestItems(result.getMaxRefund().getItemNoItems(), true), "", "010", "", new AjaxCallBackWrapper<BaseResponseBean>(getHostActivity()) {
                                            @Override public void handleData(BaseResponseBean refundResult) {
                                                // On success page 1 reloads with the loading view,
                                                // and otherwise the server's error message is shown.
                                                if ("Y".equalsIgnoreCase(refundResult.getReturnFlag())) {
                                                    loadPage(1, true);
                                                } else {
                                                    showTip(refundResult.getErrorMsg());
                                                }
                                            }

                                            @Override public void handleError(int errorNo) {
                                                showTip(getString(R.string.base_error));
                                            }
                                        });
                                    } else {
                                        // A non-yes max-refund flag shows the error message
                                        // through getStringRes.
                                        showTip(getStringRes(result.getErrorMsg()));
                                    }
                                }

                                @Override public void handleError(int errorNo) {
                                    showTip(getString(R.string.base_error));
                                }
                            });
                        }
                    });
                } else if (id == R.id.tv_so_accept) {
                    // Accepting uses the same two-listener dialog, and only the second listener
                    // sends the confirm request.
                    showDialog(getString(R.string.so_service_order_accept_alert), new OnClickListener() {
                        @Override public void onClick(View v) {
                        }
                    }, new OnClickListener() {
                        @Override public void onClick(View v) {
                            SellerPrefs.getInstance();
                            String supplierShopCode = SellerPrefs.getStoreCode(getHostActivity());
                            String orderCode = data.getOrderCode();
                            // The request body is a JSON object with supplierShopCode and
                            // orderCode, sent as the single parameter confirmReceiveOrder.
                            Map<String, String> queryMap = new HashMap<>();
                            queryMap.put("supplierShopCode", supplierShopCode);
                            queryMap.put("orderCode", orderCode);
                            RequestParams params = new RequestParams();
                            params.put("confirmReceiveOrder", new Gson().toJson(queryMap));
                            new RequestManager().request(OrderUrls.confirmReceiveOrderQueryUrl, params, new AjaxCallBackWrapper<BaseResponseBean>(getHostActivity()) {
                                @Override public void handleData(BaseResponseBean object) {
                                    BaseResponseBean data = object;
                                    // On success page 1 reloads without the loading view. A plain
                                    // ServiceOrderItemEntity and a ServiceOrderEntity of type 1
                                    // are then posted on the default EventBus.
                                    if ("Y".equalsIgnoreCase(data.getReturnFlag())) {
                                        loadPage(1, false);
                                        EventBus.getDefault().post(new ServiceOrderItemEntity());
                                        EventBus.getDefault().post(new ServiceOrderEntity(1));
                                    } else {
                                        showTip(data.getErrorMsg());
                                    }
                                }

                                @Override public void handleError(int errorNo) {
                                    // Request failures in both flows show the generic base_error
                                    // text, and the error number is not used.
                                    showTip(getString(R.string.base_error));
                                }
                            });
                        }
                    });
                }
            }
        }
    }
}
