/*
 * Searches the current shop's advance-payment orders and shows them in a list that supports
 * pull-to-refresh and loading more pages. The query goes into either the order number or the claim
 * code field, depending on which of the first two search types is selected. Every fresh search
 * comes through reloadFirstPage or the pull-to-refresh handler, and both end in loadOrders(false).
 * Load-more adds one to pageNo and calls loadOrders(true). loadOrders stores the mode in
 * loadingMore, and the shared requestCallback reads that field when the response arrives: it
 * replaces the rows on a fresh load and appends them on load-more. loadOrders reads searchTypes
 * and shopCode, which initViews sets.
 */
package com.mivaro.snaroundseller.orders.module.advancepayment.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.popup.StringListPopup;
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
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 垫款订单搜索页面
 *
 */
public class SoAdvancePaymentSearchActivity extends AbsSnaroundsellerActivity {

    //搜索栏布局
    TextView searchTypeView;
    /**
     * Holds the query text. loadOrders sends it as the order number or as the claim code,
     * depending on the selected search type.
     */
    EditText searchEdit;
    /**
     * Created on the first tap of the type label and reused after that.
     */
    StringListPopup searchTypePopup;
    /**
     * Filled from a string array resource in initViews. loadOrders compares the label text with
     * entries 0 and 1 only, so any other entry leaves both request fields unset.
     */
    List<String> searchTypes;

    //订单列表相关控件和参数
    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore orderListView;
    private AdvancePaymentAdapter orderAdapter;

    /**
     * The same list instance is given to the adapter and set on it again after each change. A
     * fresh load clears it and load-more appends to it.
     */
    private List<AdvancePaymentDataBody> orders = new ArrayList<>();

    /**
     * Set by each loadOrders call. The callback reads it when the response arrives to choose
     * between replacing and appending rows, and between the footer error and the full-page error.
     */
    private boolean loadingMore;
    private String shopCode;

    /**
     * The 1-based page to request. Load-more adds one before sending, and every failure path
     * subtracts one again, so after a failed load-more it points back at the last page that
     * loaded.
     */
    int pageNo = 1;
    /**
     * Sent with each request and also used to work out the total number of pages from totalCount.
     */
    private int pageSize = 10;
    private int totalCount = 0;

    /**
     * One callback instance serves every request, whether it is a fresh load or load-more.
     */
    private AjaxCallBackWrapper<AdvancePaymentDataModel> requestCallback = new AjaxCallBackWrapper<AdvancePaymentDataModel>(this) {
        @Override
        public void handleData(AdvancePaymentDataModel advancePaymentDataModel) {
            // All loading indicators are cleared first, so each branch below starts from an idle
            // list.
            dismissLoading();
            loadingView.hideLoading();
            refreshLayout.refreshComplete();
            orderListView.resetState();
            // A null model is handled the same way as a network error. During load-more the page
            // is rolled back and the footer shows the error; otherwise the full-page error view is
            // shown.
            if (null == advancePaymentDataModel) {
                if (loadingMore) {
                    pageNo--;
                    orderListView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                refreshLayout.refreshComplete();
                orderListView.resetState();
                showTip(getString(R.string.so_net_error));
                return;
            }
            String returnFlag = advancePaymentDataModel.getReturnFlag();
            // A missing or empty return flag also counts as a failure.
            if (TextUtils.isEmpty(returnFlag)) {
                if (loadingMore) {
                    pageNo--;
                    orderListView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                refreshLayout.refreshComplete();
                orderListView.resetState();
                showTip(getString(R.string.so_net_error));
                return;
            }
            AdvancePaymentListBody complain = advancePaymentDataModel.getComplain();

            // A response counts as success only when the flag matches OrderUrls.flagYes (ignoring
            // case) and the complain body is present.
            if (OrderUrls.flagYes.equalsIgnoreCase(returnFlag) && complain != null) {
                List<AdvancePaymentDataBody> advancePaymentDataBodies = complain.getComplainOrders();
                // Turns the footer off; an empty load-more page keeps the loaded rows, while an
                // empty fresh load clears them before the empty view is shown.
                if (advancePaymentDataBodies == null || advancePaymentDataBodies.size() == 0) {
                    orderListView.setFooterEnabled(false);
                    if (loadingMore) {
                        return;
                    }
                    orders.clear();
                    orderAdapter.setData(orders);
                    loadingView.showNoData();
                    return;
                }
                loadingView.hideLoading();
                // The total arrives as a string, and Integer.parseInt throws if it is not numeric.
                totalCount = Integer.parseInt(complain.getTotalCount());
                // This rounds the page count up. With 25 orders and 10 per page, that gives 2 full
                // pages plus a remainder of 5, so 3 pages. With 20 orders it gives exactly 2.
                int totalPage = totalCount % pageSize == 0 ? totalCount / pageSize : (totalCount / pageSize) + 1;
                // The load-more footer stays on only while pages remain. On page 3 of 3 it is
                // turned off.
                if (pageNo >= totalPage) {
                    orderListView.setFooterEnabled(false);
                } else {
                    orderListView.setFooterEnabled(true);
                }
                // A fresh load replaces the old rows, and load-more keeps them.
                if (!loadingMore) {
                    if (null != orders && !orders.isEmpty()) {
                        orders.clear();
                    }
                }

                orders.addAll(advancePaymentDataBodies);

                orderAdapter.setData(orders);
            } else {
                // Any other flag value is treated as a failure and handled like a network error.
                if (loadingMore) {
                    pageNo--;
                    orderListView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                refreshLayout.refreshComplete();
                orderListView.resetState();
                showTip(getString(R.string.so_net_error));
                // This second tip, built by ErrorMessageUtils from the server's message, is shown
                // right after the generic network tip.
                showTip(ErrorMessageUtils.getErrorMessage(SoAdvancePaymentSearchActivity.this, advancePaymentDataModel.getErrorMsg()));
            }
        }


        @Override
        public void handleError(int errorNo) {
            dismissLoading();
            if (loadingMore) {
                pageNo--;
                orderListView.showErrorFooter();
            } else {
                loadingView.showError();
            }
            refreshLayout.refreshComplete();
            orderListView.resetState();
            showTip(getString(R.string.so_net_error));
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.so_activity_advance_payment_search;
    }

    @Override
    protected void initData() {
        searchTypeView = (TextView) findViewById(R.id.tv_order_search_type);
        searchEdit = (EditText) findViewById(R.id.ed_order_search);
        ImageView deleteView = (ImageView) findViewById(R.id.iv_order_search_delete);
        TextView cancelView = (TextView) findViewById(R.id.tv_order_search_cancel);

        searchTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built on the first tap. A tap while it is showing only closes it.
                if (searchTypePopup == null) {
                    searchTypePopup = new StringListPopup(SoAdvancePaymentSearchActivity.this, new StringListPopup.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The chosen label is what loadOrders later compares against
                            // searchTypes to decide which request field gets the query.
                            searchTypeView.setText(searchTypes.get(position));
                            searchTypePopup.dismiss();
                            reloadFirstPage();
                        }
                    });
                    searchTypePopup.setItems(searchTypes);
                } else if (searchTypePopup.isShowing()) {
                    searchTypePopup.dismiss();
                    return;
                }
                // Reached when the popup was just created or is currently hidden.
                searchTypePopup.showAsDropDown(v);
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text runs the search again with an empty query.
                searchEdit.setText("");
                reloadFirstPage();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE hides the clear icon but keeps its space in the layout, so the search
                // bar does not shift as the user types.
                deleteView.setVisibility(TextUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE);
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a reload. Returning false lets the
                // editor continue its default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    reloadFirstPage();
                }
                return false;
            }
        });
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setLoadingText(getString(R.string.so_service_order_is_loading_data));
        loadingView.setErrorText(getString(R.string.so_service_order_is_loading_fail));
        loadingView.hideLoading();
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
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.list_view_frame);
        orderListView = (RecyclerViewMore) findViewById(R.id.rv_order_list);
        orderAdapter = new AdvancePaymentAdapter(orders, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        orderListView.setLayoutManager(linearLayoutManager);
        orderListView.setLoading(true);
        ((SimpleItemAnimator) orderListView.getItemAnimator()).setSupportsChangeAnimations(false);
        refreshLayout.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler((PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View header) {
                // Pull-to-refresh can start only when the list content cannot scroll any further
                // up.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                pageNo = 1;
                loadOrders(false);
            }
        });
        orderListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Moves to the next page before requesting it. The callback subtracts one again if
                // the load fails.
                pageNo++;
                loadOrders(true);
            }
        });
        // Set last, after the layout manager, animator and listeners are configured.
        orderListView.setAdapter(orderAdapter);
    }

    @Override
    protected void initViews() {
        // Arrays.asList returns a fixed-size list backed by the resource array. The first entry
        // becomes the default search type.
        searchTypes = Arrays.asList(getResources().getStringArray(R.array.so_advance_payment_search_type));
        searchTypeView.setText(searchTypes.get(0));
        // The store code is read once here and sent with every request.
        shopCode = SellerPrefs.getInstance().getStoreCode(this);
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    /**
     * Shows the full-page loading view, then requests page 1 in replace mode.
     */
    void reloadFirstPage() {
        loadingView.showLoading();
        pageNo = 1;
        loadOrders(false);
    }

    /**
     * 加载订单列表
     */
    public void loadOrders(boolean isLoadingMore) {
        // Recorded for the shared callback, which reads it when the response arrives.
        this.loadingMore = isLoadingMore;
        // A fresh load always starts at page 1, shows the loading view, and makes sure the list is
        // visible.
        if (!isLoadingMore) {
            pageNo = 1;
            loadingView.showLoading();
            orderListView.setVisibility(View.VISIBLE);
        }

        AdvancePaymentDataRequestBody advancePaymentDataRequestBody = new AdvancePaymentDataRequestBody();
        advancePaymentDataRequestBody.setPageNo(String.valueOf(pageNo));
        advancePaymentDataRequestBody.setPageSize(String.valueOf(pageSize));
        advancePaymentDataRequestBody.setShopCode(shopCode);
        String queryWords = searchEdit.getText().toString();
        // Exactly one of the two fields carries the query and the other is set to null. If the
        // label matches neither entry, both are left unset.
        if (searchTypes.get(0).equals(searchTypeView.getText().toString())) {
            advancePaymentDataRequestBody.setO2oOrderNo(queryWords);
            advancePaymentDataRequestBody.setClaimCode(null);
        } else if (searchTypes.get(1).equals(searchTypeView.getText().toString())) {
            advancePaymentDataRequestBody.setO2oOrderNo(null);
            advancePaymentDataRequestBody.setClaimCode(queryWords);
        }
        // The instance returned here is not kept. The request itself goes through the static
        // queryAdvancePaymentList.
        AdvancePaymentApi.getInstance(this);
        AdvancePaymentApi.queryAdvancePaymentList(advancePaymentDataRequestBody, this.requestCallback);
    }

    //实时更新界面
    @SuppressWarnings("unused")
    public void onSuningEvent(AdvancePaymentTask advanceModel) {
        // Events of type 1 or 2 reload the first page. Any other type is ignored.
        if (2 == advanceModel.type || 1 == advanceModel.type) {
            reloadFirstPage();
        }
    }

}
