/*
 * Implements a product search screen for promotions: the user types a product name, presses the
 * keyboard's search action, and gets a paged list of promotion products for the seller's store,
 * filtered by the promotion status passed in the intent. Each request goes through queryGoodsList,
 * which builds a request from the shared paging fields and hands it to PromotionGoodManagementApi.
 * goodsListCallback then fills goodsList, which the adapter displays, and updates the page
 * counters, the load-more footer and the loading view. Pull-down refresh, retry, reload and search
 * all restart from page one, while scrolling to the end appends the next page. Exiting an item
 * from its activity asks for confirmation, calls FlashSaleApi, and on success reloads the list
 * from page one.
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
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.refresh.PtrHeaderFactory;
import com.mivaro.snaroundseller.promotion.R;
import com.mivaro.snaroundseller.promotion.base.BasePromotionActivity;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.adapter.PromotionGoodAdapter;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.api.FlashSaleApi;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.api.PromotionGoodManagementApi;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.operationBean;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotiongoodmanagement.PromotionGoodManagementDataBody;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotiongoodmanagement.PromotionGoodManagementListBody;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotiongoodmanagement.PromotionGoodManagementRequestBody;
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
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索商品
 */
public class SPSearchGoodsActivity extends BasePromotionActivity implements View.OnClickListener{
    private PtrClassicFrameLayout refreshLayout;
    OpenplatFormLoadingView loadingView;
    RecyclerViewMore recyclerView;
    String productName;
    String storeCode;
    /**
     * Kept as a string because the request takes a string, and parsed to an int on every
     * successful response to work out the page count.
     */
    String pageSize = "10";
    String salesStatus;
    /**
     * Number of the next page to request. It is reset to 1 for a fresh query and advanced by one
     * after each successful response.
     */
    int currentPage;
    /**
     * Page count derived from the server's total in the last successful response, compared with
     * currentPage to decide whether more pages exist.
     */
    private int totalPages;
    /**
     * The same list instance is passed to the adapter and is cleared and refilled in place, so
     * both always see the same items.
     */
    final List<PromotionGoodManagementDataBody> goodsList = new ArrayList<>();
    private PromotionGoodAdapter goodsAdapter;
    private ImageView deleteButton;
    private TextView cancelView;
    private EditText keywordEdit;
    @Override
    protected final int getLayoutId() {
        return R.layout.sp_activity_search_goods;
    }

    @Override
    public final String getPageTitle() {
        return  null;
    }

    @Override
    protected final void initViews() {
        storeCode = SellerPrefs.getInstance().getStoreCode(this);
        // May be null when the intent has no such extra, and is sent as-is with every query.
        salesStatus = this.getIntent().getStringExtra("promotionStatus");
        loadingView.hideLoading();
        // The list stays hidden until the first query makes it visible, so nothing shows before a
        // search.
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    protected final void initData() {
        // Views are looked up here and used by the listeners wired below, so the handlers depend
        // on this method having run.
        refreshLayout = (PtrClassicFrameLayout)findViewById(R.id.list_view_frame);
        loadingView = (OpenplatFormLoadingView)findViewById(R.id.loading_view);
        recyclerView = (RecyclerViewMore)findViewById(R.id.rv_list);
        deleteButton = (ImageView)findViewById(R.id.iv_order_search_delete);
        // The same message is used for both the empty result and the error state.
        loadingView.setNoDataText(getString(R.string.sp_no_enter_good_page));
        loadingView.setErrorText(getString(R.string.sp_no_enter_good_page));
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onRetry() {
                queryGoodsList(false);
            }

            @Override
            public void onReload() {
                queryGoodsList(false);
            }
        });
        goodsAdapter = new PromotionGoodAdapter(goodsList, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The load-more flag starts on; recyclerView.resetState() is called after every response.
        recyclerView.setLoading(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Two header instances are created, one set as the header view and one registered as the
        // UI handler.
        refreshLayout.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler((in.srain.cube.views.ptr.PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(this, refreshLayout));

        //设置下拉刷新事件
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View frame, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, frame, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Pull-down refresh passes false, meaning a fresh query from page one rather than
                // an append.
                queryGoodsList(false);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Passes true, so queryGoodsList keeps currentPage and the response is appended to
                // goodsList instead of replacing it.
                queryGoodsList(true);
            }
        });
        goodsAdapter.setOnGoodActionListener(new PromotionGoodAdapter.OnGoodActionListener() {
            @Override
            public void onItemClick(int position) {
                // A null activity code is turned into an empty string before it goes into the
                // bundle for the detail page.
                String activityCode = goodsList.get(position).getActivityCode();
                Bundle bundle = new Bundle();
                bundle.putString("activityCode", StringUtils.nullToEmpty(activityCode));
                startPage(SPPromotionDetailActivity.class, bundle);
            }

            @Override
            public void onExitClick(final int position) {
                String content = getString(R.string.sp_goods_exit);
                // The cancel button's listener has an empty body; only the confirm listener starts
                // the exit request.
                showDialog(content, getString(R.string.sp_exit_activity), getString(R.string.sp_dialog_cancel_text), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, getString(R.string.sp_dialog_confirm_text), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The loading overlay is dismissed in either branch of operationCallback.
                        showCancelableLoading();
                        String productCode = goodsList.get(position).getProductCode();
                        String activityCode = goodsList.get(position).getActivityCode();
                        // The instance is obtained with this activity as context before the static
                        // delete call.
                        FlashSaleApi.getInstance(SPSearchGoodsActivity.this);
                        FlashSaleApi.deleteSaleProduct(storeCode, activityCode, productCode, operationCallback);
                    }
                });
            }
        });
        recyclerView.setAdapter(goodsAdapter);
        deleteButton.setOnClickListener(this);
        cancelView = (TextView)findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);
        keywordEdit = (EditText) findViewById(R.id.tv_key_word);
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query; other actions return false so
                // the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputMethodManager = (InputMethodManager) keywordEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getCurrentFocus() is used for the window token, so this relies on a view
                    // holding focus when search is pressed.
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The keyword is saved in a field so later load-more and refresh requests keep
                    // the same filter.
                    productName = v.getText().toString();
                    currentPage = 1;
                    queryGoodsList(false);
                    return true;
                }
                return false;
            }
        });
        keywordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while there is text, including text typed after
                // it was pressed.
                deleteButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel closes the screen; the clear icon only empties the keyword and leaves the current
        // results in place.
        if(id == R.id.tv_cancel){
            finish();
        }else if(id == R.id.iv_order_search_delete){
            // Setting empty text also triggers the text watcher, which hides the button as well.
            keywordEdit.setText("");
            deleteButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The flag is true only for load-more. A false value restarts at page 1, shows the loading
     * view and makes the list visible; true requests currentPage as advanced by the last success.
     */
    void queryGoodsList(final boolean isPullToRefresh) {
        if (!isPullToRefresh) {
            currentPage = 1;
            loadingView.showLoading();
            recyclerView.setVisibility(View.VISIBLE);
        }
        PromotionGoodManagementRequestBody body = new PromotionGoodManagementRequestBody();
        body.setPageSize(pageSize);
        body.setPageNo(String.valueOf(currentPage));
        body.setStoreCode(storeCode);
        body.setProductName(productName);
        body.setSalesStatus(salesStatus);
        // The flag travels with the request and comes back in onSuccess, where it decides whether
        // to clear the list.
        PromotionGoodManagementApi.getInstance().queryGoodManagementList(body, isPullToRefresh, goodsListCallback);
    }

    /**
     * Every query path shares this listener, so the paging fields and goodsList are updated from
     * here only.
     */
    PromotionGoodManagementApi.OnGoodManagementListener goodsListCallback = new PromotionGoodManagementApi.OnGoodManagementListener() {
        @Override
        public void onSuccess(boolean isPullToRefresh, PromotionGoodManagementListBody listBody) {
            loadingView.hideLoading();
            refreshLayout.refreshComplete();
            recyclerView.resetState();
            try {
                // A null body or a return flag of exactly "N" is treated as an error; any other
                // flag, including null, is processed as data.
                if (listBody != null && !"N".equals(listBody.getReturnFlag())) {
                    int totalCount = listBody.getTotalCount();
                    // Ceiling division. For example, totalCount 23 with pageSize 10 gives 23 % 10
                    // = 3 > 0, so totalPages = 2 + 1 = 3; totalCount 20 gives exactly 2.
                    if (totalCount % Integer.parseInt(pageSize) > 0) {
                        totalPages = totalCount / Integer.parseInt(pageSize) + 1;
                    } else {
                        totalPages = totalCount / Integer.parseInt(pageSize);
                    }
                    List<PromotionGoodManagementDataBody> tempList = listBody.getProductList();
                    // 如果没有数据，改为NoDataView
                    if (!isPullToRefresh && (tempList == null || tempList.isEmpty())) {
                        loadingView.showNoData();
                    }
                    if (tempList != null) {
                        // A fresh query replaces the old results only when it returns a non-null
                        // product list; an appended page adds to them.
                        if (!isPullToRefresh && !goodsList.isEmpty()) {
                            goodsList.clear();
                        }
                        goodsList.addAll(tempList);
                    }
                    // The footer is checked against the page just loaded, before the increment.
                    // With 3 total pages, loading page 3 disables it, while page 2 leaves it on
                    // for one more load.
                    if (totalPages <= currentPage) {
                        recyclerView.setFooterEnabled(false);
                    } else {
                        recyclerView.setFooterEnabled(true);
                    }
                    // The counter now points at the next page, which is the one the load-more path
                    // will request.
                    currentPage += 1;
                    goodsAdapter.setGoods(goodsList);
                } else {
                    String errMsg = listBody != null ? listBody.getErrorMsg() : null;
                    showTip(ErrorMessageUtils.getErrorMessage(SPSearchGoodsActivity.this, errMsg));
                    loadingView.showError();
                }
            } catch (Exception e) {
                // A parse failure or other exception keeps existing items and shows an error
                // footer; with no items the full-screen error view is shown.
                if (!goodsList.isEmpty()) {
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
            // Same split as the exception path: existing results stay visible with an error
            // footer, otherwise the error view replaces them.
            if (!goodsList.isEmpty()) {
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
     * Handles the result of exiting a product from its activity; this is the callback passed to
     * deleteSaleProduct.
     */
    AjaxCallBackWrapper<operationBean> operationCallback = new AjaxCallBackWrapper<operationBean>(this) {
        @Override
        public void handleError(int i) {
            dismissLoading();
            showTip(getString(R.string.sp_error_txt));
        }

        @Override
        public void handleData(operationBean response) {
            operationBean flashSaleResponseBean = response;
            dismissLoading();
            if (flashSaleResponseBean == null) {
                showTip(getString(R.string.sp_operation_failed));
                return;
            }
            String returnFlag = flashSaleResponseBean.getReturnFlag();
            // A missing flag counts as failure, "Y" in any letter case counts as success, and any
            // other flag shows the server's error message.
            if (TextUtils.isEmpty(returnFlag)) {
                showTip(getString(R.string.sp_operation_failed));
            } else if ("Y".equalsIgnoreCase(returnFlag)) {
                showTip(getString(R.string.sp_operation_success));
                // A successful exit reloads from page one so the removed product disappears from
                // the results.
                queryGoodsList(false);
                // The event is posted after the reload has been requested.
                EventBus.getDefault().post(new PromotionDialog(2018));
            } else {
                String errorMsg = ErrorMessageUtils.getErrorMessage(SPSearchGoodsActivity.this, flashSaleResponseBean.getErrorMsg());
                showTip(errorMsg);
            }
        }
    };
}
