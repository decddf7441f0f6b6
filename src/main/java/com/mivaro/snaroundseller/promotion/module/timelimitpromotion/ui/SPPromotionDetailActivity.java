/*
 * Shows a promotion's detail and its product list, fetched page by page from FlashSaleApi into
 * productList, which the adapter displays. loadData(false) reloads from page 1 and replaces the
 * list. loadData(true), triggered by scrolling to the end, appends the page already advanced in
 * pageIndex. Pull-to-refresh and the loading view's retry both use the first form. If a pull
 * arrives while an append is in flight, it is deferred through refreshQueued and run when the
 * append answers, and the append's own result is dropped. A failed append steps pageIndex back, so
 * the next load-more asks for the same page.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.snaroundseller.componentwiget.refresh.PtrHeaderFactory;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.promotion.R;
import com.mivaro.snaroundseller.promotion.base.BasePromotionActivity;
import com.mivaro.snaroundseller.promotion.module.enter.api.ActivityRequests;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.adapter.PromotionDetailAdapter;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.api.FlashSaleApi;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotiondetail.SPPromotionDetailResult;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotiondetail.SPPromotionDetailResultList;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SPPromotionDetailActivity extends BasePromotionActivity {

    private RecyclerViewMore productListView;
    private PtrClassicFrameLayout refreshLayout;
    private OpenplatFormLoadingView loadingView;
    private HeaderBar titleBar;
    private String userCode;
    private String activityCode;
    /**
     * Last successful response, also handed to the adapter for the header data.
     */
    private SPPromotionDetailResult promotionDetail = new SPPromotionDetailResult();
    /**
     * Backing list shared with the adapter; it is changed in place and then notifyDataSetChanged
     * is called, and it is never reassigned.
     */
    private final List<SPPromotionDetailResultList> productList = new ArrayList<>();
    private PromotionDetailAdapter productAdapter;
    /**
     * True when the request in flight is an append; the callbacks use it to choose between footer
     * errors and full-page errors.
     */
    private Boolean isRefresh;
    /**
     * Set only while an append request is outstanding, and cleared first in both callbacks.
     */
    private boolean loadMorePending;
    /**
     * Set when a pull-to-refresh is deferred behind a pending append.
     */
    private boolean refreshQueued;
    /**
     * Total product count from the latest response; it keeps its old value if parsing fails.
     */
    private int totalCount;

    @Override
    protected int getLayoutId() {
        return R.layout.sp_activity_detail_promotion;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    protected void initData() {
        titleBar = new HeaderBar(this);
        titleBar.setTitle(getString(R.string.sp_promotion_detail));
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        productListView = (RecyclerViewMore) findViewById(R.id.rl_list);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.list_view_frame);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoDataText(getString(R.string.sp_page_no_message));
        loadingView.setErrorText(getString(R.string.sp_page_error_message));
        // Retry and reload both show the spinner and start over from page 1.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onRetry() {
                loadingView.showLoading();
                SPPromotionDetailActivity.this.loadData(false);
            }

            @Override
            public void onReload() {
                loadingView.showLoading();
                SPPromotionDetailActivity.this.loadData(false);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        productAdapter = new PromotionDetailAdapter(SPPromotionDetailActivity.this, productList);

        productListView.setFooterEnabled(true);
        productListView.setNestedScrollingEnabled(false);
        productListView.setLayoutManager(layoutManager);//设置列表的显示类型
        productListView.setLoading(true);

        refreshLayout.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(SPPromotionDetailActivity.this, refreshLayout));
        refreshLayout.addPtrUIHandler((PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(SPPromotionDetailActivity.this, refreshLayout));
        //刷新视图处理
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A refresh started now would reset pageIndex while the append's answer is still
                // due, so it is only queued and the callback runs it.
                if (loadMorePending) {
                    refreshQueued = true;
                    return;
                }
                loadData(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // Allows the pull only when the list cannot scroll further up, using the library's
                // default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
            }
        });

        //监听列表加载
        productListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageIndex is advanced before the request, and the failure paths step it back.
                pageIndex++;
                loadData(true);
            }
        });

        productListView.setAdapter(productAdapter);
    }


    @Override
    protected void initViews() {
        SellerPrefs.getInstance();
        userCode = SellerPrefs.getStoreCode(this);
        activityCode = getIntent().getStringExtra("activityCode");
        loadData(false);
    }

    /**
     * 1-based number of the last requested page.
     */
    int pageIndex;

    //加载数据
    private void loadData(Boolean isRefresh) {
        // Recorded for the callback, because the response arrives later and does not say which
        // kind of load it answers.
        this.isRefresh = isRefresh;
        loadMorePending = isRefresh;
        if (!isRefresh) {
            // A full load always starts from page 1; an append uses the index that onLoadMore has
            // already advanced.
            pageIndex = 1;
        }
        FlashSaleApi.getInstance(this);
        FlashSaleApi.getFlashSaleDetail(
                userCode,
                activityCode,
                String.valueOf(pageIndex),
                detailCallback);
    }

    private AjaxCallBackWrapper<SPPromotionDetailResult> detailCallback = new AjaxCallBackWrapper<SPPromotionDetailResult>(this) {
        @Override
        public void handleData(SPPromotionDetailResult response) {
            loadMorePending = false;
            // A queued refresh takes priority: this response is discarded without touching the
            // list and a page-1 load starts, and refreshComplete is called when that load answers.
            if (refreshQueued) {
                refreshQueued = false;
                loadData(false);
                return;
            }
            SPPromotionDetailResult detail = response;               //请求到的数据给实体类
            refreshLayout.refreshComplete();//结束刷新
            productListView.resetState();
            // A null body, an empty flag and a flag other than "Y" fail the same way: appends step
            // back and show the footer error, full loads show the error page.
            if (detail == null) {
                if (isRefresh) {
                    pageIndex--;
                    productListView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                return;
            }
            String flag = detail.getReturnFlag();
            if (TextUtils.isEmpty(flag)) {
                if (isRefresh) {
                    pageIndex--;
                    productListView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                return;
            }
            if ("Y".equalsIgnoreCase(flag)) {
                loadingView.hideLoading();
                promotionDetail = detail;
                productAdapter.setDetail(promotionDetail);

                List<SPPromotionDetailResultList> newList = promotionDetail.getProductList();
                // An empty first page shows the empty view; an empty appended page ends loading
                // more. Either leaves the current list untouched.
                if (newList == null || newList.size() == 0) {
                    if (isRefresh) {
                        productListView.setFooterEnabled(false);
                    } else {
                        loadingView.showNoData();
                    }
                    return;
                }
                loadingView.hideLoading();
                // If the total cannot be parsed, totalCount keeps its earlier value, which is 0 on
                // a first load, and with 0 the check below marks the page as the last one.
                try {
                    String total = promotionDetail.getTotalCount();
                    totalCount = Integer.parseInt(total);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                boolean isLastPage;
                // Ceiling division: with a page size of 10 and 25 products the remainder is 5, so
                // the last page is 25 / 10 + 1 = 3; with 20 products it is 20 / 10 = 2.
                if (totalCount % Integer.parseInt(ActivityRequests.pageSize) != 0) {
                    isLastPage = pageIndex >= totalCount / Integer.parseInt(ActivityRequests.pageSize) + 1;
                } else {
                    isLastPage = pageIndex >= totalCount / Integer.parseInt(ActivityRequests.pageSize);
                }

                //page大于最后一页则不再加载
                if (isLastPage) {
                    productListView.setFooterEnabled(false);
                } else {
                    productListView.setFooterEnabled(true);
                }

                // A full load replaces the list; an append adds the new page after the existing
                // rows.
                if (!isRefresh && !productList.isEmpty()) {
                    productList.clear();
                }
                productList.addAll(newList);
                productAdapter.notifyDataSetChanged();

            } else {
                if (isRefresh) {
                    pageIndex--;
                    productListView.showErrorFooter();
                } else {
                    loadingView.showError();
                }

                // The server message is mapped for display after the error state has been set.
                String errorTip = ErrorMessageUtils.getErrorMessage(SPPromotionDetailActivity.this, detail.getErrorMsg());
                showTip(errorTip);

            }
        }

        @Override
        public void handleError(int errorNo) {
            loadMorePending = false;
            if (refreshQueued) {
                refreshQueued = false;
                loadData(false);
                return;
            }
            // Replaces the error view's text for this and later error displays, unlike the
            // response-level failures in handleData.
            loadingView.setErrorText(getString(R.string.sp_login_error));
            if (isRefresh) {
                pageIndex--;
                productListView.showErrorFooter();
            } else {
                loadingView.showError();
            }
            // Ends the pull animation here too, so a failed refresh does not leave the header
            // spinning.
            refreshLayout.refreshComplete();
            showTip(getString(R.string.sp_error_txt));
        }
    };
}
