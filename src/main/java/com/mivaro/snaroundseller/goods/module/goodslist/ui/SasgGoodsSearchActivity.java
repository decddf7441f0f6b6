/*
 * Lets a seller search their goods by name or by code, page through the results with
 * pull-to-refresh and load-more, open a goods detail or edit web page, and flip a goods item on or
 * off the shelf. initData looks up the views and wires the listeners, and initViews then builds
 * the adapter over the shared goodsList; initViews reads typeView and recyclerView, so it needs
 * initData to have run first. Every request goes through queryGoods, which stores isRefresh and
 * pageNo for goodsCallback to read when it decides whether to replace or append rows and whether
 * to keep the footer. onOffShelfClick records shelfButton and operationType, and shelfCallback
 * later uses that button.
 */
package com.mivaro.snaroundseller.goods.module.goodslist.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.popup.StringListPopup;
import com.mivaro.snaroundseller.componentwiget.refresh.PtrHeaderFactory;
import com.mivaro.snaroundseller.goods.R;
import com.mivaro.snaroundseller.goods.base.GoodsUrls;
import com.mivaro.snaroundseller.goods.common.GoodsService;
import com.mivaro.snaroundseller.goods.module.create.ui.SelectCategoryWebViewActivity;
import com.mivaro.snaroundseller.goods.module.goodslist.adapter.FoodListAdapter;
import com.mivaro.snaroundseller.goods.module.goodslist.api.GoodsApi;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgGoods;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgGoodsListBody;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgGoodsListResult;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgOnOffShelves;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.DeviceIdHelper;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表搜索页面
 */
public class SasgGoodsSearchActivity extends AbsSnaroundsellerActivity {
    /* 加载View */
    private OpenplatFormLoadingView loadingView;
    /* 商品列表数据 */
    List<SasgGoodsListBody> goodsList = new ArrayList<SasgGoodsListBody>();
    /* 下拉刷新布局 */
    private PtrClassicFrameLayout refreshLayout;
    /* 搜索类型 */
    List<String> searchTypes;
    /* 当前搜索类型 */
    TextView typeView;
    /* 搜索输入框 */
    EditText searchEdit;
    /* 商品列表 */
    RecyclerViewMore recyclerView;
    /* 下拉筛选框 */
    StringListPopup categoryPopup;
    /* 商品列表adapter */
    FoodListAdapter goodsAdapter;
    //请求参数
    String sellerId;
    String categoryCode = "";
    String shopCode = "";
    String productCodeKeyword;
    String productNameKeyword;
    /*当前分页数*/
    int pageNo;
    /* 数据总量 */
    private int totalCount;
    /**
     * Despite the name, true means "load the next page and append" and false means "start again at
     * page 1 and replace the list". queryGoods sets it before each request, so both callbacks see
     * the mode of the latest request.
     */
    Boolean isRefresh;
    //上下架button
    private Button shelfButton;
    // 操作类型:1:上架 2:下架
    private String operationType;
    /* 上下架回调函数 */
    private AjaxCallBackWrapper shelfCallback = new AjaxCallBackWrapper<SasgOnOffShelves>(this) {
        @Override
        public void handleData(SasgOnOffShelves response) {
            if (null == response) {
                return;
            }
            String returnFlag = response.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                return;
            }
            // On success the button label is flipped locally instead of reloading the list, so the
            // row shows the new state right away.
            if ("Y".equalsIgnoreCase(returnFlag)) {
                if (getString(R.string.sasg_on_shelf).equals(shelfButton.getText()
                        .toString())) {
                    shelfButton.setText(getString(R.string.sasg_off_shelf));
                } else {
                    shelfButton.setText(getString(R.string.sasg_on_shelf));
                }
                showTip(getString(R.string.sasg_success_operation));
            } else {
                showTip(ErrorMessageUtils.getErrorMessage(SasgGoodsSearchActivity.this, response.getErrorMsg()));
            }
        }

        @Override
        public void handleError(int errorType) {
            showTip(getString(R.string.sasg_error_txt));
        }
    };
    /* 商品列表的回调函数 */
    AjaxCallBackWrapper<SasgGoods> goodsCallback = new AjaxCallBackWrapper<SasgGoods>(this) {
        @Override
        public void handleData(SasgGoods response) {
            // These three resets come before any check, so the pull-to-refresh header and the
            // load-more state are released on every outcome, including a null or failed response.
            recyclerView.setLoading(true);
            refreshLayout.refreshComplete();
            recyclerView.resetState();
            if (null == response) {
                showErrorState(isRefresh);
                return;
            }
            String returnFlag = response.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showErrorState(isRefresh);
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                SasgGoodsListResult result = response.getProductQuery();
                if (null == result) {
                    loadingView.showNoData();
                    return;
                }
                // This local list shadows the field of the same name, which is why the later lines
                // name the field through SasgGoodsSearchActivity.this.
                List<SasgGoodsListBody> goodsList = result.getProductList();
                // An empty page shows the no-data view whatever the mode, including during
                // load-more.
                if (null == goodsList || 0 == goodsList.size()) {
                    loadingView.showNoData();
                    return;
                }
                loadingView.hideLoading();
                try {
                    String count = result.getTotalCount();
                    // If the count is missing or not numeric, totalCount keeps its previous value
                    // (0 before any success), and the footer check below then disables load-more.
                    totalCount = Integer.parseInt(count);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 总页数
                int totalPage;
                // Ceiling division: with totalCount 45 and a page size of 20, 45 % 20 = 5, so
                // totalPage = 2 + 1 = 3; with totalCount 40 it is exactly 2.
                if (totalCount % Integer.parseInt(GoodsApi.pageSize) != 0) {
                    totalPage = totalCount / Integer.parseInt(GoodsApi.pageSize) + 1;
                } else {
                    totalPage = totalCount / Integer.parseInt(GoodsApi.pageSize);
                }
                // When the page just loaded is the last one (for example pageNo 3 of 3), the
                // load-more footer is turned off so no further page is asked for.
                if (pageNo >= totalPage) {
                    recyclerView.setFooterEnabled(false);
                } else {
                    recyclerView.setFooterEnabled(true);
                }
                // A fresh query (isRefresh false) drops the old rows before adding the new page;
                // in load-more mode the new page is appended to what is already shown.
                if (!isRefresh) {
                    if (SasgGoodsSearchActivity.this.goodsList != null
                            && !SasgGoodsSearchActivity.this.goodsList.isEmpty()) {
                        SasgGoodsSearchActivity.this.goodsList.clear();
                    }
                }
                SasgGoodsSearchActivity.this.goodsList.addAll(goodsList);
                SasgGoodsSearchActivity.this.goodsAdapter.notifyDataSetChanged();
            } else {
                showErrorState(isRefresh);
                showTip(ErrorMessageUtils.getErrorMessage(SasgGoodsSearchActivity.this, response.getErrorMsg()));
            }
        }

        @Override
        public void handleError(int errorType) {
            // This replaces the no-data text set in initData, and nothing sets it back, so later
            // empty results show this text too.
            loadingView.setNoDataText(getString(R.string.sasg_login_error));
            // The refresh header is completed here because handleData, which otherwise releases
            // it, is not called on this path.
            showErrorState(isRefresh);
            refreshLayout.refreshComplete();
            showTip(getString(R.string.sasg_error_txt));
        }
    };

    /**
     * 获取layout 布局文件
     */
    @Override
    protected int getLayoutId() {
        return R.layout.sasg_activity_goods_search;
    }

    /* 初始化数据 */
    @Override
    protected void initViews() {
        SellerPrefs.getInstance();
        sellerId = SellerPrefs.getStoreCode(this);
        searchTypes = new ArrayList<String>();
        searchTypes.addAll(Arrays.asList(getResources().getStringArray(R.array.sasg_goods_list_search_type)));
        // The first search type is the default, and queryGoods treats it as a search by product
        // name.
        typeView.setText(searchTypes.get(0));
        // 商品列表初始化adapter
        goodsAdapter = new FoodListAdapter(SasgGoodsSearchActivity.this, goodsList);
        goodsAdapter.setListener(new FoodListAdapter.FoodListAdapterListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    SasgGoodsListBody goods = goodsList.get(position);
                    if (null == goods) {
                        return;
                    }
                    String productCode = goods.getProductCode();
                    String categorySign = goods.getCategorySign();
                    String categoryCode = goods.getCategoryCode();
                    // String.format fills the %s slots in order. The base URL's own placeholders
                    // take categoryCode, categorySign, sellerId and the device id, and the
                    // appended slot takes productCode. Any '#' in the device id becomes '-'.
                    String detailUrl = GoodsUrls.productDetailUrl + "&productCode=%s";

                    Bundle bundle = new Bundle();
                    bundle.putString("title", SasgGoodsSearchActivity.this.getString(R.string.sasg_goods_detail_page));
                    bundle.putString("url", String.format(
                            detailUrl, categoryCode, categorySign, sellerId, DeviceIdHelper.getDeviceId(SasgGoodsSearchActivity.this).replace("#", "-"), productCode));
                    startPage(SelectCategoryWebViewActivity.class, bundle);
                } catch (Exception e) {
                    // Any failure here, such as a stale position or a null device id reaching
                    // replace, is only printed and the tap does nothing.
                    e.printStackTrace();
                }
            }

            @Override
            public void onOffShelfClick(final int position, String productTitle) {
                // findViewByPosition returns a view only for a row the layout manager currently
                // has laid out; the button found here is kept so shelfCallback can relabel it.
                shelfButton =
                        (Button) recyclerView.getLayoutManager().findViewByPosition(position).findViewById(R.id.btn_off_shelf);
                String message = String.format(getResources().getString(R.string.sasg_on_or_off),
                        productTitle);
                // The operation follows the button's current label: the on-shelf label sends "1",
                // any other label sends "2".
                if (getString(R.string.sasg_on_shelf).equals(shelfButton.getText().toString())) {
                    operationType = "1";
                } else {
                    operationType = "2";
                }
                // The first listener does nothing, so only the second one sends the request. The
                // request is a one-element list holding this row's productCode and the chosen
                // operationType.
                showDialog(message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                        Map<String, String> map = new HashMap<String, String>();
                        String id = goodsList.get(position).getProductCode();
                        map.put("productCode", id);
                        map.put("operationType", operationType);
                        list.add(map);
                        updateShelves(list);
                    }
                });
            }

            @Override
            public void onEditClick(int position) {
                try {
                    SasgGoodsListBody goods = goodsList.get(position);
                    if (null == goods) {
                        return;
                    }
                    String productCode = goods.getProductCode();
                    String categorySign = goods.getCategorySign();
                    String categoryCode = goods.getCategoryCode();
                    String updateUrl = GoodsUrls.productEditUrl + "&productCode=%s";
                    String deviceId = DeviceIdHelper.getDeviceId(SasgGoodsSearchActivity.this);
                    // The device id is checked for emptiness before the '#' to '-' replacement;
                    // the URL is built the same way as the detail URL, from the edit base URL.
                    if (!TextUtils.isEmpty(deviceId)) {
                        deviceId = deviceId.replace("#", "-");
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("title", SasgGoodsSearchActivity.this.getString(R.string.sasg_goods_edit_page));
                    bundle.putString("url", String.format(
                            updateUrl, categoryCode, categorySign, sellerId, deviceId, productCode));
                    startPage(SelectCategoryWebViewActivity.class, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        recyclerView.setAdapter(goodsAdapter);
    }

    /* 初始化view */
    @Override
    protected void initData() {
        typeView = (TextView) findViewById(R.id.tv_order_search_type);
        searchEdit = (EditText) findViewById(R.id.ed_order_search);
        final ImageView clearButton = (ImageView) findViewById(R.id.iv_order_search_delete);
        TextView cancelButton = (TextView) findViewById(R.id.tv_order_search_cancel);
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_order_search);
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(SasgGoodsSearchActivity.this, LinearLayoutManager.VERTICAL,
                        false);
        recyclerView.setLayoutManager(layoutManager);
        // Starts false; goodsCallback sets it true after each response and resetSearch sets it
        // false again.
        recyclerView.setLoading(false);

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        // Both the loading text and the no-data text start as the same no-results message.
        loadingView.setLoadingText(getString(R.string.sasg_no_search_error));
        loadingView.setNoDataText(getString(R.string.sasg_no_search_error));
        // Retry and reload both restart from page 1 and replace the list.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onRetry() {
                loadingView.showLoading();
                queryGoods(false);
            }

            @Override
            public void onReload() {
                loadingView.showLoading();
                queryGoods(false);
            }
        });
        loadingView.hideLoading();
        // 刷新Header
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_search_refresh);
        refreshLayout.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler((PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull always re-queries from page 1 with the current search type and text.
                queryGoods(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View header) {
                // A pull is allowed only when the list content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, header);
            }
        });
        // 上拉加载
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageNo is increased before the request, and queryGoods(true) keeps that value
                // instead of resetting it to 1.
                pageNo++;
                isRefresh = true;
                queryGoods(isRefresh);
            }
        });
        typeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCategoryPopup(v);
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
                // Clearing the text empties the list and resets paging but sends no request; a new
                // search waits for the keyboard search action.
                resetSearch();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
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
                // The clear icon is shown only while the box holds text.
                clearButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.INVISIBLE :
                        View.VISIBLE);
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query; typing alone does not.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadingView.showLoading();
                    queryGoods(false);
                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still runs.
                return false;
            }
        });
    }

    // 查询商品列表
    private void queryGoods(Boolean isRefresh) {
        // Stored for goodsCallback, which reads it after the response arrives.
        this.isRefresh = isRefresh;
        if (!isRefresh) {
            pageNo = 1;
        }
        // The label shown in typeView picks the filter. The first search type sends the text as a
        // name keyword and the second as a code keyword, and the other keyword is cleared so only
        // one filter is sent. If the label matches neither, both keywords keep their previous
        // values.
        if (searchTypes.get(0).equals(typeView.getText().toString())) {
            productNameKeyword = searchEdit.getText().toString();
            productCodeKeyword = "";
        } else if (searchTypes.get(1).equals(typeView.getText().toString())) {
            productCodeKeyword = searchEdit.getText().toString();
            productNameKeyword = "";
        }
        // Category, shop and the other blank arguments are sent as empty strings, and pageNo is
        // sent as text.
        GoodsApi.queryProducts(sellerId, categoryCode, "", shopCode, productCodeKeyword,
                productNameKeyword, String.valueOf(pageNo), "", goodsCallback);
    }

    /* 下拉筛选框 */
    private void showCategoryPopup(View v) {
        // The popup is created once and reused; tapping the type label while it is open closes it
        // instead of showing it again.
        if (null == categoryPopup) {
            categoryPopup = new StringListPopup(this, new StringListPopup.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    typeView.setText(searchTypes.get(position));
                    resetSearch();
                    categoryPopup.dismiss();
                }
            });
            // Items come from the same string array as searchTypes, so a clicked position maps
            // directly to searchTypes.get(position).
            categoryPopup.setItems(Arrays.asList(getResources().getStringArray(R.array
                    .sasg_goods_list_search_type)));
        } else if (categoryPopup.isShowing()) {
            categoryPopup.dismiss();
            return;
        }
        categoryPopup.showAsDropDown(v);
    }

    private void resetSearch() {
        // Puts paging and the list back to their initial state without sending a request; this
        // runs both when the search type changes and when the text is cleared.
        pageNo = 1;
        recyclerView.setLoading(false);
        goodsList.clear();
        goodsAdapter.notifyDataSetChanged();
    }

    // 上下架
    private void updateShelves(List<Map<String, String>> goods) {
        // The result is handled by shelfCallback, which relabels the stored shelfButton.
        GoodsApi.updateShelves(SasgGoodsSearchActivity.this, sellerId, goods, shelfCallback);
    }

    // 收到更新事件后清空列表并重新刷新
    public void onSuningEvent(GoodsService type) {
        // Any other event type is ignored.
        if (type.type == 100006) {
            goodsList.clear();
            goodsAdapter.notifyDataSetChanged();
            // Posting queues the refresh on the layout's UI-thread queue, so it runs after the
            // list has been cleared and redrawn; the refresh calls onRefreshBegin, which queries
            // page 1.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.autoRefresh();
                }
            });
        }
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    // 显示相应的错误界面
    private void showErrorState(Boolean isRefresh) {
        // A failed load-more shows an error footer and keeps the rows already loaded; a failed
        // first page replaces the content with the full-page error view.
        if (isRefresh) {
            recyclerView.showErrorFooter();
            return;
        }
        loadingView.showError();
    }
}
