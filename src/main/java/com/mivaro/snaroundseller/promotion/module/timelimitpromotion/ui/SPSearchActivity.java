/*
 * Search screen for flash-sale promotions. Pressing the keyboard search action sends a paged query
 * for the store's promotions, filtered by the typed activity name and by the status passed in the
 * launching intent. requestCallback merges each response into the shared promotionList, which the
 * adapter displays. Search, pull-to-refresh, reload/retry and a successful end-activity operation
 * all restart at page 1 with append false, while load-more asks for the current pageNo with append
 * true. pageNo is advanced only after a successful response, so between calls it holds the next
 * page to fetch. Row actions open other pages using the activity code read from promotionList by
 * adapter position.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.componentwiget.refresh.PtrHeaderFactory;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.promotion.R;
import com.mivaro.snaroundseller.promotion.base.BasePromotionActivity;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.adapter.PromotionManageAdapter;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.api.FlashSaleApi;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.api.PromotionManagementApi;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.createpromotion.CreatePromotionRequestBody;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.operationBean;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotionmanagement.PromotionManagementDataBody;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotionmanagement.PromotionManagementListBody;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotionmanagement.PromotionManagementModel;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotionmanagement.SPSubPromotionManagementRequestBody;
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

/***
 * Description : 活动搜索页
 */

public class SPSearchActivity extends BasePromotionActivity implements View.OnClickListener {
    /**
     * Next page to request; set to 1 by every fresh query and incremented by requestCallback after
     * each successful response.
     */
    int pageNo;
    String activityName;
    String activityStatus;
    String storeCode;
    OpenplatFormLoadingView loadingView;
    RecyclerViewMore recyclerView;
    /**
     * Single list instance handed to the adapter and kept for the screen's lifetime; responses
     * clear or extend it in place rather than replacing it.
     */
    final List<PromotionManagementDataBody> promotionList = new ArrayList<>();
    /**
     * Kept as a string because the request body takes it as text; onSuccess parses it to compute
     * the page count.
     */
    String pageSize = "10";
    /**
     * 控件
     */
    private EditText searchEditText;
    private ImageView clearButton;
    private TextView cancelButton;
    /**
     * Page count derived from the server's total count on each successful response; compared with
     * pageNo to decide whether load-more stays enabled.
     */
    private int totalPages;
    private PromotionManageAdapter promotionAdapter;
    private PtrClassicFrameLayout refreshLayout;
    /**
     * Shared callback for every list query; the append flag passed to queryPromotionList tells it
     * whether to replace the list or add to it.
     */
    PromotionManagementApi.OnPromotionManagementListener requestCallback = new PromotionManagementApi.OnPromotionManagementListener() {
        @Override
        public final void onSuccess(boolean append, PromotionManagementModel bean) {
            // Loading, refresh and load-more states are all cleared before the response is
            // inspected, so each branch below starts from an idle UI.
            loadingView.hideLoading();
            refreshLayout.refreshComplete();
            recyclerView.resetState();

            try {
                PromotionManagementListBody createPromotionListBody = bean == null ? null : bean.getFlashSale();

                // A null model, a missing flash-sale body or a return flag of "N" all count as
                // failure: a tip and the full-screen error are shown, and pageNo is left
                // unchanged.
                if (bean == null || createPromotionListBody == null
                        || "N".equals(
                        bean.getReturnFlag())) {
                    String errorMsg = ErrorMessageUtils.getErrorMessage(SPSearchActivity.this,
                            bean == null ? null : bean.getErrorMsg());
                    showTip(errorMsg);
                    loadingView.showError();
                    return;
                }

                // 总页数
                int totalcount = createPromotionListBody.getTotalCount();
                // Ceiling division: a total count of 23 with page size 10 leaves remainder 3,
                // giving 2 + 1 = 3 pages; a count of 20 gives exactly 2; a count of 0 gives 0.
                if (totalcount % Integer.parseInt(pageSize) > 0) {
                    totalPages = (totalcount / Integer.parseInt(pageSize)) + 1;
                } else {
                    totalPages = totalcount / Integer.parseInt(pageSize);
                }

                List<PromotionManagementDataBody> flashSaleConditionList = createPromotionListBody.getActivityList();
                //判断是否有数据
                if (!append && (flashSaleConditionList == null || flashSaleConditionList.isEmpty())) {
                    loadingView.showNoData();
                }

                // A null page leaves promotionList untouched. A non-null page replaces the old
                // rows on a fresh query and is added after them on load-more.
                if (null != flashSaleConditionList) {
                    if (!append && null != promotionList && !promotionList.isEmpty()) {
                        promotionList.clear();
                    }
                    promotionList.addAll(flashSaleConditionList);
                }

                // 根据总页数判断是否禁用加载更多
                if (totalPages <= pageNo) {
                    recyclerView.setFooterEnabled(false);
                } else {
                    recyclerView.setFooterEnabled(true);
                }
                //  当前页码+1
                pageNo++;
                // The adapter is given the same promotionList instance it was built with, after
                // the list has been updated in place.
                promotionAdapter.setPromotions(promotionList);
            } catch (Exception e) {
                // Any exception while reading the response keeps rows already shown and signals
                // the error in the footer, or shows the full-screen error when nothing is listed
                // yet.
                if (promotionList != null && !promotionList.isEmpty()) {
                    loadingView.hideLoading();
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }

                showTip(R.string.sp_login_error);
            }

        }

        @Override
        public final void onFailure() {
            // A transport failure does not touch pageNo, so the next load-more asks for the same
            // page again.
            if (promotionList != null && !promotionList.isEmpty()) {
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
     * 终止活动回调
     */
    AjaxCallBackWrapper<operationBean> operationCallback = new AjaxCallBackWrapper<operationBean>(this) {
        @Override
        public final void handleData(operationBean data) {
            operationBean bean = data;
            // The cancelable loading shown before the request is dismissed first, so every outcome
            // below ends it.
            dismissLoading();

            if (bean == null) {
                showTip(getString(R.string.sp_operation_failed));
                return;
            }
            String returnFlag = bean.getReturnFlag();
            // A null or empty return flag is treated as failure; only "Y", in any letter case,
            // counts as success.
            if (TextUtils.isEmpty(returnFlag)) {
                showTip(getString(R.string.sp_operation_failed));
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                showTip(getString(R.string.sp_operation_success));
                pageNo = 1;
                loadingView.showLoading();
                recyclerView.setVisibility(View.VISIBLE);

                SPSubPromotionManagementRequestBody requestBody = new SPSubPromotionManagementRequestBody();
                requestBody.setActivityStatus("");
                requestBody.setPageSize(pageSize);
                requestBody.setPageNo(String.valueOf(pageNo));
                requestBody.setStoreCode(storeCode);
                requestBody.setActivityName(activityName);
                // The status from the intent is applied last, so it is the value that is sent.
                requestBody.setActivityStatus(activityStatus);
                PromotionManagementApi.getInstance().queryPromotionList(requestBody, false, requestCallback);

                // Posts a PromotionDialog event on the default EventBus so that other subscribers
                // learn of the status change; this screen does not read it.
                EventBus.getDefault().post(new PromotionDialog(2018));
            } else {
                // Any other return flag shows the server's error text, resolved through
                // ErrorMessageUtils.
                showTip(ErrorMessageUtils.getErrorMessage(SPSearchActivity.this, bean.getErrorMsg()));
            }
        }

        @Override
        public final void handleError(int statusCode) {
            // A transport error only dismisses the loading and shows a generic tip; the list is
            // left unchanged.
            dismissLoading();
            showTip(getString(R.string.sp_error_txt));
        }
    };

    /**
     * 初始化控件
     */
    @Override
    protected final void initData() {
        // Finds views, wires the list, refresh, load-more, row actions and search box. initViews
        // dereferences loadingView and recyclerView, so it needs this method to have run first.
        refreshLayout = (PtrClassicFrameLayout) this.findViewById(R.id.list_view_frame);
        loadingView = (OpenplatFormLoadingView) this.findViewById(R.id.loading_view);
        recyclerView = (RecyclerViewMore) this.findViewById(R.id.rv_list);
        clearButton = (ImageView) this.findViewById(R.id.iv_order_search_delete);

        // The same text is used for both the empty and the error states.
        loadingView.setNoDataText(getString(R.string.sp_no_enter_page));
        loadingView.setErrorText(getString(R.string.sp_no_enter_page));
        loadingView.setLoadingListener(new LoadingListener() {

            @Override
            public final void onReload() {
                // Reload and retry repeat the fresh page-1 query with the name last searched.
                pageNo = 1;
                loadingView.showLoading();
                recyclerView.setVisibility(View.VISIBLE);

                SPSubPromotionManagementRequestBody requestBody = new SPSubPromotionManagementRequestBody();
                requestBody.setActivityStatus("");
                requestBody.setPageSize(pageSize);
                requestBody.setPageNo(String.valueOf(pageNo));
                requestBody.setStoreCode(storeCode);
                requestBody.setActivityName(activityName);
                requestBody.setActivityStatus(activityStatus);
                PromotionManagementApi.getInstance().queryPromotionList(requestBody, false, requestCallback);

            }

            @Override
            public final void onRetry() {
                pageNo = 1;
                loadingView.showLoading();
                recyclerView.setVisibility(View.VISIBLE);

                SPSubPromotionManagementRequestBody requestBody = new SPSubPromotionManagementRequestBody();
                requestBody.setActivityStatus("");
                requestBody.setPageSize(pageSize);
                requestBody.setPageNo(String.valueOf(pageNo));
                requestBody.setStoreCode(storeCode);
                requestBody.setActivityName(activityName);
                requestBody.setActivityStatus(activityStatus);
                PromotionManagementApi.getInstance().queryPromotionList(requestBody, false, requestCallback);
            }
        });

        promotionAdapter = new PromotionManageAdapter(promotionList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoading(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        refreshLayout.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler((PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public final boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View header) {
                // Pull-to-refresh may start only when the list content cannot scroll further up,
                // which is the library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, header);
            }

            @Override
            public final void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                //下拉刷新
                pageNo = 1;
                // A refresh resets paging and the list's visibility before querying, so the first
                // page replaces the rows already shown.
                loadingView.showLoading();
                recyclerView.setVisibility(View.VISIBLE);

                SPSubPromotionManagementRequestBody requestBody = new SPSubPromotionManagementRequestBody();
                requestBody.setActivityStatus("");
                requestBody.setPageSize(pageSize);
                requestBody.setPageNo(String.valueOf(pageNo));
                requestBody.setStoreCode(storeCode);
                requestBody.setActivityName(activityName);
                requestBody.setActivityStatus(activityStatus);
                PromotionManagementApi.getInstance().queryPromotionList(requestBody, false, requestCallback);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public final void onLoadMore() {

                //加载更多
                SPSubPromotionManagementRequestBody requestBody = new SPSubPromotionManagementRequestBody();
                requestBody.setActivityStatus("");
                requestBody.setPageSize(pageSize);
                requestBody.setPageNo(String.valueOf(pageNo));
                requestBody.setStoreCode(storeCode);
                requestBody.setActivityName(activityName);
                requestBody.setActivityStatus(activityStatus);
                PromotionManagementApi.getInstance().queryPromotionList(requestBody, true, requestCallback);

            }
        });
        promotionAdapter.setOnPromotionActionListener(new PromotionManageAdapter
                .OnPromotionActionListener() {
            @Override
            public final void onEndClick(final int position) { //终止活动
                // Opens a confirmation dialog: the first listener does nothing, and the second
                // sends the status update.
                showDialog(getString(R.string.sp_stop_activity), new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                    }
                }, new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        //点击确定
                        showCancelableLoading();
                        // The activity code is read when the user confirms, using the position
                        // captured when the row was tapped.
                        String activityCode = promotionList.get(position).getActivityCode();
                        // The result arrives in operationCallback, which hides the loading shown
                        // above and reloads the list on success.
                        FlashSaleApi.getInstance(SPSearchActivity.this).updateFlashSaleStatus(storeCode, activityCode, "1", operationCallback);
                    }
                });
            }


            @Override
            public final void onEditGoodClick(final int position) { //编辑商品
                // The serialized request body carries operation type "2" and the activity code to
                // the goods page.
                CreatePromotionRequestBody requestBody = new CreatePromotionRequestBody();
                requestBody.setOperationType("2");
                requestBody.setActivityCode(promotionList.get(position).getActivityCode());
                Bundle bundle = new Bundle();
                bundle.putSerializable("requestBody", requestBody);
                startPage(SPParticipatePromotionGoodActivity.class, bundle);
            }


            @Override
            public final void onCopyClick(int position) {
                Bundle bundle = new Bundle();
                // Copy and edit open the same create page, told apart by the "type" extra: "3"
                // here, "2" in onEditEventClick.
                bundle.putString("type", "3");
                bundle.putString("activityCode", promotionList.get(position).getActivityCode());
                startPage(SPCreatePromotionActivity.class, bundle);
            }

            @Override
            public final void onEditEventClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "2");
                bundle.putString("activityCode", promotionList.get(position).getActivityCode());
                // Also passes the whole row. The cast requires each list element to implement
                // Serializable; otherwise it throws ClassCastException when the row is edited.
                bundle.putSerializable("selectData", (Serializable) promotionList.get(position));
                startPage(SPCreatePromotionActivity.class, bundle);
            }

            @Override
            public final void onItemClick(int position) {
                String activityCode = promotionList.get(position).getActivityCode();
                Bundle bundle = new Bundle();
                // nullToEmpty is applied so that the detail page never receives a null activity
                // code.
                bundle.putString("activityCode", StringUtils.nullToEmpty(activityCode));
                startPage(SPPromotionDetailActivity.class, bundle);
            }
        });
        recyclerView.setAdapter(promotionAdapter);
        clearButton.setOnClickListener(this);
        cancelButton = (TextView) this.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);
        searchEditText = (EditText) this.findViewById(R.id.tv_key_word);

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // 虚拟键盘搜索按键监听
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) searchEditText.getContext().getSystemService
                            (Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow
                            (getCurrentFocus().getWindowToken(), InputMethodManager
                                    .HIDE_NOT_ALWAYS);
                    // The typed text becomes the filter for every later query, including refresh,
                    // retry and load-more, until the next search. An empty box still sends a
                    // query.
                    activityName = textView.getText
                            ().toString();
                    pageNo = 1;
                    loadingView.showLoading();
                    recyclerView.setVisibility(View.VISIBLE);
                    SPSubPromotionManagementRequestBody requestBody = new SPSubPromotionManagementRequestBody();
                    requestBody.setActivityStatus("");
                    requestBody.setPageSize(pageSize);
                    requestBody.setPageNo(String.valueOf(pageNo));
                    requestBody.setStoreCode(storeCode);
                    requestBody.setActivityName(activityName);
                    requestBody.setActivityStatus(activityStatus);
                    PromotionManagementApi.getInstance().queryPromotionList(requestBody, false, requestCallback);
                    return true;
                } else {
                    return false;
                }
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public final void afterTextChanged(Editable s) {
                // The clear button is shown only while the box has text; INVISIBLE keeps its space
                // in the layout so the row does not shift.
                clearButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    protected final void initViews() {
        // Store code and status filter are read once here and reused by every request. The list
        // stays hidden with no loading view until the first search.
        storeCode = SellerPrefs.getInstance().getStoreCode(this);
        activityStatus = getIntent().getStringExtra("promotionStatus");
        loadingView.hideLoading();
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * 获取页面名称
     *
     * @return 页面名称
     */
    @Override
    public final String getPageTitle() {
        // Returns null, so this screen supplies no title text.
        return null;
    }

    /**
     * 获取当前页面布局的id
     *
     * @return 布局
     */
    @Override
    protected final int getLayoutId() {
        return R.layout.sp_activity_search;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            finish();

        } else if (id == R.id.iv_order_search_delete) {
            // Clearing the text also fires afterTextChanged, which hides the button as well. The
            // list and activityName are left as they were.
            searchEditText.setText("");
            clearButton.setVisibility(View.INVISIBLE);

        }
    }
}
