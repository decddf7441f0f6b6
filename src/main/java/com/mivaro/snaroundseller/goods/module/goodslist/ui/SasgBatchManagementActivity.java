/*
 * Lists the seller's goods for one sale status and classify code, lets the user tick items one by
 * one or all at once, and sends the ticked ones as a batch shelve request. loadGoods sends a page
 * query through GoodsApi.queryProducts, and goodsListCallback fills goodsList, the same list
 * instance BatchGoodsAdapter displays. The adapter reports ticks through onItemChecked into
 * checkedGoods. The confirm button turns the ticked entries into request maps for
 * GoodsApi.updateShelves, and shelvesCallback then triggers a pull-to-refresh that reloads page
 * one and clears the selection. Leaving by the header back button or the back key posts a
 * GoodsService event on the EventBus.
 */
package com.mivaro.snaroundseller.goods.module.goodslist.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.goods.R;
import com.mivaro.snaroundseller.goods.common.GoodsService;
import com.mivaro.snaroundseller.goods.module.goodslist.adapter.BatchGoodsAdapter;
import com.mivaro.snaroundseller.goods.module.goodslist.api.GoodsApi;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgGoods;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgGoodsBtn;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgGoodsListBody;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgGoodsListResult;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgOnOffShelves;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgOnOffShelvesBody;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgOnOffShelvesResult;
import com.mivaro.snaroundseller.componentwiget.refresh.PtrHeaderFactory;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 批量管理
 */
public class SasgBatchManagementActivity extends AbsSnaroundsellerActivity implements
        BatchGoodsAdapter.OnItemCheckedListener {


    RecyclerViewMore recyclerView;
    PtrClassicFrameLayout refreshLayout;
    Button confirmButton;
    Button batchAllButton;

    private String userId;
    /**
     * 在架或者下架
     */
    private String saleStatus;
    private String classifyCode;
    private String categoryCode;
    private String brandCode;
    /**
     * 上架1 下架2
     */
    private String operationType;
    /**
     * One-based page number sent with each query. It is reset to 1 on a first-page load,
     * incremented before a next-page load, and decremented again when that load fails, so a retry
     * asks for the same page.
     */
    int pageIndex;
    /**
     * Set by loadGoods: true for a next-page load started by onLoadMore, false for a first-page
     * load. The callbacks read it to choose between appending and replacing, and between the list
     * footer and the full loading view for errors.
     */
    private Boolean refreshing;
    /**
     * Page count derived from totalCount and GoodsApi.pageSize; compared with pageIndex to switch
     * the load-more footer.
     */
    private int totalPages;
    /**
     * Parsed from the server's string total; if parsing fails it keeps its previous value, which
     * starts at 0.
     */
    private int totalCount;

    private OpenplatFormLoadingView loadingView;

    private BatchGoodsAdapter adapter;

    /**
     * Handed to the adapter and changed in place, so notifyDataSetChanged is enough to show new
     * rows.
     */
    private List<SasgGoodsListBody> goodsList = new ArrayList<>();
    /**
     * Current selection; its size is compared with goodsList to detect the all-selected state.
     */
    private List<SasgGoodsListBody> checkedGoods = new ArrayList<>();
    private LinearLayout batchAllLayout;
    private HeaderBar titleBar;

    /**
     * 查询所有商品回调
     */
    private AjaxCallBackWrapper<SasgGoods> goodsListCallback = new AjaxCallBackWrapper<SasgGoods>(this) {
        @Override
        public void handleData(SasgGoods result) {
            // Runs on every outcome so the pull-to-refresh header and the load-more state never
            // stay stuck.
            refreshLayout.refreshComplete();
            recyclerView.resetState();
            // A failed next-page load restores pageIndex and shows the footer error, while a
            // failed first-page load shows the full error view.
            if (result == null) {
                if (refreshing) {
                    pageIndex--;
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                return;
            }
            String returnFlag = result.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                if (refreshing) {
                    pageIndex--;
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
            } else {
                // The query counts as successful only when returnFlag is "Y", compared
                // case-insensitively.
                if ("Y".equalsIgnoreCase(returnFlag)) {
                    SasgGoodsListResult productQuery = result.getProductQuery();
                    // An empty query result only ends the load-more during a next-page load and
                    // shows the no-data view otherwise.
                    if (productQuery == null) {
                        if (refreshing) {
                            recyclerView.setFooterEnabled(false);
                        } else {
                            loadingView.showNoData();
                        }
                        return;
                    }
                    List<SasgGoodsListBody> productList = productQuery.getProductList();
                    if (productList == null || productList.size() == 0) {
                        if (refreshing) {
                            recyclerView.setFooterEnabled(false);
                        } else {
                            loadingView.showNoData();
                        }
                    } else {
                        loadingView.hideLoading();
                        try {
                            // A missing or non-numeric total leaves totalCount at its last value;
                            // the exception is only printed.
                            String count = productQuery.getTotalCount();
                            totalCount = Integer.parseInt(count);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Ceiling division: 45 items with a page size of "20" give 45 % 20 = 5, so
                        // 2 + 1 = 3 pages, while 40 items give exactly 2.
                        if (totalCount % Integer.parseInt(GoodsApi.pageSize) != 0) {
                            totalPages = (totalCount / Integer.parseInt(GoodsApi.pageSize)) + 1;
                        } else {
                            totalPages = (totalCount / Integer.parseInt(GoodsApi.pageSize));
                        }
                        updateLoadMoreState();
                        // A first-page load replaces the list and a next-page load appends to it.
                        if (!refreshing) {
                            if (goodsList != null && !goodsList.isEmpty()) {
                                goodsList.clear();
                            }
                        }
                        goodsList.addAll(productList);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (refreshing) {
                        pageIndex--;
                        recyclerView.showErrorFooter();
                    } else {
                        loadingView.showError();
                    }
                    // The server's error message is shown as a tip in addition to the error view.
                    showTip(ErrorMessageUtils.getErrorMessage(SasgBatchManagementActivity.this, result.getErrorMsg()));
                }
            }
        }

        @Override
        public void handleError(int errorNo) {
            // Overrides the error text set in initData, so later error views show this string as
            // well.
            loadingView.setErrorText(getString(R.string.sasg_login_error));
            if (refreshing) {
                pageIndex--;
                recyclerView.showErrorFooter();
            } else {
                loadingView.showError();
            }
            refreshLayout.refreshComplete();
            showTip(getString(R.string.sasg_error_txt));
        }
    };
    /**
     * 批量上下架回调
     */
    private AjaxCallBackWrapper<SasgOnOffShelves> shelvesCallback = new AjaxCallBackWrapper<SasgOnOffShelves>(this) {
        @Override
        public void handleData(SasgOnOffShelves result) {
            // Feedback appears only for a non-null result with a "Y" flag and a non-null
            // shelvesUpdate; a null result or an empty flag shows nothing.
            if (result != null) {
                String returnFlag = result.getReturnFlag();
                if (!TextUtils.isEmpty(returnFlag)) {
                    if ("Y".equalsIgnoreCase(returnFlag)) {
                        SasgOnOffShelvesResult shelvesUpdate = result.getShelvesUpdate();
                        if (shelvesUpdate != null) {
                            List<SasgOnOffShelvesBody> failList = shelvesUpdate.getFailList();
                            // The full-success and partial-failure branches differ only in their
                            // tip; both reload the list and reset the confirm and select-all
                            // controls.
                            if (failList == null || failList.size() == 0) {
                                showTip(getString(R.string.sasg_success_operation));
                                // autoRefresh is posted to run after the current message and
                                // starts the pull-to-refresh, whose onRefreshBegin reloads page
                                // one and clears checkedGoods.
                                refreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshLayout.autoRefresh();
                                    }
                                });
                                confirmButton.setTextColor(getResources().getColor(R.color.sasg_color_666666));
                                confirmButton.setBackgroundResource(R.color.sasg_color_f2f2f2);
                                confirmButton.setEnabled(false);
                                batchAllButton.setBackgroundResource(R.drawable.sasg_norma);
                                // Leaves the all-selected state, so the footer is again set from
                                // the page count.
                                recyclerView.setLoading(true);
                                updateLoadMoreState();
                            } else {
                                showTip(getString(R.string.sasg_failed_part));
                                refreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshLayout.autoRefresh();
                                    }
                                });
                                confirmButton.setTextColor(getResources().getColor(R.color.sasg_color_666666));
                                confirmButton.setBackgroundResource(R.color.sasg_color_f2f2f2);
                                confirmButton.setEnabled(false);
                                batchAllButton.setBackgroundResource(R.drawable.sasg_norma);
                                recyclerView.setLoading(true);
                                updateLoadMoreState();
                            }
                        }
                    } else {
                        showTip(ErrorMessageUtils.getErrorMessage(SasgBatchManagementActivity.this
                                , result.getErrorMsg()));
                    }
                }
            }
        }

        @Override
        public void handleError(int errorNo) {
            showTip(getString(R.string.sasg_error_txt));
        }
    };

    @Override
    protected String getPageTitle() {
        // Returns null because the title comes from the HeaderBar built in initData.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sasg_activity_batch_management;
    }

    @Override
    protected void initData() {
        titleBar = new HeaderBar(this);
        titleBar.setTitle(R.string.sasg_batch);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the same refresh event as a hardware back press before the screen closes.
                postRefreshEvent();
                finishActivity();
            }
        });
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_list);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.list_view_frame);
        confirmButton = (Button) findViewById(R.id.btn_confirm_off);
        batchAllButton = (Button) findViewById(R.id.btn_batch_all);
        batchAllLayout = (LinearLayout) findViewById(R.id.ll_batch_all);
        // One listener class serves both views and branches on the clicked view id.
        batchAllLayout.setOnClickListener(new BatchClickListener());
        confirmButton.setOnClickListener(new BatchClickListener());
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoDataText(getString(R.string.sasg_no_data_error));
        loadingView.setErrorText(getString(R.string.sasg_no_data_error));
        // Retry and reload both restart from page one with the loading indicator shown.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onRetry() {
                loadingView.showLoading();
                loadGoods(false);
            }

            @Override
            public void onReload() {
                loadingView.showLoading();
                loadGoods(false);
            }
        });
    }

    @Override
    public void onItemChecked(SasgGoodsListBody body, boolean isName) {
        if (isName) {
            if (!checkedGoods.contains(body)) {
                checkedGoods.add(body);
            }
            updateBatchButton();
        } else {
            if (checkedGoods.contains(body)) {
                checkedGoods.remove(body);
            }
            updateBatchButton();
        }
        //判断是否选择了所有
        if (checkedGoods.size() == goodsList.size()) {
            batchAllButton.setBackgroundResource(R.drawable.sasg_checked);
            recyclerView.setLoading(false);
            recyclerView.setFooterEnabled(false);
        } else {
            batchAllButton.setBackgroundResource(R.drawable.sasg_norma);
            recyclerView.setLoading(true);
            updateLoadMoreState();
        }
    }

    @Override
    protected void initViews() {
        SellerPrefs.getInstance();
        // The store code is what every goods query and shelve request sends as the user id.
        userId = SellerPrefs.getStoreCode(this);
        saleStatus = getIntent().getStringExtra("saleStatus");
        classifyCode = getIntent().getStringExtra("classifyCode");
        // Goods on sale ("1") are offered for taking off shelf (operation "2"); any other status,
        // including a missing extra, is offered for putting on shelf.
        if ("1".equals(saleStatus)) {
            operationType = "2";
            confirmButton.setText(getString(R.string.sasg_confirm_off));
        } else {
            operationType = "1";
            confirmButton.setText(getString(R.string.sasg_confirm_on));
        }
        // Relies on initData having already bound confirmButton, recyclerView and the loading
        // view.
        loadGoods(false);
        adapter = new BatchGoodsAdapter(goodsList, this, this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setLoading(true);
        // The same header instance is registered twice, once cast to View and once to PtrUIHandler.
        refreshLayout.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler((PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(this, refreshLayout));
        // A pull-to-refresh reloads page one and also drops the whole selection and disables the
        // confirm button.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadGoods(false);
                checkedGoods.clear();
                confirmButton.setTextColor(getResources().getColor(R.color.sasg_color_666666));
                confirmButton.setBackgroundResource(R.color.sasg_color_f2f2f2);
                confirmButton.setEnabled(false);
                batchAllButton.setBackgroundResource(R.drawable.sasg_norma);
                recyclerView.setLoading(true);
                updateLoadMoreState();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, header);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request; the callback undoes this if the page fails to
                // load.
                pageIndex++;
                loadGoods(true);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 刷新数据
     */
    private void loadGoods(Boolean refreshing) {
        // Kept in a field so the shared callback can tell which kind of load it is answering.
        this.refreshing = refreshing;
        if (!refreshing) {
            pageIndex = 1;
        }
        // The page number is sent as a string, next to two empty-string arguments.
        GoodsApi.queryProducts(
                userId, classifyCode, "",
                saleStatus, categoryCode, brandCode,
                String.valueOf(pageIndex), "",
                goodsListCallback);

    }

    final void updateLoadMoreState() {
        // The footer is off once the last page is loaded: pageIndex 3 with totalPages 3 turns it
        // off. It is also off while totalPages is still 0.
        if (pageIndex >= totalPages) {
            recyclerView.setFooterEnabled(false);
        } else {
            recyclerView.setFooterEnabled(true);
        }
    }

    /**
     * The confirm button is enabled and highlighted only while at least one item is selected.
     */
    private void updateBatchButton() {
        if (checkedGoods == null || checkedGoods.isEmpty()) {
            confirmButton.setTextColor(getResources().getColor(R.color.sasg_color_666666));
            confirmButton.setBackgroundResource(R.color.sasg_color_f2f2f2);
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setTextColor(getResources().getColor(R.color.sasg_color_ffffff));
            confirmButton.setBackgroundResource(R.color.sasg_color_0C8EE8);
            confirmButton.setEnabled(true);
        }
    }

    private final class BatchClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ll_batch_all) {
                // Acts as a toggle: when every item is already selected it clears the selection,
                // otherwise it selects all of them.
                if (checkedGoods.size() == goodsList.size()) {
                    checkedGoods.clear();
                    for (SasgGoodsListBody body : goodsList) {
                        body.setChecked(false);
                    }
                    batchAllButton.setBackgroundResource(R.drawable.sasg_norma);
                    recyclerView.setLoading(true);
                    updateLoadMoreState();
                } else {
                    checkedGoods.clear();
                    // Every item enters checkedGoods, but only items with operate buttons are
                    // marked checked, and the submit step later sends only items that are marked
                    // checked.
                    checkedGoods.addAll(goodsList);
                    for (SasgGoodsListBody body : goodsList) {
                        List<SasgGoodsBtn> operateBtn = body.getOperateBtn();
                        if (operateBtn == null || operateBtn.size() == 0) {
                            body.setChecked(false);
                        } else {
                            body.setChecked(true);
                        }
                    }
                    batchAllButton.setBackgroundResource(R.drawable.sasg_checked);
                    recyclerView.setLoading(false);
                    recyclerView.setFooterEnabled(false);
                }
                // Called in both branches so the confirm button follows the new selection.
                updateBatchButton();
                adapter.notifyDataSetChanged();
            } else if (id == R.id.btn_confirm_off) {
                // The confirm button's current label, on-shelf or off-shelf, is inserted into the
                // confirmation text.
                String txts = String.format(getResources().getString(R.string.sasg_on_or_off_batch), confirmButton.getText().toString());
                // Only the second listener, the confirming one, sends a request.
                showDialog(txts, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Builds one productCode/operationType map per selected item whose checked
                        // flag is set; an empty list is still sent.
                        List<Map<String, String>> list = new ArrayList<>();
                        for (int i = 0; i < checkedGoods.size(); i++) {
                            if (checkedGoods.get(i).isChecked()) {
                                Map<String, String> map = new HashMap<>();
                                map.put("productCode", checkedGoods.get(i).getProductCode());
                                map.put("operationType", operationType);
                                list.add(map);
                            }
                        }
                        GoodsApi.updateShelves(SasgBatchManagementActivity.this, userId, list, shelvesCallback);
                    }
                });
            }
        }
    }

    /**
     * Posts a GoodsService event with type 2011 on the shared EventBus; both the header back
     * button and the back key call this.
     */
    static void postRefreshEvent() {
        GoodsService event = new GoodsService();
        event.type = 2011;
        com.mivaro.event.EventBus.getDefault().post(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key posts the refresh event, then the call falls through to super so the
        // default back handling still runs.
        int action = event.getKeyCode();
        if (action == KeyEvent.KEYCODE_BACK) {
            postRefreshEvent();
        }
        return super.onKeyDown(keyCode, event);
    }
}
