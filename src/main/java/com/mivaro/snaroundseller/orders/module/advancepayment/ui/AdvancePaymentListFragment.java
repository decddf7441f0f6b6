/*
 * Shows one page at a time of advance-payment orders for the business status passed to
 * newInstance, with pull-to-refresh and load-more. initData reads the store code and the status,
 * then loadData sends a query built from pageNo, pageSize, busiStatus and shopCode. The shared
 * dataCallback either replaces orderList with the first page or appends a later page, then hands
 * the list to the adapter. The loadMore field records which kind of request was last sent, so the
 * callback knows whether to show a failure in the list footer or in the full-screen loading view.
 * onSuningEvent reloads from page one for task types 1 and 2.
 */
package com.mivaro.snaroundseller.orders.module.advancepayment.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.mivaro.snaroundseller.componentwiget.refresh.PtrHeaderFactory;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.advancepayment.adapter.AdvancePaymentAdapter;
import com.mivaro.snaroundseller.orders.module.advancepayment.api.AdvancePaymentApi;
import com.mivaro.snaroundseller.orders.module.advancepayment.model.advancepaymentlist.AdvancePaymentDataBody;
import com.mivaro.snaroundseller.orders.module.advancepayment.model.advancepaymentlist.AdvancePaymentDataModel;
import com.mivaro.snaroundseller.orders.module.advancepayment.model.advancepaymentlist.AdvancePaymentDataRequestBody;
import com.mivaro.snaroundseller.orders.module.advancepayment.model.advancepaymentlist.AdvancePaymentListBody;
import com.mivaro.snaroundseller.orders.module.advancepayment.task.AdvancePaymentTask;
import com.mivaro.snaroundseller.orders.module.serviceorder.operation.ServiceOrderHelper;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerFragment;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 垫付单列表
 *
 */
public final class AdvancePaymentListFragment extends AbsSnaroundsellerFragment {

    /**
     * Built over orderList itself, so the callback's clear and addAll change the adapter's data
     * before setData is called.
     */
    private AdvancePaymentAdapter adapter;
    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout;
    RecyclerViewMore listView;

    /**
     * 页码
     */
    int pageNo = 1;

    /**
     * The status is stored in the arguments under orderStatusKey and read back in initData; a
     * fragment created any other way has null arguments, and initData would throw.
     */
    public static AdvancePaymentListFragment newInstance(String busiStatus) {
        final AdvancePaymentListFragment listFragment = new AdvancePaymentListFragment();
        final Bundle args = new Bundle();
        args.putString(ServiceOrderHelper.orderStatusKey, busiStatus);
        listFragment.setArguments(args);
        return listFragment;
    }

    /**
     * 页面大小
     */
    private int pageSize = 10;
    /**
     * 门店编码
     */
    private String shopCode;

    /**
     * 业务状态
     */
    private String busiStatus;

    /**
     * 总条数
     */
    private int totalCount = 0;

    /**
     * 数据集合
     */
    private List<AdvancePaymentDataBody> orderList = new ArrayList<>();

    /**
     * 是否 分页加载
     */
    private boolean loadMore;

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.so_fragment_advance_payment_list, null);
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    protected void initViews() {
        // Retry and reload on the loading view both go through reload, which starts again from
        // page one.
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        loadingView.setLoadingText(getString(R.string.so_service_order_is_loading_data));
        loadingView.setErrorText(getString(R.string.so_service_order_is_loading_fail));
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onRetry() {
                reload();
            }

            @Override
            public void onReload() {
                reload();
            }
        });
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
        listView = (RecyclerViewMore) rootView.findViewById(R.id.rv_order_list);
        adapter = new AdvancePaymentAdapter(orderList, hostActivity);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        listView.setLayoutManager(layoutManager);
        listView.setLoading(true);

        ((SimpleItemAnimator) listView.getItemAnimator()).setSupportsChangeAnimations(false);

        //刷新
        refreshLayout.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(hostActivity, refreshLayout));
        refreshLayout.addPtrUIHandler((in.srain.cube.views.ptr.PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(hostActivity, refreshLayout));
        // Pull-to-refresh always fetches page one and replaces the list.
        refreshLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                pageNo = 1;
                loadData(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View frame, View header) {
                // Refresh is allowed only when the content cannot scroll further up.
                return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, frame, header);
            }
        });
        //加载
        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request; handleError steps it back so that the
                // next attempt asks for the same page again.
                pageNo = pageNo + 1;
                loadData(true);
            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        SellerPrefs.getInstance();
        shopCode = SellerPrefs.getStoreCode(hostActivity);
        busiStatus = getArguments().getString(ServiceOrderHelper.orderStatusKey);
        pageNo = 1;

        // The first load is a full load, so the loading view covers the list until the response
        // arrives.
        loadData(false);
    }

    /**
     * 重新加载
     */
    private void reload() {
        // Shows the full-screen loading state first; loadData also resets pageNo, so the same
        // reset here is repeated.
        loadingView.showLoading();
        pageNo = 1;
        loadData(false);
    }

    /**
     * 加载数据
     *
     * @param isLoadMore 是否分页加载
     */
    public void loadData(boolean isLoadMore) {
        // Kept in a field because dataCallback is shared by every request and reads this flag to
        // choose how to show its result.
        loadMore = isLoadMore;
        // A full load always starts at page one, whatever pageNo the caller left.
        if (!isLoadMore) {
            pageNo = 1;
            loadingView.showLoading();
            listView.setVisibility(View.VISIBLE);
        }
        final AdvancePaymentDataRequestBody reqBody = new AdvancePaymentDataRequestBody();

        // The request body takes the page number and page size as strings.
        reqBody.setPageNo(String.valueOf(pageNo));
        reqBody.setPageSize(String.valueOf(pageSize));
        reqBody.setBusiStatus(busiStatus);
        reqBody.setShopCode(shopCode);
        AdvancePaymentApi.getInstance(hostActivity);
        AdvancePaymentApi.queryAdvancePaymentList(reqBody, dataCallback);
    }

    /**
     * 数据查询回调
     */
    private AjaxCallBackWrapper<AdvancePaymentDataModel> dataCallback = new AjaxCallBackWrapper<AdvancePaymentDataModel>((AbsSnaroundsellerActivity) hostActivity) {
        // Every response first clears all progress indicators and resets the footer, whatever the
        // outcome.
        @Override
        public void handleData(AdvancePaymentDataModel advanceDataBody) {
            dismissLoading();
            loadingView.hideLoading();
            refreshLayout.refreshComplete();
            listView.resetState();

            // A null model is shown as a network error, in the footer for load-more and in the
            // full view otherwise.
            if (advanceDataBody == null) {
                if (loadMore) {
                    listView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                refreshLayout.refreshComplete();
                listView.resetState();
                showTip(getString(R.string.so_net_error));
                return;
            }

            // An empty return flag is handled the same way as a null model.
            String returnFag = advanceDataBody.getReturnFlag();
            if (TextUtils.isEmpty(returnFag)) {
                if (loadMore) {
                    listView.showErrorFooter();
                } else {
                    loadingView.showError();
                }

                refreshLayout.refreshComplete();
                listView.resetState();
                showTip(getString(R.string.so_net_error));
                return;
            }
            AdvancePaymentListBody listBody = advanceDataBody.getComplain();

            // Only a return flag equal to flagYes (ignoring case), together with a non-null list
            // body, counts as success; anything else goes to the error branch.
            if (OrderUrls.flagYes.equalsIgnoreCase(returnFag) && listBody != null) {
                final List<AdvancePaymentDataBody> lists = listBody.getComplainOrders();
                // An empty first page shows the empty view, and an empty load-more page turns the
                // footer off. orderList is left untouched.
                if (lists == null || lists.size() == 0) {
                    // An empty load-more page turns the footer off. An empty first page shows the
                    // no-data view and leaves any earlier rows in orderList.
                    if (loadMore) {
                        listView.setFooterEnabled(false);
                    } else {
                        loadingView.showNoData();
                    }
                    return;
                }
                loadingView.hideLoading();
                // Integer.parseInt throws NumberFormatException when the total count is null or
                // not a whole number.
                totalCount = Integer.parseInt(listBody.getTotalCount());
                // Rounds up to whole pages: a total of 25 with a page size of 10 gives 25 / 10 + 1
                // = 3 pages, and a total of 20 gives exactly 2.
                final int totalPage = (totalCount % pageSize == 0) ? (totalCount / pageSize) : (totalCount / pageSize + 1);
                // Load-more stays on only while pages remain; with 3 pages, the footer goes off
                // once pageNo reaches 3.
                if (pageNo >= totalPage) {
                    listView.setFooterEnabled(false);
                } else {
                    listView.setFooterEnabled(true);
                }
                // A full load replaces the old rows, while load-more appends after them.
                if (!loadMore) {

                    if (orderList != null && !orderList.isEmpty()) {
                        orderList.clear();
                    }
                }
                orderList.addAll(lists);
                adapter.setData(orderList);
            } else {

                // A server failure shows the generic network tip first and then the server's own
                // message, mapped through ErrorMessageUtils.
                if (loadMore) {
                    listView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                refreshLayout.refreshComplete();
                listView.resetState();
                showTip(getString(R.string.so_net_error));

                final String message = ErrorMessageUtils.getErrorMessage(hostActivity, advanceDataBody.getErrorMsg());
                showTip(message);
            }
        }

        @Override
        public void handleError(int errorNo) {
            dismissLoading();
            if (loadMore) {
                // Undoes the increment made in onLoadMore, so the failed page is asked for again.
                pageNo = pageNo - 1;
                listView.showErrorFooter();
            } else {
                loadingView.showError();
            }
            refreshLayout.refreshComplete();
            listView.resetState();
            showTip(getString(R.string.so_net_error));
        }
    };


    /**
     * Task types 1 and 2 trigger a full reload from page one, and any other type is ignored; the
     * reply screen sends type 2 after a successful submit.
     */
    public void onSuningEvent(AdvancePaymentTask paymentTask) {
        if (2 == paymentTask.type
                || 1 == paymentTask.type) {
            reload();
        }
    }
}
