/*
 * Shows a paged, pull-to-refresh list of promotion activities for one activity status and lets the
 * user copy, open, end or edit each entry. initData reads the store code and the status passed to
 * newInstance, then requests page 1. loadPromotions builds a request from pageNo, pageSize,
 * orderStatus and storeCode. requestCallback then replaces or extends dataList, which the adapter
 * also holds, advances pageNo and switches the load-more footer. Ending an activity goes through
 * operationTask, which reloads from page 1 on success. Both callbacks touch the views found in
 * initViews, so those must exist before any response arrives.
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
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.adapter.PromotionManageAdapter;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.api.FlashSaleApi;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.api.PromotionManagementApi;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.operationBean;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotionmanagement.PromotionManagementDataBody;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotionmanagement.PromotionManagementListBody;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotionmanagement.PromotionManagementModel;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotionmanagement.SPSubPromotionManagementRequestBody;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.createpromotion.CreatePromotionRequestBody;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.ui.SPCreatePromotionActivity;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.ui.SPParticipatePromotionGoodActivity;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.ui.SPPromotionDetailActivity;
import com.mivaro.snaroundseller.promotion.base.BasePromotionFragment;
import com.mivaro.snaroundseller.promotion.util.PromotionDialog;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 营销活动管理
 */
public final class SubPromotionListFragment extends BasePromotionFragment {

    /**
     * Backing list handed to the adapter at construction; requestCallback clears it on a
     * first-page load and appends to it on load-more.
     */
    List<PromotionManagementDataBody> dataList = new ArrayList<>();
    private PromotionManageAdapter adapter;
    private RecyclerViewMore recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    private OpenplatFormLoadingView loadingView;
    /**
     * Number of the next page to request: reset to 1 before every first-page load and incremented
     * only after a successful response, so a failed load-more retries the same page.
     */
    int pageNo = 1;
    private int pageSize = 10;
    /**
     * Total pages derived from the server's totalCount; compared with pageNo to decide whether
     * more pages remain.
     */
    private int pageCount = 0;
    private String orderStatus;
    String storeCode;

    /**
     * The status travels in the arguments bundle because initData reads it from there; a fragment
     * built without this factory has null arguments, and initData would throw.
     */
    public static SubPromotionListFragment newInstance(String orderStatus) {
        SubPromotionListFragment fragment = new SubPromotionListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderStatus", orderStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.sp_fragment_sub_promotion_management, null);
    }

    @Override
    protected void initViews() {
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        loadingView.setNoDataText(getString(R.string.sp_page_no_message));
        loadingView.setErrorText(getString(R.string.sp_page_error_message));
        // Retry and reload both restart from page 1 with the full-screen loading state shown.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onRetry() {
                refreshData();
            }

            @Override
            public void onReload() {
                refreshData();
            }
        });
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_promotion_order_list);

        // The adapter is created first so the action listener below can be attached before
        // setAdapter at the end of this method.
        adapter = new PromotionManageAdapter(dataList, hostActivity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoading(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // the same header is installed both as header view and as UI handler
        refreshLayout.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(hostActivity, refreshLayout));
        refreshLayout.addPtrUIHandler((PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(hostActivity, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View header) {
                // A pull starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Unlike refreshData, a pull-to-refresh does not show the loading view, because
                // the pull header already shows progress.
                pageNo = 1;
                loadPromotions(false);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPromotions(true);
            }
        });
        adapter.setOnPromotionActionListener(new PromotionManageAdapter.OnPromotionActionListener() {
            @Override
            public void onCopyClick(int position) {
                // Opens the create screen with type "3" and only the activity code.
                Bundle arg = new Bundle();
                arg.putString("type", "3");
                arg.putString("activityCode", dataList.get(position).getActivityCode());
                startPage(SPCreatePromotionActivity.class, arg);
            }

            @Override
            public void onItemClick(int position) {
                String activityCode = dataList.get(position).getActivityCode();
                Bundle bundle = new Bundle();
                // Only this action guards against a null code, so the detail screen gets an empty
                // string instead.
                bundle.putString("activityCode", StringUtils.nullToEmpty(activityCode));
                startPage(SPPromotionDetailActivity.class, bundle);
            }

            @Override
            public void onEndClick(final int position) {
                // The first listener is a no-op. Only the second sends the status update, with
                // "1", and it shows a cancelable loading state that operationTask dismisses.
                showDialog(getString(R.string.sp_stop_activity), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //do nothing
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCancelableLoading();
                        String activityCode = dataList.get(position).getActivityCode();
                        FlashSaleApi.getInstance(hostActivity).
                                updateFlashSaleStatus(storeCode, activityCode, "1", operationTask);
                    }
                });
            }

            @Override
            public void onEditEventClick(int position) {
                Bundle arg = new Bundle();
                arg.putString("type", "2");
                arg.putString("activityCode", dataList.get(position).getActivityCode());
                // The list item is passed whole; the cast throws ClassCastException unless
                // PromotionManagementDataBody implements Serializable.
                arg.putSerializable("selectData", (Serializable) dataList.get(position));
                startPage(SPCreatePromotionActivity.class, arg);
            }

            @Override
            public void onEditGoodClick(int position) {
                // The goods screen receives a request body with operation type "2" rather than the
                // list item itself.
                CreatePromotionRequestBody requestBody = new CreatePromotionRequestBody();
                requestBody.setOperationType("2");
                requestBody.setActivityCode(dataList.get(position).getActivityCode());
                Bundle bundle = new Bundle();
                bundle.putSerializable("requestBody", requestBody);
                startPage(SPParticipatePromotionGoodActivity.class, bundle);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        storeCode = SellerPrefs.getInstance().getStoreCode(hostActivity);
        Bundle bundle = getArguments();
        // orderStatus is fixed for the fragment's life and is sent with every page request.
        orderStatus = bundle.getString("orderStatus");
        pageNo = 1;
        loadPromotions(false);
    }

    private void refreshData() {
        loadingView.showLoading();
        pageNo = 1;
        loadPromotions(false);
    }

    /**
     * isMore is passed to the API and handed back to onSuccess, which uses it to choose between
     * replacing and appending; pageNo must already hold the page wanted.
     */
    public void loadPromotions(boolean isMore) {
        SPSubPromotionManagementRequestBody reqBody = new SPSubPromotionManagementRequestBody();
        reqBody.setActivityStatus(orderStatus);
        reqBody.setPageSize(String.valueOf(pageSize));
        reqBody.setPageNo(String.valueOf(pageNo));
        reqBody.setStoreCode(storeCode);
        reqBody.setActivityName("");
        PromotionManagementApi.getInstance().queryPromotionList(reqBody, isMore, requestCallback);
    }

    private PromotionManagementApi.OnPromotionManagementListener requestCallback = new PromotionManagementApi.OnPromotionManagementListener() {

        @Override
        public void onSuccess(boolean isMore, PromotionManagementModel model) {
            // The loading view, pull header and load-more state are reset before the host check,
            // so the spinners stop even for a result that is then discarded.
            loadingView.hideLoading();
            refreshLayout.refreshComplete();
            recyclerView.resetState();
            try {
                if (getActivity() == null) {
                    return;
                }
                PromotionManagementListBody flashSale = model == null ? null : model.getFlashSale();
                // A null model, a missing flashSale body or a "N" return flag all count as failure
                // and show the server's message when there is one.
                if (model == null || flashSale == null || "N".equals(model.getReturnFlag())) {
                    String errorText = ErrorMessageUtils.getErrorMessage(hostActivity, model == null ? null : model.getErrorMsg());
                    showTip(errorText);
                    loadingView.showError();
                    return;
                }
                int totalCount = flashSale.getTotalCount();
                // Rounds up to whole pages: totalCount 25 with pageSize 10 gives 25 % 10 = 5, so
                // pageCount = 2 + 1 = 3; totalCount 20 gives exactly 2; totalCount 0 gives 0.
                if (totalCount % pageSize > 0) {
                    pageCount = totalCount / pageSize + 1;
                } else {
                    pageCount = totalCount / pageSize;
                }

                List<PromotionManagementDataBody> list = flashSale.getActivityList();
                if (!isMore) {
                    // Only a first-page load can show the empty state; an empty load-more page
                    // leaves the existing rows visible.
                    if (list == null || list.isEmpty()) {
                        loadingView.showNoData();
                    }
                }
                if (list != null) {
                    // On a first-page load, old rows are dropped only when the server sent a list,
                    // so a null list leaves the previous rows in place.
                    if (!isMore && null != dataList && !dataList.isEmpty()) {
                        dataList.clear();
                    }
                    dataList.addAll(list);
                }
                // Example with pageCount 3: loading page 1 or 2 keeps the footer on; loading page
                // 3 gives 3 <= 3 and turns it off. With totalCount 0, pageCount 0 turns it off at
                // once.
                if (pageCount <= pageNo) {
                    recyclerView.setFooterEnabled(false);
                } else{
                    recyclerView.setFooterEnabled(true);
                }
                // Advanced after every successful response, including an empty one, so the next
                // load-more asks for the following page.
                pageNo++;
                adapter.setPromotions(dataList);
            } catch (Exception e) {
                // Any exception while handling the response is treated like a network failure.
                // With rows already shown only the footer shows an error; otherwise the whole page
                // does.
                if (null != dataList && !dataList.isEmpty()) {
                    loadingView.hideLoading();
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                showTip(R.string.sp_login_error);
            }
        }

        @Override
        public void onFailure() {
            if (getActivity() == null) {
                return;
            }
            // Same split as the exception path: an error footer when rows exist, and the
            // full-screen error when there are none.
            if (null != dataList && !dataList.isEmpty()) {
                loadingView.hideLoading();
                recyclerView.showErrorFooter();
            } else {
                loadingView.showError();
            }
            refreshLayout.refreshComplete();
            recyclerView.resetState();
            showTip(R.string.sp_login_error);
        }
    };

    /**
     * Handles the reply to the end-activity request sent from onEndClick; every path dismisses the
     * loading state shown there.
     */
    AjaxCallBackWrapper<operationBean> operationTask = new AjaxCallBackWrapper<operationBean>(getHostActivity()) {

        @Override
        public void handleError(int errorCode) {
            dismissLoading();
            showTip(getString(R.string.sp_error_txt));
        }

        @Override
        public void handleData(operationBean data) {
            operationBean responseInfo = data;
            dismissLoading();
            if (responseInfo == null) {
                showTip(getString(R.string.sp_operation_failed));
                return;
            }
            String returnFlag = responseInfo.getReturnFlag();
            // A reply without a return flag is treated as failure, the same as a null reply.
            if (TextUtils.isEmpty(returnFlag)) {
                showTip(getString(R.string.sp_operation_failed));
                return;
            }
            // The flag is compared case-insensitively. On success the list reloads from page 1 and
            // a PromotionDialog of type 2020 is posted on the default EventBus.
            if ("Y".equalsIgnoreCase(returnFlag)) {
                showTip(getString(R.string.sp_operation_success));
                refreshData();
                EventBus.getDefault().post(new PromotionDialog(2020));
            } else {
                // Any other flag shows the server's error message through getStringRes.
                showTip(getStringRes(responseInfo.getErrorMsg()));
            }
        }
    };

    public void onSuningEvent(PromotionDialog dialog) {
        // Only types 2018 and 2019 trigger a reload from page 1 with the loading view shown; other
        // types, including the 2020 this fragment posts, are ignored here.
        if (dialog.type == 2018 || dialog.type == 2019) {
            refreshData();
        }
    }

    @Override
    public String getPageTitle() {
        // This page supplies no title of its own.
        return null;
    }
}
