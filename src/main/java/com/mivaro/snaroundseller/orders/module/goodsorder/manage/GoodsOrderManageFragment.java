/*
 * Shows a paged list of goods orders for one status, filtered by a date range or by a single date
 * held in keyword. loadOrders turns orderType into a status code and sends a search for the
 * current page, and the shared orderCallback handles the reply. A refresh replaces the list, while
 * a load-more appends to it; failures go through handleError, which also rolls pageNo back. The
 * host must call setContext before any load, because a null context is reported as a network
 * error. On connect or order events, the filter is pulled from the host GoodsOrderFilterActivity,
 * but only for the fragment matching the pager's current page.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.manage;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.mivaro.openplatform.sdk.net.request.NetCallback;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.snaroundseller.componentwiget.refresh.PtrHeaderFactory;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.goodsorder.adapter.GoodsOrderAdapter;
import com.mivaro.snaroundseller.orders.module.goodsorder.action.OrderActionHandler;
import com.mivaro.snaroundseller.orders.module.goodsorder.action.OrderRequest;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.OrderListBean;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.orderbean.OrderInfoBean;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.orderbean.OrderListInfoBean;
import com.mivaro.snaroundseller.orders.module.goodsorder.dialog.OrderOperationHelper;
import com.mivaro.snaroundseller.orders.module.goodsorder.ui.GoodsOrderFilterActivity;
import com.mivaro.snaroundseller.orders.module.order.OrderModule;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundseller.service.event.BaseEvent;
import com.mivaro.snaroundseller.service.event.type.ConnectEvent;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerFragment;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明: 商品订单管理
 */
public final class GoodsOrderManageFragment extends AbsSnaroundsellerFragment {

    // 列表样式
    private GoodsOrderAdapter adapter;
    /**
     * Load-more list; its footer is switched off once pageNo reaches the last page reported by the
     * server.
     */
    private RecyclerViewMore listView;

    // 订单列表
    private List<OrderInfoBean> orders = new ArrayList<>();
    // 控制下拉刷新
    private PtrClassicFrameLayout refreshLayout;
    /**
     * Full-screen loading, no-data and error states; its reload and retry callbacks both restart
     * from page 1.
     */
    public OpenplatFormLoadingView loadingView;
    /**
     * 1-based page index. It is raised before a load-more is sent and lowered again if that page
     * fails or comes back empty.
     */
    private int pageNo = 1;
    // 关联订单点击操作
    private OrderActionHandler actionHandler;
    /**
     * Host context set by setContext. loadOrders sends no request while it is null, and
     * onSuningEvent casts it to GoodsOrderFilterActivity.
     */
    private Context context;
    /**
     * Status index; loadOrders sends it as "0" followed by orderType + 1, and onSuningEvent
     * compares it with the pager's current item.
     */
    private int orderType;
    private String startDate = "";
    private String endDate = "";
    /**
     * When both dates are empty and this is not, loadOrders sends it in place of the date range.
     */
    private String keyword = "";
    /**
     * Mode of the latest loadOrders call; orderCallback reads it to decide between replacing and
     * appending, and whether to roll back pageNo.
     */
    private boolean loadingMore;

    public static GoodsOrderManageFragment newInstance() {
        return new GoodsOrderManageFragment();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Only stores the filter; the caller must invoke loadOrders afterwards for it to take effect.
     */
    public void setFilter(int orderType, String startDate, String endDate, String keyword) {
        this.orderType = orderType;
        this.startDate = startDate;
        this.endDate = endDate;
        this.keyword = keyword;

        // actionHandler is null until initData has run, so a filter set earlier only updates the
        // fields.
        if (actionHandler != null) {
            actionHandler.setReturnType(-1);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.so_fragment_goods_order_manage, null);
    }

    @Override
    protected void initViews() {
        // 加载中页面
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        listView = (RecyclerViewMore) rootView.findViewById(R.id.recycle_list_view);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
        // 无数据｜无网络
        loadingView.setNoDataText(getString(R.string.so_order_goods_loading_no_data));
        loadingView.setErrorText(getString(R.string.so_service_order_is_loading_fail));
        // 监听
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onReload() {
                loadingView.showLoading();
                // Reload and retry both reset to page 1 through loadOrders(false, …).
                loadOrders(false, context);
            }

            @Override
            public void onRetry() {
                loadingView.showLoading();
                loadOrders(false, context);
            }
        });
        // Footer starts enabled, so load-more is possible until the first reply shows there is
        // only one page.
        listView.setLoading(true);
        listView.setFooterEnabled(true);
        // 布局管理
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((SimpleItemAnimator) listView.getItemAnimator()).setSupportsChangeAnimations(false);
        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request so loadOrders asks for the next page;
                // failure paths subtract it again.
                pageNo += 1;
                loadOrders(true, context);
            }
        });
        /**
         * 刷新
         */
        refreshLayout.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(hostActivity, refreshLayout));
        refreshLayout.addPtrUIHandler((in.srain.cube.views.ptr.PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(hostActivity, refreshLayout));
        refreshLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadOrders(false, context);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View frame, View header) {
                // Lets the pull gesture start a refresh only when the list cannot scroll further
                // up.
                return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, frame, header);
            }
        });
    }

    @Override
    protected void initData() {
        // The adapter gets the same orders list that the callback later clears and fills in place,
        // followed by notifyDataSetChanged.
        adapter = new GoodsOrderAdapter(getHostActivity(), orders);
        adapter.setDisplayMode(-1);
        // After an order action succeeds, the list is shown loading and reloaded from page 1 with
        // the current filter.
        actionHandler = new OrderActionHandler(getHostActivity(), new OrderActionHandler.OrderLoaderListener() {
            @Override
            public void onSuccess() {
                loadingView.showLoading();
                loadOrders(false, context);
            }
        });

        actionHandler.setReturnType(-1);
        adapter.setCallback(actionHandler);
        // Depends on initViews having already assigned listView.
        listView.setAdapter(adapter);
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    /**
     * Example: orderType 2 gives status "03". A non-load-more call resets pageNo to 1 before
     * either search is sent.
     */
    public void loadOrders(boolean isLoadMoreForce, Context context) {
        this.loadingMore = isLoadMoreForce;
        if (!loadingMore) {
            pageNo = 1;
        }

        if (context != null) {

            // Only a lone keyword with no dates takes this branch; any non-empty date sends
            // startDate and endDate as given.
            if (TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate) && !TextUtils.isEmpty(keyword)) {
                OrderRequest.getInstance(context);
                String orderStatus = "0" + String.valueOf(orderType + 1);
                // The keyword is the filter's current date ("yyyy-MM-dd"), sent as start and end date.
                String buyName = keyword;
                // buyName and keyword hold the same value and fill the start-date and end-date
                // positions used by the else branch.
                OrderRequest.searchOrders(orderStatus, null, null, buyName, keyword, "" + pageNo, orderCallback);
            } else {
                OrderRequest.getInstance(context);
                String orderStatus = "0" + String.valueOf(orderType + 1);
                OrderRequest.searchOrders(orderStatus, null, null, startDate, endDate, "" + pageNo, orderCallback);
            }

        } else {
            // With no context, nothing is sent; for a load-more, handleError also undoes the page
            // increment.
            handleError(isLoadMoreForce, getStringRes(getString(R.string.network_error_openplatform)));
        }
    }

    /**
     * 请求结果
     */
    private NetCallback<OrderListBean> orderCallback = new NetCallback<OrderListBean>() {
        @Override
        public void onSuccess(OrderListBean bean) {
            // A reply that arrives after the fragment has left its activity is dropped before any
            // view is touched.
            if (GoodsOrderManageFragment.this.getActivity() == null) {
                return;
            }
            // Both the pull-to-refresh header and the load-more footer are stopped first, so every
            // later branch leaves them idle.
            refreshLayout.refreshComplete();
            listView.resetState();
            if (bean == null) {
                handleError(loadingMore, getString(R.string.network_error_openplatform));
                return;
            }
            String flag = bean.getReturnFlag();
            String msg = bean.getErrorMsg();
            // An empty flag, or one not matching flagYes (case ignored), is treated as a server
            // error carrying errorMsg.
            if (!TextUtils.isEmpty(flag) && OrderUrls.flagYes.equalsIgnoreCase(flag)) {
                OrderListInfoBean orderList = bean.getOrderList();
                if (orderList != null) {
                    List<OrderInfoBean> datas = orderList.getOrders();
                    if (datas != null && datas.size() > 0) {
                        loadingView.hideLoading();
                        // The total is parsed from text, so a non-numeric value throws
                        // NumberFormatException here.
                        int all = Integer.parseInt(orderList.getTotalCount());
                        int allpage;
                        // Ceiling division: with a page size of 10, a total of 25 gives 3 pages,
                        // and a total of 30 gives 3.
                        if (all % OrderRequest.pageSize == 0) {
                            allpage = all / OrderRequest.pageSize;
                        } else {
                            allpage = all / OrderRequest.pageSize + 1;
                        }
                        // On the last page or beyond, the footer is hidden so no further load-more
                        // fires.
                        if (pageNo >= allpage) {
                            listView.setFooterEnabled(false);
                        } else {
                            listView.setFooterEnabled(true);
                        }

                        // A refresh drops the old rows before the new page is added; a load-more
                        // keeps them and appends.
                        if (!loadingMore) {
                            if (orders != null && !orders.isEmpty()) {
                                orders.clear();
                            }
                        }

                        if (orders != null) {
                            orders.addAll(datas);
                        }

                        adapter.notifyDataSetChanged();
                        SellerPrefs.getInstance();
                        // For this user type, a missing head_auth is filled with the operation
                        // codes before it reaches the adapter.
                        if (SellerPrefs.isLoginUserTypeThree(getActivity())) {
                            if (bean.getHead_auth() == null) {
                                OrderOperationHelper.getInstance();
                                bean.setHead_auth(OrderOperationHelper.getOperationCodes());
                            }
                        }
                        adapter.setHeadAuth(bean.getHead_auth());
                        return;
                    }
                }

                // pageNo真正的值
                if (loadingMore) {
                    // A successful but empty page during load-more undoes the increment, so the
                    // next attempt asks for the same page.
                    pageNo -= 1;
                    showTip(getStringRes(msg));
                    listView.showErrorFooter();
                } else {
                    // 已经是第一页了
                    loadingView.showNoData();
                }
            } else {
                // A refused response goes through the same rollback and error display as a failed
                // request.
                handleError(loadingMore, getStringRes(msg));
            }
        }

        @Override
        public void onFailure(VolleyNetError volleyNetError) {
            if (GoodsOrderManageFragment.this.getActivity() == null) {
                return;
            }
            // The error view's text is switched to the network message, so it stays that way for
            // later showError calls.
            loadingView.setErrorText(getString(R.string.network_error_openplatform));
            handleError(loadingMore, getStringRes(getString(R.string.network_error_openplatform)));
            refreshLayout.refreshComplete();
        }
    };

    /**
     * 错误处理
     *
     * @param isLoadMore
     * @param msg
     */
    private void handleError(boolean isLoadMore, String msg) {
        // Load-more errors keep the rows already shown and put the error in the footer; first-page
        // errors switch to the full-screen error view.
        if (isLoadMore) {
            pageNo -= 1;
            listView.showErrorFooter();
            showTip(msg);
        } else {
            showTip(msg);
            loadingView.showError();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // adapter is null if initData never ran.
            adapter.cancelTimers();
        }
    }

    /**
     * 功能描述：事件总线接收
     *
     * @param event
     */
    public void onSuningEvent(BaseEvent event) {
        // Only ConnectEvent and OrderModule events can trigger a reload; any other event type
        // returns here.
        if (!(event instanceof ConnectEvent) && !(event instanceof OrderModule)) {
            return;
        }
        SellerPrefs.getInstance();
        if (SellerPrefs.isSpecialCategory(getHostActivity())) {
            return;
        }
        // Only the fragment whose orderType equals the pager's current item reloads, taking the
        // dates and the current date from the activity.
        if (context != null && ((GoodsOrderFilterActivity) context).getPager() != null) {

            int curIndex = ((GoodsOrderFilterActivity) context).getPager().getCurrentItem();
            if (orderType == curIndex) {
                loadingView.showLoading();
                String startTime = ((GoodsOrderFilterActivity) context).getStartDate();
                String endTime = ((GoodsOrderFilterActivity) context).getEndDate();
                String keyWord = ((GoodsOrderFilterActivity) context).getCurrentDate();
                setFilter(orderType, startTime, endTime, keyWord);
                loadOrders(false, context);
            }
        }
    }
}
