/*
 * Searches the registration entries of one promotion activity by code or by name, and shows them
 * in a paged list with pull-to-refresh and load-more. The activity code comes from the launching
 * intent and the store code comes from seller prefs. Each query path (the keyboard search key,
 * retry, reload, pull refresh and load more) rebuilds searchCode and searchName from the selected
 * search type and calls queryRegistryInfo with the shared queryCallback. The callback reads
 * loadMore to decide whether to replace or append productList, and whether a failure shows on the
 * list footer or on the full-page loading view. Row actions withdraw a registration, open a web
 * page to update or re-register, or open the detail page. A successful withdraw clears the list
 * and starts an automatic refresh.
 */
package com.mivaro.snaroundseller.promotion.module.enter.ui;

import android.content.Intent;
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
import com.mivaro.snaroundseller.promotion.module.enter.adapter.EnterInforListAdapter;
import com.mivaro.snaroundseller.promotion.module.enter.api.ActivityRequests;
import com.mivaro.snaroundseller.promotion.module.enter.api.ActivityUrls;
import com.mivaro.snaroundseller.promotion.module.enter.model.enterinforlistbean.SPEnterInforList;
import com.mivaro.snaroundseller.promotion.module.enter.model.enterinforlistbean.SPEnterInforListBody;
import com.mivaro.snaroundseller.promotion.module.enter.model.enterinforlistbean.SPEnterInforListResult;
import com.mivaro.snaroundseller.promotion.module.enter.model.enterinforlistbean.SPWithdraw;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;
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

public class SPEnterInforSearchActivity extends BasePromotionActivity {
    RecyclerViewMore recyclerView;
    //搜索类型
    TextView searchTypeView;
    EditText searchEdit;
    ImageView deleteView;
    /**
     * Labels from sp_enter_list_search_type: index 0 means search by code and index 1 means search
     * by name. The text shown in searchTypeView is compared with these labels to decide which
     * query field gets the input.
     */
    List<String> searchTypes;
    /**
     * Built on the first click on the type selector and reused after that.
     */
    StringListPopup searchTypePopup;
    //活动编码
    String activityCode;
    //搜索编码
    String searchCode;
    //搜索名称
    String searchName;
    /**
     * Holds the store code from SellerPrefs, which is sent as the user id in queries and in the
     * web page URLs.
     */
    String userId;
    //状态
    String status = "0";
    EnterInforListAdapter adapter;
    /**
     * Final and shared with the adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    final List<SPEnterInforListBody> productList = new ArrayList<>();

    //加载中
    OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout;
    /**
     * Set by every request path before the call, and read by queryCallback to choose append or
     * replace and footer or full-page error.
     */
    Boolean loadMore;
    /**
     * True while a load-more request is outstanding, which blocks pull-to-refresh through
     * checkCanDoRefresh. Both queryCallback methods clear it.
     */
    private boolean loadMorePending;
    private TextView cancelView;
    /**
     * One-based page number sent as a string. Load-more raises it before the request and a failed
     * load-more lowers it again.
     */
    int pageIndex;
    /**
     * Total from the last successful response, used to work out the last page.
     */
    private int totalCount;

    @Override
    protected int getLayoutId() {
        return R.layout.sp_activity_enter_infor_search;
    }

    @Override
    protected void initData() {
        // initViews uses these views, so initData must run before initViews.
        searchTypeView = (TextView) findViewById(R.id.tv_order_search_type);
        searchEdit = (EditText) findViewById(R.id.ed_order_search);
        deleteView = (ImageView) findViewById(R.id.iv_order_search_delete);
        cancelView = (TextView) findViewById(R.id.tv_order_search_cancel);

        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_order_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setLoading(false);

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoDataText(getString(R.string.sp_list_get_empty));
        loadingView.setErrorText(getString(R.string.sp_list_get_empty));
        // Nothing is loaded when the page opens; the first query waits for a search.
        loadingView.hideLoading();
        // Retry and reload both re-run the first-page query with the current type and input.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onRetry() {
                loadingView.showLoading();
                loadMore = false;
                if (!loadMore) {
                    pageIndex = 1;
                }
                // If the label matches neither entry, searchCode and searchName keep their
                // previous values.
                if (searchTypes.get(0).equals(searchTypeView.getText().toString())) {
                    searchCode = searchEdit.getText().toString();
                    searchName = "";
                } else if (searchTypes.get(1).equals(searchTypeView.getText().toString())) {
                    searchCode = "";
                    searchName = searchEdit.getText().toString();
                }
                SPEnterInforSearchActivity activity = SPEnterInforSearchActivity.this;
                // getInstance is called for its side effect before the static request call, and
                // its return value is discarded.
                ActivityRequests.getInstance(activity);
                ActivityRequests.queryRegistryInfo(activityCode, searchCode, userId, searchName, status, String.valueOf(pageIndex), queryCallback);
            }

            @Override
            public void onReload() {
                loadingView.showLoading();
                loadMore = false;
                if (!loadMore) {
                    pageIndex = 1;
                }
                if (searchTypes.get(0).equals(searchTypeView.getText().toString())) {
                    searchCode = searchEdit.getText().toString();
                    searchName = "";
                } else if (searchTypes.get(1).equals(searchTypeView.getText().toString())) {
                    searchCode = "";
                    searchName = searchEdit.getText().toString();
                }
                SPEnterInforSearchActivity activity = SPEnterInforSearchActivity.this;
                ActivityRequests.getInstance(activity);
                ActivityRequests.queryRegistryInfo(activityCode, searchCode, userId, searchName, status, String.valueOf(pageIndex), queryCallback);
            }
        });

        searchTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first click builds the popup and shows it; a click while it is showing only
                // closes it.
                if (null == searchTypePopup) {
                    searchTypePopup = new StringListPopup(SPEnterInforSearchActivity.this, new StringListPopup.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            searchTypeView.setText(searchTypes.get(position));
                            // Position 0 is the code search, so the hint follows the same order as
                            // searchTypes.
                            if (position == 0) {
                                searchEdit.setHint(getString(R.string.sp_list_search_hint_code));
                            } else {
                                searchEdit.setHint(getString(R.string.sp_list_search_hint_name));
                            }
                            //筛选条件改了之后，那么列表就要回到第一页并清空
                            pageIndex = 1;
                            recyclerView.setLoading(false);
                            productList.clear();
                            adapter.notifyDataSetChanged();
                            searchTypePopup.dismiss();
                        }
                    });
                    // The popup items come from the same array as searchTypes, so popup positions
                    // match searchTypes indexes.
                    searchTypePopup.setItems(Arrays.asList(getResources().getStringArray(R.array.sp_enter_list_search_type)));
                } else if (searchTypePopup.isShowing()) {
                    searchTypePopup.dismiss();
                    return;
                }
                searchTypePopup.showAsDropDown(v);
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text also hides this delete icon through the TextWatcher below.
                searchEdit.setText("");
                //回到第一页并清空列表
                pageIndex = 1;
                recyclerView.setLoading(false);
                productList.clear();
                adapter.notifyDataSetChanged();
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
                // INVISIBLE rather than GONE keeps the icon's space, so the edit box does not
                // shift.
                deleteView.setVisibility(TextUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE);
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a query. Returning false leaves the event
                // unconsumed, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //请求接口的时候，必须要回到第一页，并且不是加载更多
                    loadingView.showLoading();
                    loadMore = false;
                    if (!loadMore) {
                        pageIndex = 1;
                    }
                    //如果选择编码就赋值为编码，不然就赋值为名称
                    if (searchTypes.get(0).equals(searchTypeView.getText().toString())) {
                        searchCode = searchEdit.getText().toString();
                        searchName = "";
                    } else if (searchTypes.get(1).equals(searchTypeView.getText().toString())) {
                        searchCode = "";
                        searchName = searchEdit.getText().toString();
                    }
                    SPEnterInforSearchActivity activity = SPEnterInforSearchActivity.this;
                    ActivityRequests.getInstance(activity);
                    ActivityRequests.queryRegistryInfo(activityCode, searchCode, userId, searchName, status, String.valueOf(pageIndex), queryCallback);
                }
                return false;
            }
        });

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_search_refresh);
        refreshLayout.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler((PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                //刷新列表的时候，必须要回到第一页，并且不是加载更多
                loadMore = false;
                if (!loadMore) {
                    pageIndex = 1;
                }
                //如果选择编码就赋值为编码，不然就赋值为名称
                if (searchTypes.get(0).equals(searchTypeView.getText().toString())) {
                    searchCode = searchEdit.getText().toString();
                    searchName = "";
                } else if (searchTypes.get(1).equals(searchTypeView.getText().toString())) {
                    searchCode = "";
                    searchName = searchEdit.getText().toString();
                }
                SPEnterInforSearchActivity activity = SPEnterInforSearchActivity.this;
                ActivityRequests.getInstance(activity);
                ActivityRequests.queryRegistryInfo(activityCode, searchCode, userId, searchName, status, String.valueOf(pageIndex), queryCallback);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // Refresh is refused while a load-more is pending, so it cannot reset pageIndex
                // under an outstanding page request. It is also refused unless the content is
                // scrolled to the top.
                return !loadMorePending && PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //上拉加载必须要向前推一页并且加载更多为true
                pageIndex++;
                loadMore = true;
                loadMorePending = true;
                if (!loadMore) {
                    pageIndex = 1;
                }
                //如果选择编码就赋值为编码，不然就赋值为名称
                if (searchTypes.get(0).equals(searchTypeView.getText().toString())) {
                    searchCode = searchEdit.getText().toString();
                    searchName = "";
                } else if (searchTypes.get(1).equals(searchTypeView.getText().toString())) {
                    searchCode = "";
                    searchName = searchEdit.getText().toString();
                }
                SPEnterInforSearchActivity activity = SPEnterInforSearchActivity.this;
                ActivityRequests.getInstance(activity);
                ActivityRequests.queryRegistryInfo(activityCode, searchCode, userId, searchName, status, String.valueOf(pageIndex), queryCallback);
            }
        });
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // May be null; onLookClick passes it through nullToEmpty, while the other actions use it
        // as it is.
        activityCode = intent.getStringExtra("activityCode");
        SellerPrefs.getInstance();
        userId = SellerPrefs.getStoreCode(this);

        searchTypes = new ArrayList<>();
        searchTypes.addAll(Arrays.asList(getResources().getStringArray(R.array.sp_enter_list_search_type)));
        // Starts on the code search type, with the matching hint.
        searchTypeView.setText(searchTypes.get(0));
        searchEdit.setHint(getString(R.string.sp_list_search_hint_code));
        adapter = new EnterInforListAdapter(this, productList);
        adapter.setListener(new EnterInforListAdapter.OnInforActionListener() {
            @Override
            public void onWithdrawClick(int position) {
                // Captured as final so the dialog's inner listener can send it.
                final String registryCode = productList.get(position).getRegistryCode();
                showDialog(getString(R.string.sp_sure_withdrawing), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    // Shows a cancelable loading view, then sends cancelRegistry for this row.
                    // withdrawCallback dismisses the loading view and handles the reply.
                    @Override
                    public void onClick(View v) {
                        showCancelableLoading();
                        ActivityRequests.getInstance(SPEnterInforSearchActivity.this);
                        ActivityRequests.cancelRegistry(activityCode, "1", registryCode, withdrawCallback);
                    }
                });
            }

            @Override
            public void onUpdateClick(int position) {
                String registryCode = productList.get(position).getRegistryCode();
                String registryUrl = ActivityUrls.registryUrl;
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.sp_update));
                // The template is filled in this order: activity code, "2", store code, registry
                // code. registryUrl must take four placeholders in that order.
                bundle.putString("url", String.format(registryUrl, activityCode, "2", userId, registryCode));
                startPage(SPWebViewActivity.class, bundle);
            }

            @Override
            public void onLookClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("activityCode", StringUtils.nullToEmpty(activityCode));
                bundle.putString("registryCode", StringUtils.nullToEmpty(productList.get(position).getRegistryCode()));
                startPage(SPEnterInforDetailActivity.class, bundle);
            }

            @Override
            public void onEnterAgainClick(int position) {
                String productCode = productList.get(position).getProductCode();
                String productName = productList.get(position).getProductName();
                String productRegistryUrl = ActivityUrls.productRegistryUrl;
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.sp_set_up));
                // The product name is URI-encoded because it goes into a URL, and it fills the
                // fifth placeholder after activity code, "1", store code and product code.
                bundle.putString("url", String.format(productRegistryUrl, activityCode, "1", userId, productCode, Uri.encode(productName)));
                startPage(SPWebViewActivity.class, bundle);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shared by every query path; the loadMore value set before the request decides how results
     * and failures are shown.
     */
    AjaxCallBackWrapper<SPEnterInforList> queryCallback = new AjaxCallBackWrapper<SPEnterInforList>(this) {
        @Override
        public void handleError(int errorNo) {
            // Cleared first so pull-to-refresh is allowed again, whatever the outcome.
            loadMorePending = false;
            // Replaces the error text set in initData for every later showError.
            loadingView.setErrorText(getString(R.string.sp_login_error));
            if (loadMore) {
                // Rolls back the page raised by load-more, for example 3 back to 2, so the next
                // load-more asks for page 3 again.
                pageIndex--;
                recyclerView.showErrorFooter();
            } else {
                loadingView.showError();
            }
            // Called on every outcome so the refresh header stops.
            refreshLayout.refreshComplete();
            showTip(getString(R.string.sp_error_txt));
        }

        @Override
        public void handleData(SPEnterInforList data) {
            loadMorePending = false;
            SPEnterInforList tempData = data;
            refreshLayout.refreshComplete();
            recyclerView.resetState();
            // A null body is handled like a request failure.
            if (tempData == null) {
                if (loadMore) {
                    pageIndex--;
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                return;
            }
            // 业务判断的处理
            String returnFlag = tempData.getReturnFlag();
            // An empty returnFlag is also treated as a failure; only "Y", in any case, counts as
            // success.
            if (TextUtils.isEmpty(returnFlag)) {
                if (loadMore) {
                    pageIndex--;
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                return;
            } else {
                if ("Y".equalsIgnoreCase(returnFlag)) {
                    SPEnterInforListResult queryRegistryInfo = tempData.getQueryRegistryInfo();
                    // A missing result block shows the no-data view even during load-more.
                    if (queryRegistryInfo == null) {
                        loadingView.showNoData();
                        return;
                    }
                    List<SPEnterInforListBody> productList1 = queryRegistryInfo.getProductList();
                    // An empty page during load-more turns the footer off and keeps the rows
                    // already shown; an empty first page shows no-data.
                    if (productList1 == null || productList1.size() == 0) {
                        if (loadMore) {
                            recyclerView.setFooterEnabled(false);
                        } else {
                            loadingView.showNoData();
                        }
                        return;
                    }
                    loadingView.hideLoading();
                    try {
                        // If the total is missing or not a number, the parse throws and totalCount
                        // keeps its previous value, which is 0 at first.
                        String tempTotalCount = queryRegistryInfo.getTotalCount();
                        totalCount = Integer.parseInt(tempTotalCount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int maxPage;
                    // Ceiling division. With totalCount 25 and pageSize "10", 25 % 10 is 5, so
                    // maxPage is 25 / 10 + 1 = 3; with totalCount 20 it is 2. pageSize must parse
                    // as a non-zero number.
                    if (totalCount % Integer.parseInt(ActivityRequests.pageSize) != 0) {
                        maxPage = totalCount / Integer.parseInt(ActivityRequests.pageSize) + 1;
                    } else {
                        maxPage = totalCount / Integer.parseInt(ActivityRequests.pageSize);
                    }
                    // For example, pageIndex 3 with maxPage 3 turns load-more off, and pageIndex 2
                    // keeps it on.
                    if (pageIndex >= maxPage) {
                        recyclerView.setFooterEnabled(false);
                    } else {
                        recyclerView.setFooterEnabled(true);
                    }
                    // The first page replaces the list and a load-more page is appended.
                    if (!loadMore) {
                        if (!productList.isEmpty()) {
                            productList.clear();
                        }
                    }
                    productList.addAll(productList1);
                    adapter.notifyDataSetChanged();
                } else {
                    if (loadMore) {
                        pageIndex--;
                        recyclerView.showErrorFooter();
                    } else {
                        loadingView.showError();
                    }
                    // ErrorMessageUtils maps the server's error message to the tip that is shown.
                    String errorMsg = tempData.getErrorMsg();
                    showTip(ErrorMessageUtils.getErrorMessage(SPEnterInforSearchActivity.this, errorMsg));
                }
            }
        }
    };
    /**
     * Handles the reply to a withdraw request. Only a "Y" returnFlag counts as success, and that
     * reloads the list.
     */
    private AjaxCallBackWrapper<SPWithdraw> withdrawCallback = new AjaxCallBackWrapper<SPWithdraw>(this) {
        @Override
        public void handleError(int errorNo) {
            dismissLoading();
            showTip(getString(R.string.sp_error_txt));
        }

        @Override
        public void handleData(SPWithdraw tempData) {
            dismissLoading();
            if (tempData == null) {
                showTip(getString(R.string.sp_operation_failed));
                return;
            }
            // 业务判断的处理
            String returnFlag = tempData.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showTip(getString(R.string.sp_operation_failed));
                return;
            } else {
                if ("Y".equalsIgnoreCase(returnFlag)) {
                    showTip(getString(R.string.sp_operation_success));
                    reloadList();
                } else {
                    String errorMsg = tempData.getErrorMsg();
                    showTip(ErrorMessageUtils.getErrorMessage(SPEnterInforSearchActivity.this, errorMsg));
                }
            }
        }
    };

    /**
     * Clears the rows, then posts autoRefresh so that, once the current UI work is done, the
     * pull-refresh handler fetches page 1 again with the current search.
     */
    private void reloadList() {
        if (!productList.isEmpty()) {
            productList.clear();
        }
        adapter.notifyDataSetChanged();
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    /**
     * Event type 100006 reloads the list, and any other type is ignored.
     */
    public void onSuningEvent(PictureEvent event) {
        switch (event.type) {
            case 100006:
                reloadList();
                break;
        }
    }
}
