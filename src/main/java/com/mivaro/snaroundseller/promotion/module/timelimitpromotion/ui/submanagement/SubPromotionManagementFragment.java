/*
 * Paged list of one store's promotion goods for a single status filter, ten rows per request.
 * initData reads the store code and the status argument, then requests page 1. requestGoods sends
 * the fragment's paging state, and requestCallback replaces or appends rows in goodsList, which
 * the adapter shares, toggles the load-more footer and advances pageNo. Pull-to-refresh, reload
 * and retry, the events typed 2018 or 2020, and a successful exit all restart from page 1. The
 * helper listeners in this package read and write the package-private fields goodsList, storeCode,
 * pageNo and operationCallback directly.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.ui.submanagement;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.componentwiget.refresh.PtrHeaderFactory;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.promotion.R;
import com.mivaro.snaroundseller.promotion.base.BasePromotionFragment;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.adapter.PromotionGoodAdapter;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.api.PromotionGoodManagementApi;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.operationBean;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotiongoodmanagement.PromotionGoodManagementDataBody;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotiongoodmanagement.PromotionGoodManagementListBody;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotiongoodmanagement.PromotionGoodManagementRequestBody;
import com.mivaro.snaroundseller.promotion.util.PromotionDialog;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public final class SubPromotionManagementFragment extends BasePromotionFragment {
    private RecyclerViewMore recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    private OpenplatFormLoadingView loadingView;
    private PromotionGoodAdapter goodsAdapter;
    private String orderStatus;
    String storeCode;
    /**
     * The same list object is given to the adapter and read by row index in the item listeners; it
     * is only cleared and refilled, never reassigned.
     */
    List<PromotionGoodManagementDataBody> goodsList = new ArrayList();
    /**
     * The 1-based page number sent by the next request. Refresh paths set it to 1, and each
     * successful response moves it forward.
     */
    int pageNo = 1;
    private int pageSize = 10;
    private int totalPages = 0;

    private PromotionGoodManagementApi.OnGoodManagementListener requestCallback = new PromotionGoodManagementApi.OnGoodManagementListener() {

        @Override
        public final void onSuccess(boolean isMore, PromotionGoodManagementListBody promotionGoodManagementListBody) {
            // These loading, refresh and footer states are reset before the detached check, so a
            // response that arrives late still ends the spinners.
            loadingView.hideLoading();
            refreshLayout.refreshComplete();
            recyclerView.resetState();
            try {
                if (getActivity() == null) {
                    return;
                }

                // A null body or a return flag of "N" counts as failure: the server's error
                // message, if any, is shown and the error view replaces the list.
                if (promotionGoodManagementListBody == null || promotionGoodManagementListBody == null || "N".equals(promotionGoodManagementListBody.getReturnFlag())) {
                    showTip(ErrorMessageUtils.getErrorMessage(hostActivity, promotionGoodManagementListBody == null ? null : promotionGoodManagementListBody.getErrorMsg()));
                    loadingView.showError();

                    return;
                }
                // Ceiling division gives the page count: 25 items give 25 % 10 = 5 > 0, so 2 + 1 =
                // 3 pages; 20 items give 2 pages; 0 items give 0 pages.
                int totalCount = promotionGoodManagementListBody.getTotalCount();
                if (totalCount % pageSize > 0) {
                    totalPages = (totalCount / pageSize) + 1;
                } else {
                    totalPages = (totalCount / pageSize);
                }
                List<PromotionGoodManagementDataBody> productList = promotionGoodManagementListBody.getProductList();
                // isMore is the append flag from requestGoods. The empty view shows only on a fresh
                // load; an empty load-more page keeps the existing rows.
                if (!isMore && (productList == null || productList.isEmpty())) {
                    loadingView.showNoData();
                }
                // A null product list leaves goodsList as it was; existing rows are cleared only
                // on a fresh load that brings a list.
                if (productList != null) {
                    if (!isMore && goodsList != null && !goodsList.isEmpty()) {
                        goodsList.clear();
                    }
                    goodsList.addAll(productList);
                }
                // pageNo still holds the page just loaded. With 3 pages, page 1 gives 3 > 1, so
                // the footer stays enabled; page 3 gives 3 > 3, which is false, so the footer is
                // turned off.
                if (totalPages > pageNo) {
                    recyclerView.setFooterEnabled(true);
                } else {
                    recyclerView.setFooterEnabled(false);
                }
                // The page number advances after any successful response, even one with no product
                // list, so the next load-more asks for the following page.
                pageNo++;
                goodsAdapter.setGoods(goodsList);
            } catch (Exception e) {
                if (goodsList == null || goodsList.isEmpty()) {
                    loadingView.showError();

                } else {
                    loadingView.hideLoading();
                    recyclerView.showErrorFooter();

                }
                showTip(R.string.sp_login_error);
            }

        }

        // pageNo is left unchanged here, so a retry or a later load-more asks for the same page
        // again.
        @Override
        public final void onFailure() {
            if (getActivity() == null) {
                return;
            }
            if (goodsList == null || goodsList.isEmpty()) {
                loadingView.showError();
            } else {
                loadingView.hideLoading();
                recyclerView.showErrorFooter();
            }

            refreshLayout.refreshComplete();
            recyclerView.resetState();
            showTip(R.string.sp_login_error);
        }
    };

    @Override
    public final String getPageTitle() {
        return null;
    }

    /**
     * The status is stored in the fragment arguments, and initData reads it from there, so the
     * fragment must be created through this method.
     */
    public static SubPromotionManagementFragment newInstance(String orderStatus) {
        SubPromotionManagementFragment subPromotionManagementFragment = new SubPromotionManagementFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderStatus", orderStatus);
        subPromotionManagementFragment.setArguments(bundle);
        return subPromotionManagementFragment;
    }

    @Override
    protected final View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.sp_fragment_sub_promotion_management, null);
    }

    @Override
    protected final void initViews() {
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        loadingView.setNoDataText(getString(R.string.sp_page_no_message));
        loadingView.setErrorText(getString(R.string.sp_page_error_message));
        loadingView.setLoadingListener(new LoadingListener() {

            @Override
            public final void onReload() {
                refreshData();
            }

            @Override
            public final void onRetry() {
                refreshData();
            }
        });
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_promotion_order_list);
        // The adapter holds goodsList itself, so setGoods and the in-place changes to that list
        // are what the adapter shows.
        goodsAdapter = new PromotionGoodAdapter(goodsList, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setLoading(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        refreshLayout.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(hostActivity, refreshLayout));
        refreshLayout.addPtrUIHandler((in.srain.cube.views.ptr.PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(hostActivity, refreshLayout));
        refreshLayout.setPtrHandler(new RefreshHandler(this));
        recyclerView.setOnLoadMoreListener(new LoadMoreListener(this));
        goodsAdapter.setOnGoodActionListener(new GoodsItemListener(this));
        recyclerView.setAdapter(goodsAdapter);
    }

    @Override
    protected final void initData() {

        SellerPrefs.getInstance();
        storeCode = SellerPrefs.getStoreCode(hostActivity);
        // Reading getArguments() requires the arguments bundle that newInstance sets.
        orderStatus = getArguments().getString("orderStatus");
        pageNo = 1;
        requestGoods(false);
    }

    /**
     * Shows the full-page loading view, then restarts from page 1 as a fresh, non-append load.
     */
    private void refreshData() {
        loadingView.showLoading();
        pageNo = 1;
        requestGoods(false);
    }

    /**
     * isMore is passed through the API call and returns in requestCallback.onSuccess, where it
     * decides between clearing and appending rows.
     */
    public final void requestGoods(boolean isMore) {
        PromotionGoodManagementRequestBody promotionGoodManagementRequestBody = new PromotionGoodManagementRequestBody();
        promotionGoodManagementRequestBody.setSalesStatus(orderStatus);
        promotionGoodManagementRequestBody.setPageSize(String.valueOf(pageSize));
        promotionGoodManagementRequestBody.setPageNo(String.valueOf(pageNo));
        promotionGoodManagementRequestBody.setStoreCode(storeCode);
        promotionGoodManagementRequestBody.setProductName("");
        PromotionGoodManagementApi.getInstance().queryGoodManagementList(promotionGoodManagementRequestBody, isMore, requestCallback);
    }

    /**
     * Only events typed 2018 or 2020 reload the list. The 2019 event this fragment posts after a
     * successful exit is not one of them, so the fragment's own post does not reload it a second
     * time.
     */
    public final void onSuningEvent(PromotionDialog promotionDialog) {
        if (promotionDialog.type == 2018 || promotionDialog.type == 2020) {
            refreshData();
        }
    }

    /**
     * Handles the result of the exit request sent by ConfirmExitClickListener; dismissLoading
     * closes the cancelable loading state that the click opened.
     */
    AjaxCallBackWrapper<operationBean> operationCallback = new AjaxCallBackWrapper<operationBean>(getHostActivity()) {

        @Override
        public final void handleData(operationBean response) {
            operationBean operationbean = response;
            dismissLoading();
            if (operationbean == null) {
                showTip(getString(R.string.sp_operation_failed));
                return;
            }
            String returnFlag = operationbean.getReturnFlag();
            // A null response or an empty flag is reported as a plain failure with no server
            // message.
            if (TextUtils.isEmpty(returnFlag)) {
                showTip(getString(R.string.sp_operation_failed));
                return;
            }
            // "Y", in any letter case, means success: the list restarts from page 1, and a 2019
            // event tells other subscribers about the change.
            if ("Y".equalsIgnoreCase(returnFlag)) {
                showTip(getString(R.string.sp_operation_success));
                refreshData();
                EventBus.getDefault().post(new PromotionDialog(2019));
                return;
            }
            // Any other flag value is treated as failure, and the server's error message is shown.
            showTip(getStringRes(operationbean.getErrorMsg()));
        }

        @Override
        public final void handleError(int i) {
            dismissLoading();
            showTip(getString(R.string.sp_error_txt));
        }
    };
}
