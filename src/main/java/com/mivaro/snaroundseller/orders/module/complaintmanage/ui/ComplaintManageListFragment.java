/*
 * Shows a paged list of complaint orders for the seller's store, filtered by a solve status passed
 * in through the fragment arguments. initData reads the store code and status and fetches page 1.
 * Pull-to-refresh, the loading view's retry and reload actions, and a ComplaintService event of
 * type 1 also restart at page 1, while the list footer asks for the next page. Every request goes
 * through loadOrders, which records in loadMore whether it is a next-page call. The shared
 * dataTask callback reads that flag to decide whether results replace or extend the orders list,
 * and whether a failure shows in the footer or in the full-page error view.
 */
package com.mivaro.snaroundseller.orders.module.complaintmanage.ui;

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
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundseller.orders.module.complaintmanage.adapter.ComplaintManageAdapter;
import com.mivaro.snaroundseller.orders.module.complaintmanage.event.ComplaintService;
import com.mivaro.snaroundseller.orders.module.complaintmanage.model.complaintmanagelist.SoComplaintManageDataBody;
import com.mivaro.snaroundseller.orders.module.complaintmanage.model.complaintmanagelist.SoComplaintManageDataModel;
import com.mivaro.snaroundseller.orders.module.complaintmanage.model.complaintmanagelist.SoComplaintManageDataRequestBody;
import com.mivaro.snaroundseller.orders.module.complaintmanage.model.complaintmanagelist.SoComplaintManageListBody;
import com.mivaro.snaroundseller.orders.module.complaintmanage.request.ComplaintRequests;
import com.mivaro.snaroundseller.orders.module.serviceorder.operation.ServiceOrderHelper;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerFragment;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public final class ComplaintManageListFragment extends AbsSnaroundsellerFragment {

    /**
     * Backing list for the adapter, passed to it at creation and again after each successful page.
     * A first-page load clears it and a next-page load appends to it.
     */
    private List<SoComplaintManageDataBody> orders = new ArrayList<SoComplaintManageDataBody>();

    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore recyclerView;
    private ComplaintManageAdapter adapter;
    private String shopCode;
    private String solveStatus;
    /**
     * Set by loadOrders and read later by dataTask, so the callback handles its response according
     * to the most recent loadOrders call.
     */
    private boolean loadMore;
    /**
     * Page number starting at 1. It is package-visible because LoadMoreListener increments it and
     * PullRefreshListener resets it directly before calling loadOrders.
     */
    int pageNo = 1;
    private int pageSize = 10;
    /**
     * Total number of records reported by the server in the last successful response, used to work
     * out how many pages exist.
     */
    private int totalCount = 0;

    /**
     * The status is stored under ServiceOrderHelper.orderStatusKey. initData reads it back from
     * the same key, so fragments must be created through this method for solveStatus to be set.
     */
    public static ComplaintManageListFragment newInstance(String solveStatus) {
        ComplaintManageListFragment fragment = new ComplaintManageListFragment();
        Bundle args = new Bundle();
        args.putString(ServiceOrderHelper.orderStatusKey, solveStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.so_fragment_complaint_manage_list, null);
    }

    @Override
    protected void initViews() {
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        loadingView.setLoadingText(getString(R.string.so_service_order_is_loading_data));
        loadingView.setErrorText(getString(R.string.so_service_order_is_loading_fail));
        // Both the retry and the reload actions restart from the first page with the full-page
        // loading state.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onRetry() {
                reloadFirstPage();
            }

            @Override
            public void onReload() {
                reloadFirstPage();
            }
        });
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_order_list);
        adapter = new ComplaintManageAdapter(orders, hostActivity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setLoading(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // 设置header
        refreshLayout.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(hostActivity, refreshLayout));
        refreshLayout.addPtrUIHandler((in.srain.cube.views.ptr.PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(hostActivity, refreshLayout));
        // The handler resets pageNo to 1 and reloads. Its checkCanDoRefresh lets a pull start only
        // when the content can be pulled down.
        refreshLayout.setPtrHandler(new PullRefreshListener(ComplaintManageListFragment.this));
        // Each footer trigger increments pageNo before requesting, so pages are fetched one after
        // another.
        recyclerView.setOnLoadMoreListener(new LoadMoreListener(ComplaintManageListFragment.this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Reads the store code and the status argument before the first request, because
        // loadOrders copies both into every request body.
        shopCode = SellerPrefs.getInstance().getStoreCode(hostActivity);
        Bundle args = getArguments();
        solveStatus = args.getString(ServiceOrderHelper.orderStatusKey);
        pageNo = 1;
        loadOrders(false);
    }

    // 重新加载数据
    private void reloadFirstPage() {
        // Shows the full-page loading state, then requests page 1 as a fresh load that replaces
        // the list.
        loadingView.showLoading();
        pageNo = 1;
        loadOrders(false);
    }

    /**
     * For a fresh load, resets pageNo to 1 and shows the full-page loading view. For a next-page
     * load, it keeps the current pageNo and the loading view untouched. The response arrives in
     * dataTask.
     */
    public void loadOrders(boolean loadMore) {
        this.loadMore = loadMore;
        if (!loadMore) {
            pageNo = 1;
            loadingView.showLoading();
            recyclerView.setVisibility(View.VISIBLE);
        }
        SoComplaintManageDataRequestBody body = new SoComplaintManageDataRequestBody();
        // Paging values go into the request as decimal strings, for example page 2 with size 10
        // becomes "2" and "10".
        body.setPageNo(String.valueOf(pageNo));
        body.setPageSize(String.valueOf(pageSize));
        body.setSolveStatus(solveStatus);
        body.setShopCode(shopCode);
        ComplaintRequests.getInstance(hostActivity).submitComplaint(body, dataTask);
    }

    /**
     * Shared callback for every loadOrders request. Its branches end the loading states and decide
     * between the no-data, error and list views.
     */
    private AjaxCallBackWrapper<SoComplaintManageDataModel> dataTask = new AjaxCallBackWrapper<SoComplaintManageDataModel>(
            (AbsSnaroundsellerActivity) hostActivity) {
        @Override
        public void handleData(SoComplaintManageDataModel model) {
            // Ends any pull-to-refresh animation and resets the footer before the result is
            // inspected, so every outcome below starts from an idle state.
            dismissLoading();
            loadingView.hideLoading();
            refreshLayout.refreshComplete();
            recyclerView.resetState();
            // A null model is handled as a network failure: an error footer for next-page loads,
            // otherwise the full-page error view, plus a tip.
            if (model == null) {
                if (loadMore) {
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                refreshLayout.refreshComplete();
                recyclerView.resetState();
                showTip(getString(R.string.so_net_error));
                return;
            }
            String returnCode = model.getReturnFlag();
            // A missing or empty return flag is handled the same way as a null model.
            if (TextUtils.isEmpty(returnCode)) {
                if (loadMore) {
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                refreshLayout.refreshComplete();
                recyclerView.resetState();
                showTip(getString(R.string.so_net_error));
                return;
            }

            SoComplaintManageListBody complain = model.getComplain();
            // Only a flag equal to OrderUrls.flagYes, ignoring case, together with a non-null
            // complain body counts as success. Anything else falls to the error branch below.
            if (OrderUrls.flagYes.equalsIgnoreCase(returnCode) && null != complain) {
                //获取列表
                List<SoComplaintManageDataBody> complaintOrders = complain.getComplainOrders();
                // An empty or absent order list shows the no-data state and returns without
                // changing orders or the footer setting.
                if (complaintOrders == null || complaintOrders.size() == 0) {
                    loadingView.showNoData();
                    return;
                }
                loadingView.hideLoading();
                // 记录数据总数
                totalCount = Integer.parseInt(complain.getTotalCount());

                // 计算总页数
                int pageCount = (totalCount % pageSize != 0) ? totalCount / pageSize + 1 : totalCount / pageSize;

                // Example: totalCount 25 with pageSize 10 leaves remainder 5, so pageCount is 25 /
                // 10 + 1 = 3. The footer stays enabled on pages 1 and 2 and is disabled once
                // pageNo reaches 3. With totalCount 20, pageCount is exactly 2.
                if (pageNo >= pageCount) {
                    //已到最后一页，没有更多数据了
                    recyclerView.setFooterEnabled(false);
                } else {
                    recyclerView.setFooterEnabled(true);
                }
                // A fresh load replaces the previous results, while a next-page load keeps them
                // and appends the new page after them.
                if (!loadMore) {
                    if (orders != null && !orders.isEmpty()) {
                        orders.clear();
                    }
                }
                orders.addAll(complaintOrders);
                // Hands the updated list back to the adapter after each successful page.
                adapter.setOrders(orders);
            } else {
                // The server answered but without the success flag or a complain body. Besides the
                // error state, it shows the generic network tip followed by the server's message,
                // as mapped by ErrorMessageUtils.
                if (loadMore) {
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                refreshLayout.refreshComplete();
                recyclerView.resetState();
                showTip(getString(R.string.so_net_error));
                //回显errorMsg
                showTip(ErrorMessageUtils.getErrorMessage(hostActivity, model.getErrorMsg()));
            }
        }

        @Override
        public void handleError(int errorNo) {
            dismissLoading();
            if (loadMore) {
                recyclerView.showErrorFooter();
            } else {
                loadingView.showError();
            }
            refreshLayout.refreshComplete();
            recyclerView.resetState();
            showTip(getString(R.string.so_net_error));
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    /**
     * Only an event whose type is 1 triggers a reload from page 1; other types are ignored.
     */
    public void onSuningEvent(ComplaintService service) {
        if (1 == service.type) {
            reloadFirstPage();
        }
    }
}
