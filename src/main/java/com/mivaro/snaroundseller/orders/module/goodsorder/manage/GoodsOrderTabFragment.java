/*
 * Shows a paged goods-order list for a single status, fixed by newInstance, without any date or
 * keyword filter. Every loadOrders call takes a new sequence number and its own callback. Only the
 * reply to the newest call changes the view, and it uses the load mode captured with that call.
 * Pull-to-refresh, reload or retry, a successful order action, and connect or order events all
 * reload from page 1. Reaching the footer raises pageNo and appends rows, and that increment is
 * undone when the page fails or is empty.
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
public final class GoodsOrderTabFragment extends AbsSnaroundsellerFragment {

    // 列表样式
    private GoodsOrderAdapter adapter;
    /**
     * Load-more list; the footer is turned off once pageNo reaches the page count derived from the
     * reply's total.
     */
    private RecyclerViewMore listView;

    // 订单列表
    private List<OrderInfoBean> orders = new ArrayList<>();
    // 控制下拉刷新
    private PtrClassicFrameLayout refreshLayout;
    /**
     * 1-based page index, raised before a load-more request and lowered again on error or on an
     * empty page.
     */
    private int pageNo = 1;
    /**
     * Status index, given once through newInstance; it picks the status code, the adapter display
     * mode and the action handler's return type.
     */
    private int orderType;
    private OpenplatFormLoadingView loadingView;
    /**
     * Written by every loadOrders call, but the callbacks read their own captured copy instead.
     */
    private boolean loadingMore;
    /**
     * Incremented by each request; a reply whose captured value no longer matches is ignored.
     */
    private int requestSeq;

    /**
     * The type must be set here, before initData, because initData passes it to the adapter and
     * the action handler.
     */
    public static GoodsOrderTabFragment newInstance(int type) {
        GoodsOrderTabFragment fragment = new GoodsOrderTabFragment();
        fragment.setOrderType(type);
        return fragment;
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
                loadOrders(false, getHostActivity());
            }

            @Override
            public void onRetry() {
                loadingView.showLoading();
                loadOrders(false, getHostActivity());
            }
        });
        listView.setLoading(true);
        listView.setFooterEnabled(true);
        // 布局管理
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((SimpleItemAnimator) listView.getItemAnimator()).setSupportsChangeAnimations(false);
        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNo += 1;
                // The page is advanced before the request, and the callback subtracts it again if
                // that page fails.
                loadOrders(true, getHostActivity());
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
                loadOrders(false, getHostActivity());
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View frame, View header) {
                // A pull starts a refresh only when the list is already scrolled to its top.
                return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, frame, header);
            }
        });
    }

    @Override
    protected void initData() {
        // orders is the list later cleared and refilled by the request callback before
        // notifyDataSetChanged.
        adapter = new GoodsOrderAdapter(getHostActivity(), orders);
        adapter.setDisplayMode(orderType);
        OrderActionHandler actionHandler = new OrderActionHandler(getHostActivity(), new OrderActionHandler.OrderLoaderListener() {
            @Override
            public void onSuccess() {
                // After an order action succeeds, the first page is reloaded without showing the
                // full-screen loading view.
                loadOrders(false, getHostActivity());
            }
        });

        actionHandler.setReturnType(orderType);
        adapter.setCallback(actionHandler);
        // Depends on initViews having already assigned listView.
        listView.setAdapter(adapter);
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void loadOrders(boolean isLoadMoreForce, Context context) {
        // The callback reads the mode of its own request, and only the latest request is applied.
        // A refresh always restarts at page 1.
        this.loadingMore = isLoadMoreForce;
        // This captured copy, not the field, decides replace-or-append and rollback, so a later
        // call cannot change how this reply is handled.
        final boolean loadingMore = isLoadMoreForce;
        final int seq = ++requestSeq;
        if (!loadingMore) {
            pageNo = 1;
        }
        // Example: orderType 0 gives "01", and orderType 9 gives "010".
        String orderStatus = "0" + String.valueOf(orderType + 1);
        OrderRequest.getInstance(context);
        OrderRequest.getOrderListByStatus(orderStatus, "" + pageNo, new NetCallback<OrderListBean>() {
            @Override
            public void onSuccess(OrderListBean bean) {
                // Drops replies that arrive after the fragment has left its activity, or replies
                // overtaken by a newer request.
                if (GoodsOrderTabFragment.this.getActivity() == null || seq != requestSeq) {
                    return;
                }
                refreshLayout.refreshComplete();
                listView.resetState();
                // A null reply counts as a failure: load-more undoes its page step, and a refresh
                // shows the error view.
                if (bean == null) {

                    if (loadingMore) {
                        pageNo -= 1;
                        listView.showErrorFooter();
                        showTip(getString(R.string.network_error_openplatform));
                    } else {
                        // 已经是第一页了
                        loadingView.showError();
                    }
                    return;
                }
                String flag = bean.getReturnFlag();
                String msg = bean.getErrorMsg();
                // An empty flag, or one not equal to flagYes (case ignored), goes to the error
                // branch at the end.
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
                            // Ceiling division: with a page size of 10, a total of 21 gives 3
                            // pages.
                            if (all % OrderRequest.pageSize == 0) {
                                allpage = all / OrderRequest.pageSize;
                            } else {
                                allpage = all / OrderRequest.pageSize + 1;
                            }

                            if (pageNo >= allpage) {
                                listView.setFooterEnabled(false);
                            } else {
                                listView.setFooterEnabled(true);
                            }

                            // A refresh replaces the rows; a load-more appends the new page to the
                            // rows already shown.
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
                            // codes before it is passed to the adapter.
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
                        // An empty page during load-more is undone, so scrolling again requests
                        // the same page.
                        pageNo -= 1;
                        listView.showErrorFooter();
                        showTip(getStringRes(msg));
                    } else {
                        // 已经是第一页了
                        loadingView.showNoData();
                    }
                } else {
                    // A refused response is shown the same way as a null reply, but with the
                    // server's errorMsg.
                    if (loadingMore) {
                        pageNo -= 1;
                        listView.showErrorFooter();
                        showTip(getStringRes(msg));
                    } else {
                        loadingView.showError();
                    }
                }
            }

            @Override
            public void onFailure(VolleyNetError volleyNetError) {
                if (GoodsOrderTabFragment.this.getActivity() == null || seq != requestSeq) {
                    return;
                }

                // The network message replaces the error text from initViews, and it is kept for
                // later error displays as well.
                loadingView.setErrorText(getString(R.string.network_error_openplatform));
                if (loadingMore) {
                    pageNo -= 1;
                    listView.showErrorFooter();
                    showTip(getStringRes(getString(R.string.network_error_openplatform)));
                } else {
                    loadingView.showError();
                }
                // Only the refresh header is closed here; this path does not call resetState on
                // the footer.
                refreshLayout.refreshComplete();
            }
        });
    }

    /**
     * 功能描述：事件总线接收
     *
     * @param event
     */
    public void onSuningEvent(BaseEvent event) {
        // Only ConnectEvent and OrderModule events reach the reload; every other event returns
        // here.
        if (!(event instanceof ConnectEvent) && !(event instanceof OrderModule)) {
            return;
        }
        SellerPrefs.getInstance();
        if (SellerPrefs.isSpecialCategory(getHostActivity())) {
            return;
        }

        // Unlike the filtered fragment, every instance reloads on these events, whichever tab is
        // visible.
        loadOrders(false, getHostActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // adapter is null if initData never ran.
            adapter.cancelTimers();
        }
    }
}
