/*
 * Shows a paged list of service orders for one order status, loading pages of ten from the server
 * and appending them as the user scrolls. Pull-to-refresh, the loading view's reload and retry
 * buttons, and incoming events all restart from page one. One callback handles every response. It
 * rebuilds or extends the shared list, works out the page count and decides whether the load-more
 * footer stays on. Row actions from the adapter are passed to a ServiceOrderActions helper with
 * fields taken from the tapped order.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.ui.manage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.refresh.PtrHeaderFactory;
import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.serviceorder.adapter.ServiceOrderListAdapter;
import com.mivaro.snaroundseller.orders.module.serviceorder.event.ServiceOrderItemEntity;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.SoServiceOrderListBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.SoServiceOrderListCheckItemBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.SoServiceOrderListModel;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.SoServiceOrderListRefreshByDateBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.SoServiceOrderListRequestBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.SoSourceOrderDataBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.SoSourceOrderDetailBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.network.list.OrderListRequest;
import com.mivaro.snaroundseller.orders.module.serviceorder.operation.ServiceOrderActions;
import com.mivaro.snaroundseller.orders.module.serviceorder.operation.ServiceOrderHelper;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundseller.service.event.type.ConnectEvent;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerFragment;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务商品订单列表
 */

public final class ServiceOrderListFragment extends AbsSnaroundsellerFragment {
    /**
     * Backing list shared with the adapter. It is cleared on a fresh load and appended to on
     * load-more, then handed back through updateData.
     */
    private List<SoSourceOrderDataBody> orderDataList = new ArrayList<>();
    private RecyclerViewMore recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    private ServiceOrderListAdapter orderAdapter;
    private ServiceOrderActions operationHandler;
    private SoServiceOrderListRequestBody requestBody;
    private OpenplatFormLoadingView loadingView;
    /**
     * Number of the page the next request asks for. After each successful response it moves one
     * past the page just shown.
     */
    int pageNo = 1;
    private int pageSize = 10;// 每页条数，默认大小 10
    /**
     * Total page count, recalculated from the server's totalCount on every successful response.
     */
    private int totalPages = 0;
    private String orderStatus;
    /**
     * Start and end times stay empty strings in every request until a date-range event sets them.
     */
    private String startTime = ""; // 开始时间
    private String endTime = ""; // 结束时间

    /**
     * 获取实例
     * @return ServiceOrderListFragment
     */
    public static ServiceOrderListFragment newInstance(String orderStatus) {
        ServiceOrderListFragment fragment = new ServiceOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ServiceOrderHelper.orderStatusKey, orderStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.so_fragment_service_order_manage, null);
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    protected void initViews() {
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        loadingView.setLoadingText(getString(R.string.so_service_order_is_loading_data));
        loadingView.setErrorText(getString(R.string.so_service_order_is_loading_fail));
        // Reload and retry both go through refresh, which shows the loading state before asking
        // for page one.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onReload() {
                refresh();
            }

            @Override
            public void onRetry() {
                refresh();
            }
        });
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_service_order_list);
        // The adapter gets the same orderDataList instance, so changes made here are visible to
        // it.
        orderAdapter = new ServiceOrderListAdapter(getHostActivity(), orderDataList, "", operationCallback);
        LinearLayoutManager manager = new LinearLayoutManager(hostActivity);
        recyclerView.setLayoutManager(manager);
        recyclerView.setLoading(true);

        // 设置下拉刷新头部
        refreshLayout.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(hostActivity, refreshLayout));
        refreshLayout.addPtrUIHandler((in.srain.cube.views.ptr.PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(hostActivity, refreshLayout));

        // 设置刷新监听
        refreshLayout.setPtrHandler(new PullRefreshListener(this));
        // 设置加载更多监听
        recyclerView.setOnLoadMoreListener(new LoadMoreListener(this));

        recyclerView.setAdapter(orderAdapter);

    }

    @Override
    protected void initData() {
        operationHandler = new ServiceOrderActions(hostActivity);
        orderStatus = getArguments().getString(ServiceOrderHelper.orderStatusKey);
        // The first load always starts at page one, and isLoadMore is false so the list is
        // rebuilt.
        pageNo = 1;// 首次加载，默认第一页
        loadData(false);
    }

    /**
     * Switches the loading view to its loading state, then asks for page one.
     */
    private void refresh() {
        loadingView.showLoading();
        loadFirstPage();
    }

    /**
     * Asks for page 1 and keeps the current page number until that page arrives.
     */
    void loadFirstPage() {
        // loadData writes pageNo into the request body before it returns, so the request carries
        // "1" while the field gets its old value back. On success, a non-load-more response resets
        // pageNo to 1 and then moves it to 2.
        int previousPageNo = pageNo;
        pageNo = 1;
        loadData(false);
        pageNo = previousPageNo;
    }

    /**
     * 加载服务订单列表数据
     * @param isLoadMore 上拉加载
     */
    public void loadData(final boolean isLoadMore) {
        // The store code is read again on every request, and a new request body replaces the
        // previous one each time.
        String merchantCode = SellerPrefs.getInstance().getStoreCode(hostActivity);
        requestBody = new SoServiceOrderListRequestBody();
        requestBody.setOrderStatus(orderStatus);
        requestBody.setPageSize(String.valueOf(pageSize));
        requestBody.setPageNo(String.valueOf(pageNo));
        requestBody.setStartTime(startTime);
        requestBody.setEndTime(endTime);
        requestBody.setMerchantCode(merchantCode);
        // isLoadMore is passed through and comes back in the callback, which uses it to choose
        // between replacing the list and appending to it.
        OrderListRequest.getInstance().queryList(requestBody, isLoadMore, orderListCallback);
    }

    private OrderListRequest.ListCallback orderListCallback = new OrderListRequest.ListCallback() {
        @Override
        public void onSuccess(boolean isLoadMore, SoServiceOrderListModel model) {
            // 停止动画
            loadingView.hideLoading();
            refreshLayout.refreshComplete();
            recyclerView.resetState();
            try {
                // Returns without touching the list or the adapter once the fragment is no longer
                // attached to an activity.
                if (getActivity() == null) {
                    return;
                }
                SoServiceOrderListBody listBody = model.getOrderList();
                // Data is processed only when there is a list body and the return flag differs
                // from OrderUrls.flagNo. Anything else goes to the error branch.
                if (model != null && listBody != null && !OrderUrls.flagNo.equals(model.getReturnFlag())) {
                    int totalCount = listBody.getTotalCount();
                    // Rounds up. For example, a totalCount of 25 with a pageSize of 10 leaves 5,
                    // so totalPages = 2 + 1 = 3. A totalCount of 20 gives exactly 2.
                    if (totalCount % pageSize > 0) {
                        totalPages = totalCount / pageSize + 1;
                    } else {
                        totalPages = totalCount / pageSize;
                    }
                    // 获取订单集合
                    List<SoSourceOrderDataBody> list;
                    list = listBody.getData();
                    // An empty first page shows the no-data state, but processing continues so the
                    // footer and the page number are still updated.
                    if (!isLoadMore && (list == null || list.isEmpty())) {
                        loadingView.showNoData();
                    }
                    if (list != null) {
                        // A fresh load replaces the old rows, while load-more keeps them and
                        // appends the new page.
                        if (!isLoadMore && orderDataList != null && !orderDataList.isEmpty()) {
                            // 如果是主动刷新清空原有数据
                            orderDataList.clear();
                        }
                        orderDataList.addAll(list);
                    }
                    // A fresh load always resets the count to page one here, so the increment
                    // below leaves pageNo at 2.
                    if (!isLoadMore) {
                        pageNo = 1;
                    }
                    // With 3 total pages, after page 3 the check is 3 <= 3, so the footer is
                    // turned off. After page 2 the check is 3 <= 2, which is false, so it stays
                    // on.
                    if (totalPages <= pageNo) {
                        recyclerView.setFooterEnabled(false);
                    } else {
                        recyclerView.setFooterEnabled(true);
                    }
                    pageNo++;
                    // The adapter receives the merged list and the head authority value from this
                    // response.
                    orderAdapter.updateData(orderDataList, model.getHead_auth());
                } else {
                    // The server's error message is turned into display text and shown, and the
                    // loading view switches to its error state.
                    String msg = ErrorMessageUtils.getErrorMessage(hostActivity, model.getErrorMsg());
                    showTip(msg);
                    loadingView.showError();
                }
            } catch (Exception e) {
                // Any exception while handling a response leaves rows already shown in place and
                // shows an error footer. Only an empty list gets the full error view.
                if (orderDataList != null && !orderDataList.isEmpty()) {
                    loadingView.hideLoading();
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                showTip(R.string.so_network_warn);
            }
        }

        @Override
        public void onError() {
            // A network failure keeps existing rows visible with an error footer. With no rows,
            // the full error view is shown instead.
            if (getActivity() == null) {
                return;
            }
            if (orderDataList != null && !orderDataList.isEmpty()) {
                loadingView.hideLoading();
                recyclerView.showErrorFooter();
            } else {
                loadingView.showError();
            }
            refreshLayout.refreshComplete();
            recyclerView.resetState();
            showTip(R.string.so_network_warn);
        }
    };

    /**
     * 订单列表操作回调
     */
    private ServiceOrderListAdapter.ServiceOrderOperateListener operationCallback = new ServiceOrderListAdapter.ServiceOrderOperateListener() {

        @Override
        public void onDispatch(SoSourceOrderDetailBody bean) {
            // Dispatch and change-dispatch call the same helper method, differing only in the type
            // string "1" or "2" and in the dialog title.
            String dispatchType = "1";
            operationHandler.sendDispatch(bean.getAsomOrderItemId(), dispatchType,
                    getString(R.string.so_service_order_operation_dispatch_title_text));
        }

        @Override
        public void onChangeDispatch(SoSourceOrderDetailBody bean) {
            String dispatchType = "2";
            operationHandler.sendDispatch(bean.getAsomOrderItemId(), dispatchType,
                    getString(R.string.so_service_order_operation_change_dispatch_title_text));
        }

        @Override
        public void onSignIn(SoSourceOrderDetailBody bean) {
            // Sign-in sends both the ASOM item id and the source order item id of the tapped
            // order.
            operationHandler.sendSignIn(bean.getAsomOrderItemId(), bean.getSourceOrderItemId());
        }

        @Override
        public void onResendMsg(SoSourceOrderDetailBody bean) {
            // Resending the message passes the consignee's phone number and name together with
            // both item ids.
            operationHandler.sendResendMsg(bean.getAsomOrderItemId(), bean.getMobPhoneNum(), bean.getConsignee(),
                    bean.getSourceOrderItemId());
        }

        @Override
        public void onComplete(SoSourceOrderDetailBody bean) {
            operationHandler.sendComplete(bean.getAsomOrderItemId());
        }

        @Override
        public void onSecondSale(SoSourceOrderDetailBody bean) {
            // Opens the second-sale screen with the service product's code and name, both item ids
            // and the member card id.
            operationHandler.openSecondSaleMod(bean.getSrvCmmdtyCode(), bean.getSrvCmmdtyName(),
                    bean.getAsomOrderItemId(), bean.getSourceOrderItemId(), bean.getMemCardId());
        }

        @Override
        public void onCancelSecondSale(SoSourceOrderDetailBody bean) {
            // Cancelling a second sale is keyed by the order id rather than the item id, along
            // with the member card id.
            operationHandler.cancelSecondSale(bean.getOrderId(), bean.getMemCardId());// 取消二销
        }

        @Override
        public void onOrderDetail(SoSourceOrderDetailBody bean) {
            operationHandler.openOrderDetail(bean);
        }

        @Override
        public void onRefundReview(SoServiceOrderListCheckItemBody bean) {

        }
    };

    public void onSuningEvent(ServiceOrderItemEntity event) {
        // Only an event of type 1 carries a date range. Its payload is cast to the date body and
        // replaces startTime and endTime. Every event of this kind then reloads from page one.
        if (1 == event.type) {
            SoServiceOrderListRefreshByDateBody refreshByDateBody = (SoServiceOrderListRefreshByDateBody) event.payload;
            startTime = refreshByDateBody.getStartTime();
            endTime = refreshByDateBody.getEndTime();
        }
        refresh();
    }

    public void onSuningEvent(ConnectEvent event) {
        // A connect event triggers a reload only when SellerPrefs reports that the store belongs
        // to the special category.
        if (SellerPrefs.getInstance().isSpecialCategory(getHostActivity())) {
            refresh();
        }
    }


}
