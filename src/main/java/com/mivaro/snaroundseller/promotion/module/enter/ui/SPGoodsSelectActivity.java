/*
 * Lists the shop's goods that can join one promotion activity and opens a web setup page when one
 * is picked. initViews reads the activity code from the intent and the store code from seller
 * prefs, starts the first load, then builds the adapter, the pull-to-refresh header and the
 * load-more footer. loadGoods and the shared callback follow page rules: a fresh load replaces
 * goodsList from page 1, a load-more appends the next page, and a failed load-more steps pageIndex
 * back. The header's search icon opens a separate search page for the same activity code.
 */
package com.mivaro.snaroundseller.promotion.module.enter.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.refresh.PtrHeaderFactory;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.promotion.R;
import com.mivaro.snaroundseller.promotion.base.BasePromotionActivity;
import com.mivaro.snaroundseller.promotion.module.enter.adapter.ShopGoodsAdapter;
import com.mivaro.snaroundseller.promotion.module.enter.model.shopgoodslist.SPShopGoodsList;
import com.mivaro.snaroundseller.promotion.module.enter.model.shopgoodslist.SPShopGoodsListBody;
import com.mivaro.snaroundseller.promotion.module.enter.model.shopgoodslist.SPShopGoodsListResult;
import com.mivaro.snaroundseller.promotion.module.enter.api.ActivityRequests;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundseller.webview.PictureEvent;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 选择商品
 */
public class SPGoodsSelectActivity extends BasePromotionActivity{

    private HeaderBar headerView;
    private RecyclerViewMore recyclerView;
    private OpenplatFormLoadingView loadingView;
    PtrClassicFrameLayout refreshFrame;

    /**
     * Shared with the adapter and read by position in the select listener, so it is cleared and
     * filled in place, never replaced.
     */
    final List<SPShopGoodsListBody> goodsList = new ArrayList<SPShopGoodsListBody>();
    private ShopGoodsAdapter adapter;
    /**
     * Sent with every request; this class leaves both as empty strings.
     */
    private String keyword = "";
    private String extraQuery = "";
    /**
     * Promotion activity code from the launching intent; also passed to the search page and into
     * the setup URL.
     */
    String activityCode;
    /**
     * Store code from seller prefs, sent as the shop id of each query and put into the setup URL.
     */
    String shopId;
    int pageIndex;
    private int totalCount;
    /**
     * Boxed flag, true for a load-more and false for a fresh load from page 1; the callback
     * unboxes it to pick footer or full-screen handling.
     */
    private Boolean isRefresh;
    /**
     * Set true when a load-more request starts and cleared when any answer or error arrives.
     */
    boolean loadMorePending;

    @Override
    protected int getLayoutId() {
        return R.layout.sp_activity_goods_select;
    }

    @Override
    protected void initData() {
        headerView = new HeaderBar(this);
        headerView.setTitle(getString(R.string.sp_select_goods));
        headerView.setBackListener(new SPGoodsSelectBackListener(this));
        headerView.addRightImage(null);
        headerView.setRightImageResource(R.drawable.icon_search_right);
        headerView.setRightContainerListener(new SPGoodsSelectSearchClickListener(this));
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_list);
        refreshFrame = (PtrClassicFrameLayout) findViewById(R.id.list_view_frame);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoDataText(getString(R.string.sp_no_data_error));
        loadingView.setErrorText(getString(R.string.sp_no_data_error));
        loadingView.setLoadingListener(new LoadingListener(){

            @Override
            public void onRetry() {
                // loadGoods does not call showLoading() itself, so each retry calls it first,
                // unlike the search page.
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

    /**
     * activityCode and shopId are read before the first loadGoods, because that request sends
     * both.
     */
    @Override
    protected void initViews() {
        activityCode = getIntent().getStringExtra("activityCode");
        SellerPrefs.getInstance();
        shopId = SellerPrefs.getStoreCode(this);
        loadingView.showLoading();
        loadGoods(false);
        adapter = new ShopGoodsAdapter(this,goodsList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoading(true);

        // header
        refreshFrame.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(this, refreshFrame));
        refreshFrame.addPtrUIHandler((PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(this, refreshFrame));
        refreshFrame.setPtrHandler(new SPGoodsSelectRefreshHandler(this));
        // footer
        recyclerView.setOnLoadMoreListener(new SPGoodsSelectLoadMoreListener(this));

        adapter.setListener(new SPGoodsSelectGoodsSelectListener(this));

        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows no loader itself, so callers that want one call showLoading first; a load-more relies
     * on the listener having already advanced pageIndex.
     */
    void loadGoods(Boolean isRefresh) {
        this.isRefresh = isRefresh;
        loadMorePending = isRefresh;
        if (!isRefresh) {
            pageIndex = 1;
        }
        ActivityRequests.getInstance(this);
        ActivityRequests.queryCommodityList(activityCode, shopId, keyword, extraQuery, String
                .valueOf(pageIndex), requestCallback);
    }

    // 收到100006事件时清空商品列表并刷新
    public void onSuningEvent(PictureEvent event) {
        // Any other event type is ignored.
        if (event.type == 100006) {
            if (!goodsList.isEmpty()) {
                goodsList.clear();
            }
            adapter.notifyDataSetChanged();
            // Posted, so autoRefresh() runs on a later turn of the frame's message loop,
            // after this clear has taken effect.
            refreshFrame.post(new SPGoodsSelectAutoRefreshTask(this));
        }
    }

    /**
     * Shared by the first load, retries and load-more; it reads isRefresh and pageIndex as they
     * stand when the answer arrives.
     */
    private AjaxCallBackWrapper<SPShopGoodsList> requestCallback = new AjaxCallBackWrapper<SPShopGoodsList>(this) {
        @Override
        public void handleData(SPShopGoodsList out) {
            loadMorePending = false;
            SPShopGoodsList resultBean = out;

            refreshFrame.refreshComplete();
            recyclerView.resetState();
            // A null body or an empty flag is a failure: a load-more moves pageIndex back to the
            // last loaded page and shows the footer error, while a fresh load shows the
            // full-screen error.
            if (resultBean == null) {
                if (isRefresh) {
                    pageIndex--;
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                return;
            }

            String returnFlag = resultBean.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                if (isRefresh) {
                    pageIndex--;
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                return;
            }

            // Only a flag of Y, in any case, is success; any other flag shows the error state and
            // the server's message.
            if ("Y".equalsIgnoreCase(returnFlag)) {
                SPShopGoodsListResult commodityList = resultBean.getCommodityList();

                if (commodityList == null) {
                    loadingView.showNoData();
                    return;
                }

                List<SPShopGoodsListBody> productList = commodityList.getProductList();

                // An empty page returns before goodsList changes, so earlier rows stay visible;
                // a load-more only ends paging.
                if (productList == null || productList.size() == 0) {
                    if (isRefresh) {
                        recyclerView.setFooterEnabled(false);
                    } else {
                        loadingView.showNoData();
                    }
                    return;
                }

                loadingView.hideLoading();

                // A missing or non-numeric total keeps the previous totalCount, which is 0 until
                // one parses; a total of 0 gives 0 pages and disables the footer.
                try {
                    String totalCount1 = commodityList.getTotalCount();
                    totalCount = Integer.parseInt(totalCount1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Divides totalCount by the page size, rounded up: with a page size of 20, 41
                // goods give 41 / 20 + 1 = 3 pages and 40 give 2.
                int pageIndexTotal;
                if (totalCount % Integer.parseInt(ActivityRequests.pageSize) != 0) {
                    pageIndexTotal = (totalCount / Integer.parseInt(ActivityRequests.pageSize)) + 1;
                } else {
                    pageIndexTotal = totalCount / Integer.parseInt(ActivityRequests.pageSize);
                }

                // The footer stays on only while pageIndex is below the page count, so the last
                // page ends paging.
                if (pageIndex >= pageIndexTotal) {
                    recyclerView.setFooterEnabled(false);
                } else {
                    recyclerView.setFooterEnabled(true);
                }
                // Fresh loads replace the rows and load-mores append them.
                if (!isRefresh && !goodsList.isEmpty()) {
                    goodsList.clear();
                }
                goodsList.addAll(productList);
                adapter.notifyDataSetChanged();
            } else {
                if (isRefresh) {
                    pageIndex--;
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                showTip(ErrorMessageUtils.getErrorMessage(SPGoodsSelectActivity.this,resultBean.getErrorMsg()));
            }
        }

        @Override
        public void handleError(int errorCode) {
            loadMorePending = false;
            // Overwrites the error text from initData for the rest of this page's life.
            loadingView.setErrorText(getString(R.string.sp_login_error));
            if (isRefresh) {
                pageIndex--;
                recyclerView.showErrorFooter();
            } else {
                loadingView.showError();
            }
            refreshFrame.refreshComplete();
            showTip(getString(R.string.sp_error_txt));
        }
    };

    @Override
    public String getPageTitle() {
        return null;
    }
}
