/*
 * Searches the current store's products for one promotion activity by product code or by product
 * name, pages through the results, and opens a web setup page for the chosen product. Four
 * triggers (the IME search key, the loading view's retry and reload, pull-to-refresh, and
 * scrolling to the end) each read the search-type label and the input into goodsCode or goodsName,
 * then call queryCommodityList with the shared requestCallback. The fields refresh, pageIndex and
 * loadMorePending carry request state from the trigger to the callback. The callback uses them to
 * decide whether to append or replace rows, roll the page back, or show the empty or error view.
 * initViews uses views found in initData, so initData must run first, and a PictureEvent of type
 * 100006 empties the list and starts a fresh pull-to-refresh.
 */
package com.mivaro.snaroundseller.promotion.module.enter.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.popup.StringListPopup;
import com.mivaro.snaroundseller.componentwiget.refresh.PtrHeaderFactory;
import com.mivaro.snaroundseller.promotion.R;
import com.mivaro.snaroundseller.promotion.base.BasePromotionActivity;
import com.mivaro.snaroundseller.promotion.module.enter.adapter.ShopGoodsAdapter;
import com.mivaro.snaroundseller.promotion.module.enter.model.shopgoodslist.SPShopGoodsList;
import com.mivaro.snaroundseller.promotion.module.enter.model.shopgoodslist.SPShopGoodsListBody;
import com.mivaro.snaroundseller.promotion.module.enter.model.shopgoodslist.SPShopGoodsListResult;
import com.mivaro.snaroundseller.promotion.module.enter.api.ActivityRequests;
import com.mivaro.snaroundseller.promotion.module.enter.api.ActivityUrls;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundseller.webview.PictureEvent;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SPGoodsSelectSearchActivity extends BasePromotionActivity {
    TextView searchTypeView;
    EditText searchInput;
    ImageView deleteButton;
    private TextView cancelView;
    OpenplatFormLoadingView loadingView;
    RecyclerViewMore loadMore;
    /**
     * Labels from sp_enter_list_search_type, compared with searchTypeView's text: entry 0 searches
     * by code and entry 1 by name.
     */
    List<String> searchTypes;
    PtrClassicFrameLayout refreshLayout;
    /**
     * True when the outstanding request is a load-more page and false for a first-page query; the
     * callbacks use it to choose between the list footer and the full-screen loading view.
     */
    Boolean refresh;
    /**
     * Set while a load-more request is in flight and cleared by both callbacks; checkCanDoRefresh
     * reads it to block pull-to-refresh until then.
     */
    private boolean loadMorePending;
    /**
     * Total from the last successful response; it keeps its previous value (0 before any success)
     * when parsing fails.
     */
    private int totalCount;
    ShopGoodsAdapter adapter;
    StringListPopup searchTypePopup;
    /**
     * The same list instance is handed to the adapter, so clear or addAll followed by
     * notifyDataSetChanged is how the rows change.
     */
    final List<SPShopGoodsListBody> goodsItems = new ArrayList<>();
    String goodsCode;
    String goodsName;
    /**
     * One-based page sent with each query; first-page triggers reset it to 1 and load-more
     * increments it.
     */
    int pageIndex;
    String activityCode;

    /**
     * Store code from SellerPrefs, sent with every query and used in the setup URL.
     */
    String shopId;

    @Override
    protected final int getLayoutId() {
        return R.layout.sp_activity_goods_select_search;
    }

    @Override
    public final String getPageTitle() {
        return null;
    }

    @Override
    protected final void initData() {
        searchTypeView = (TextView) findViewById(R.id.tv_order_search_type);
        searchInput = (EditText) findViewById(R.id.ed_order_search);
        deleteButton = (ImageView) findViewById(R.id.iv_order_search_delete);
        cancelView = (TextView) findViewById(R.id.tv_order_search_cancel);

        loadMore = (RecyclerViewMore) findViewById(R.id.rv_order_search);
        loadMore.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with no load-more in progress, so the first scroll to the end can fire
        // onLoadMore.
        loadMore.setLoading(false);

        // init loading view
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoDataText(getString(R.string.sp_list_get_empty));
        // Both the empty and the error state start with the empty-list text; handleError later
        // replaces the error text with sp_login_error.
        loadingView.setErrorText(getString(R.string.sp_list_get_empty));
        loadingView.hideLoading();
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onRetry() {
                // Restarts the current search from page 1 behind the full-screen loading view;
                // onReload below does exactly the same.
                loadingView.showLoading();
                refresh = false;
                if (!refresh) {
                    pageIndex = 1;
                }
                // If the label matches neither entry, goodsCode and goodsName keep the values from
                // the previous query.
                if (searchTypes.get(0).equals(
                        searchTypeView.getText().toString())) {
                    goodsCode = searchInput.getText().toString();
                    goodsName = "";
                } else if (searchTypes.get(1).equals(
                        searchTypeView.getText().toString())) {
                    goodsCode = "";
                    goodsName = searchInput.getText().toString();
                }
                ActivityRequests.getInstance(SPGoodsSelectSearchActivity.this)
                        .queryCommodityList(activityCode, shopId, goodsCode,
                                goodsName, String.valueOf(pageIndex),
                                SPGoodsSelectSearchActivity.this.requestCallback);
            }

            @Override
            public void onReload() {
                loadingView.showLoading();
                refresh = false;
                if (!refresh) {
                    pageIndex = 1;
                }
                if (searchTypes.get(0).equals(
                        searchTypeView.getText().toString())) {
                    goodsCode = searchInput.getText().toString();
                    goodsName = "";
                } else if (searchTypes.get(1).equals(
                        searchTypeView.getText().toString())) {
                    goodsCode = "";
                    goodsName = searchInput.getText().toString();
                }
                ActivityRequests.getInstance(SPGoodsSelectSearchActivity.this)
                        .queryCommodityList(activityCode, shopId, goodsCode,
                                goodsName, String.valueOf(pageIndex),
                                SPGoodsSelectSearchActivity.this.requestCallback);
            }
        });

        searchTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built on the first tap only; a tap while it is showing just closes
                // it.
                if (searchTypePopup == null) {
                    searchTypePopup = new StringListPopup(
                            SPGoodsSelectSearchActivity.this,
                            new StringListPopup.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    searchTypeView.setText(searchTypes
                                            .get(position));
                                    // Position 0 is code search and any other position is name
                                    // search, which matches the order used by searchTypes.
                                    if (position == 0) {
                                        searchInput
                                                .setHint(getString(R.string.sp_list_search_hint_code));
                                    } else {
                                        searchInput
                                                .setHint(getString(R.string.sp_list_search_hint_name));
                                    }
                                    // Switching type resets paging and empties the list without
                                    // sending a query; the next search key press loads page 1.
                                    pageIndex = 1;
                                    loadMore.setLoading(false);
                                    goodsItems.clear();
                                    adapter.notifyDataSetChanged();
                                    searchTypePopup.dismiss();
                                }
                            });
                    searchTypePopup.setItems(Arrays.asList(getResources()
                            .getStringArray(R.array.sp_enter_list_search_type)));
                } else if (searchTypePopup.isShowing()) {
                    searchTypePopup.dismiss();
                    return;
                }
                searchTypePopup.showAsDropDown(v);
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires afterTextChanged, which hides this button; the list
                // is emptied locally with no request.
                searchInput.setText("");
                pageIndex = 1;
                loadMore.setLoading(false);
                goodsItems.clear();
                adapter.notifyDataSetChanged();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear button only while the input has text.
                if (TextUtils.isEmpty(s.toString())) {
                    deleteButton.setVisibility(View.INVISIBLE);
                } else {
                    deleteButton.setVisibility(View.VISIBLE);
                }
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event) {
                // Only the search action starts a query; other editor actions are ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadingView.showLoading();
                    refresh = false;
                    if (!refresh) {
                        pageIndex = 1;
                    }
                    if (searchTypes.get(0).equals(
                            searchTypeView.getText().toString())) {
                        goodsCode = searchInput.getText().toString();
                        goodsName = "";
                    } else if (searchTypes.get(1).equals(
                            searchTypeView.getText().toString())) {
                        goodsCode = "";
                        goodsName = searchInput.getText().toString();
                    }
                    ActivityRequests.getInstance(SPGoodsSelectSearchActivity.this)
                            .queryCommodityList(activityCode, shopId,
                                    goodsCode, goodsName,
                                    String.valueOf(pageIndex),
                                    SPGoodsSelectSearchActivity.this.requestCallback);
                }
                // Returning false leaves the event unconsumed, so the keyboard's default handling
                // still runs after the query starts.
                return false;
            }
        });

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_search_refresh);
        refreshLayout.setHeaderView((View) PtrHeaderFactory.getInstance()
                .createHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler((PtrUIHandler) PtrHeaderFactory.getInstance()
                .createHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Same page-1 query as the search key, but without showLoading, since the pull
                // header shows progress and handleData calls refreshComplete.
                refresh = false;
                if (!refresh) {
                    pageIndex = 1;
                }
                if (searchTypes.get(0).equals(
                        searchTypeView.getText().toString())) {
                    goodsCode = searchInput.getText().toString();
                    goodsName = "";
                } else if (searchTypes.get(1).equals(
                        searchTypeView.getText().toString())) {
                    goodsCode = "";
                    goodsName = searchInput.getText().toString();
                }
                ActivityRequests.getInstance(SPGoodsSelectSearchActivity.this)
                        .queryCommodityList(activityCode, shopId, goodsCode,
                                goodsName, String.valueOf(pageIndex),
                                SPGoodsSelectSearchActivity.this.requestCallback);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // Pull is allowed only when no load-more request is pending and the content is
                // scrolled to the top.
                return !loadMorePending && PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
            }
        });

        loadMore.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Moves to the next page before the request; refresh=true makes the callback
                // append, and on failure step back, so page 2 failing returns pageIndex to 1 and
                // the next load-more asks for 2 again.
                pageIndex++;
                refresh = true;
                loadMorePending = true;
                if (!refresh) {
                    pageIndex = 1;
                }
                if (searchTypes.get(0).equals(
                        searchTypeView.getText().toString())) {
                    goodsCode = searchInput.getText().toString();
                    goodsName = "";
                } else if (searchTypes.get(1).equals(
                        searchTypeView.getText().toString())) {
                    goodsCode = "";
                    goodsName = searchInput.getText().toString();
                }
                ActivityRequests.getInstance(SPGoodsSelectSearchActivity.this)
                        .queryCommodityList(activityCode, shopId, goodsCode,
                                goodsName, String.valueOf(pageIndex),
                                SPGoodsSelectSearchActivity.this.requestCallback);
            }
        });
    }

    @Override
    protected final void initViews() {
        // Reads the activity code passed by the caller and the store code that every query and
        // setup URL need.
        activityCode = getIntent().getStringExtra("activityCode");
        shopId = SellerPrefs.getInstance().getStoreCode(this);
        searchTypes = new ArrayList<>();
        searchTypes.addAll(Arrays.asList(getResources().getStringArray(
                R.array.sp_enter_list_search_type)));
        // Defaults to code search, matching the code hint set on the next line.
        searchTypeView.setText(searchTypes.get(0));
        searchInput.setHint(getString(R.string.sp_list_search_hint_code));
        adapter = new ShopGoodsAdapter(this, this.goodsItems);
        adapter.setListener(new ShopGoodsAdapter.OnGoodsSelectListener() {
            @Override
            public void onGoodsSelect(int position) {
                // position indexes goodsItems, the same list the adapter draws, so it always
                // refers to the tapped row.
                String productCode2 = goodsItems.get(position).getProductCode();
                String productName = goodsItems.get(position).getProductName();
                String url = ActivityUrls.productRegistryUrl;
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.sp_set_up));
                // Arguments fill productRegistryUrl's placeholders in this order: activity code,
                // "1", shop, product code, product name (URL-encoded).
                bundle.putString("url", String.format(url, activityCode, "1",
                        shopId, productCode2, Uri.encode(productName)));
                // Opens the setup page in SPWebViewActivity; its JS finish posts the event handled
                // by onSuningEvent below.
                startPage(SPWebViewActivity.class, bundle);
            }
        });
        loadMore.setAdapter(adapter);
    }

    // 商品页关闭后刷新列表
    public void onSuningEvent(PictureEvent event) {
        // Type 100006 is the event SPProductJSInterfaceBridge.finish posts after closing the setup
        // page; every other type is ignored.
        switch (event.type) {
        case 100006:
            if (!goodsItems.isEmpty()) {
                goodsItems.clear();
            }
            adapter.notifyDataSetChanged();
            // autoRefresh is queued on the layout's message queue rather than called inline, and
            // the pull handler's onRefreshBegin then queries page 1 into the emptied list.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.autoRefresh();
                }
            });
            break;
        default:
            break;
        }
    }

    /**
     * Shared by every query trigger; it reads refresh and pageIndex as they were set just before
     * the request.
     */
    AjaxCallBackWrapper<SPShopGoodsList> requestCallback = new AjaxCallBackWrapper<SPShopGoodsList>(this) {

        @Override
        public final void handleError(int errorCode) {
            loadMorePending = false;
            loadingView.setErrorText(getString(R.string.sp_login_error));
            // A failed load-more shows the footer error and undoes the page increment; a failed
            // first-page query replaces the screen with the error view.
            if (refresh) {
                loadMore.showErrorFooter();
                pageIndex--;
            } else {
                loadingView.showError();
            }
            // Ends the pull animation whichever trigger started the request.
            refreshLayout.refreshComplete();
            showTip(getString(R.string.sp_error_txt));
        }

        @Override
        public final void handleData(SPShopGoodsList data) {
            // Clears the pending flag and ends both pull and load-more progress before any branch
            // returns.
            loadMorePending = false;
            SPShopGoodsList shopGoodsList = data;
            refreshLayout.refreshComplete();
            loadMore.resetState();
            // A null body or a missing returnFlag is handled like a failed request, with the same
            // footer-or-error-view split.
            if (null == shopGoodsList) {
                if (refresh) {
                    loadMore.showErrorFooter();
                    pageIndex--;
                } else {
                    loadingView.showError();
                }
                return;
            }
            String returnFlag = shopGoodsList.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                if (refresh) {
                    loadMore.showErrorFooter();
                    pageIndex--;
                } else {
                    loadingView.showError();
                }
                return;
            }
            // 接口查询成功
            if ("Y".equalsIgnoreCase(returnFlag)) {
                SPShopGoodsListResult result = shopGoodsList
                        .getCommodityList();
                // A successful call with no result shows the empty view. No products end paging on
                // a load-more page and show the empty view otherwise.
                if (null == result) {
                    loadingView.showNoData();
                    return;
                }
                List<SPShopGoodsListBody> enterListBodys = result
                        .getProductList();
                // An empty page during load-more just hides the footer, leaving the rows already
                // shown.
                if (null == enterListBodys || enterListBodys.size() == 0) {
                    if (refresh) {
                        loadMore.setFooterEnabled(false);
                    } else {
                        loadingView.showNoData();
                    }
                    return;
                }
                // Reaching here means at least one product came back, so the full-screen state
                // view is hidden.
                loadingView.hideLoading();

                // A missing or non-numeric total is printed and ignored, leaving the previous
                // totalCount in place.
                try {
                    String string = result.getTotalCount();
                    totalCount = Integer.parseInt(string);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int pageCount;
                // Rounds the page count up: with a pageSize of 20 and totalCount 45, 45 % 20 = 5,
                // so pageCount = 45 / 20 + 1 = 3, while 40 gives exactly 2.
                if (totalCount
                        % Integer.parseInt(ActivityRequests.pageSize) != 0) {
                    // 总页数
                    pageCount = (totalCount / Integer
                            .parseInt(ActivityRequests.pageSize)) + 1;
                } else {
                    // 总页数
                    pageCount = totalCount
                            / Integer.parseInt(ActivityRequests.pageSize);
                }
                // On the last page (for example, pageIndex 3 of 3) the footer is disabled so no
                // further load-more fires. A totalCount of 0 gives pageCount 0 and also disables
                // it.
                if (pageIndex>= pageCount) {
                    loadMore.setFooterEnabled(false);
                }else{
                    loadMore.setFooterEnabled(true);
                }
                // A first-page result replaces the old rows; a load-more result is appended after
                // them.
                if (!refresh && !goodsItems.isEmpty()) {
                    goodsItems.clear();
                }
                goodsItems.addAll(enterListBodys);
                adapter.notifyDataSetChanged();
            } else {// 接口查询失败
                // A returnFlag other than "Y" is a server-side failure: the same rollback or error
                // view, plus a tip built from the response's error message.
                if (refresh) {
                    loadMore.showErrorFooter();
                    pageIndex--;
                } else {
                    loadingView.showError();
                }
                showTip(ErrorMessageUtils.getErrorMessage(
                        SPGoodsSelectSearchActivity.this,
                        shopGoodsList.getErrorMsg()));
            }

        }

    };

}
