/*
 * Lists, read-only, the goods whose product codes arrive as a List in the intent extra
 * "productCodeList", fetching their details in slices of pageSize codes. initViews reads the
 * codes, computes pageCount and decides whether all codes go in one request. loadData builds the
 * comma-joined slice for the current pageNo, sets the footer for that slice and sends it with the
 * store code to queryCouponUsage. requestCallback replaces or appends goodsList according to
 * loadingMore and steps pageNo back when a next-page request fails. The adapter is built with its
 * flag false and empty item and click listeners.
 */
package com.mivaro.snaroundseller.module.coupon.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.module.coupon.adapter.SpecifiedGoodsAdapter;
import com.mivaro.snaroundseller.module.coupon.api.CouponApi;
import com.mivaro.snaroundseller.module.coupon.model.SpecifiedGoodsBody;
import com.mivaro.snaroundseller.module.coupon.model.SpecifiedGoodsResult;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import java.util.ArrayList;
import java.util.List;

public class SpecifiedGoodsViewActivity extends AbsSnaroundsellerActivity implements View.OnClickListener {

    private SpecifiedGoodsAdapter adapter;
    private List<SpecifiedGoodsBody> goodsList = new ArrayList<>();
    private OpenplatFormLoadingView loadingView;
    private RecyclerViewMore recyclerView;
    int pageNo = 1;
    private boolean loadingMore;
    /**
     * Number of code slices, computed once in initViews from totalCount and pageSize.
     */
    private int pageCount = 0;
    /**
     * Number of product codes sent in one request.
     */
    private final int pageSize = 10;
    /**
     * True when all codes fit in one request; loadData then sends the whole list and ignores
     * pageNo.
     */
    private boolean allInOnePage;
    /**
     * Starts at pageSize so onLoadMore ignores scrolling until initViews sets the real code count.
     */
    int totalCount = pageSize;
    private List<String> productCodes = new ArrayList<>();

    @Override
    protected final int getLayoutId() {
        return R.layout.app_coupon_activity_specified_goods;
    }

    @Override
    protected final void initData() {
        HeaderBar headerBar = new HeaderBar(this);
        headerBar.setTitle(this.getString(R.string.app_coupon_specified_goods));
        headerBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        loadingView = (OpenplatFormLoadingView) this.findViewById(R.id.loading_view);
        loadingView.hideLoading();
        loadingView.setNoDataText(getString(R.string.app_coupon_goods_no_data));
        loadingView.setErrorText(getString(R.string.app_coupon_goods_data_error));
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onReload() {
                loadingView.showLoading();
                loadData(false);
            }

            @Override
            public void onRetry() {
                loadingView.showLoading();
                loadData(false);
            }
        });

        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_list_goods);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With pageSize or fewer codes everything came in the first request, so load-more
                // does nothing.
                if(totalCount <= pageSize){
                    return;
                }
                pageNo++;
                loadData(true);

            }
        });
    }

    @Override
    protected final void initViews() {
        // Expects a Serializable List of String; when it is missing or empty the no-data state is
        // shown and the method returns before any request is made or adapter created.
        productCodes = (List<String>) getIntent().getSerializableExtra("productCodeList");
        if(productCodes == null || productCodes.size() == 0){
            loadingView.showNoData();
            return;
        }

        totalCount = productCodes.size();
        // Ceiling division of codes into slices: 25 codes give (25 + 9) / 10 = 3 pages, 20 codes
        // give 29 / 10 = 2.
        pageCount = (totalCount + pageSize - 1) / pageSize;
        // One slice turns the footer and load-more off for good; several slices enable them, and
        // loadData then re-sets them per page.
        if(pageSize >= totalCount){
            allInOnePage = true;
            loadData(false);
            recyclerView.setLoading(false);
            recyclerView.setFooterEnabled(false);
        }else{
            allInOnePage = false;
            recyclerView.setLoading(true);
            recyclerView.setFooterEnabled(true);
            loadData(false);
        }

        adapter = new SpecifiedGoodsAdapter(this, goodsList, false, itemListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shared by first-page and next-page requests, so each failure branch checks loadingMore to
     * choose the footer error or the full-page error.
     */
    private AjaxCallBackWrapper<SpecifiedGoodsResult> requestCallback = new AjaxCallBackWrapper<SpecifiedGoodsResult>(this) {
        @Override
        public void handleData(SpecifiedGoodsResult response) {
            dismissLoading();
            recyclerView.resetState();
            if (response == null) {
                if (loadingMore) {
                    pageNo--;
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                return;
            }
            String flag = response.getReturnFlag();
            if (TextUtils.isEmpty(flag)) {
                if (loadingMore) {
                    pageNo--;
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                return;
            }
            // Success needs a "Y" flag (any case) and a non-null product list; anything else falls
            // through to the error branch with the server's message.
            if ("Y".equalsIgnoreCase(flag) && response.getProductCodeList() != null) {
                List<SpecifiedGoodsBody> goodsBodies = response.getProductCodeList();
                if (!loadingMore && (goodsBodies == null || goodsBodies.size() == 0)) {
                    loadingView.showNoData();
                } else {
                    loadingView.hideLoading();
                }

                // A first-page load replaces the list, while a next page is appended; whether more
                // pages remain is decided in loadData, not here.
                if (!loadingMore) {
                    if (goodsList != null && !goodsList.isEmpty()) {
                        goodsList.clear();
                    }
                }
                goodsList.addAll(goodsBodies);
                adapter.notifyDataSetChanged();

                return;
            }
            if (loadingMore) {
                pageNo--;
                recyclerView.showErrorFooter();
            } else {
                loadingView.showError();
            }
            showTip(ErrorMessageUtils.getErrorMessage(SpecifiedGoodsViewActivity.this, response.getErrorMsg()));
        }

        @Override
        public void handleError(int errorCode) {
            dismissLoading();
            loadingView.setErrorText(getString(R.string.app_coupon_goods_data_error));
            if (loadingMore) {
                pageNo--;
                recyclerView.showErrorFooter();
            } else {
                loadingView.showError();
            }
        }
    };

    private void loadData(boolean loadingMore) {
        // Shows a cancelable loading indicator for every request, in addition to the loadingView
        // state for first-page loads.
        showCancelableLoading();
        this.loadingMore = loadingMore;
        if (!loadingMore) {
            pageNo = 1;
            loadingView.showLoading();
        }

        StringBuilder productList = new StringBuilder();
        // The whole code list is joined, with commas only between codes.
        if(allInOnePage){
            for (int i = 0; i < productCodes.size(); i++) {
                productList.append(productCodes.get(i));
                if(productCodes.size() > 1 && i < productCodes.size() -1){
                    productList.append(",");
                }
            }
        }else{
            // Slice bounds for the current page: page 2 covers indexes 10 to 19; with 25 codes,
            // page 3 runs from 20 up to 25.
            int startindex = (pageNo-1)*pageSize;
            int endIndex = startindex + pageSize;
            // the last page also takes all remaining codes
            if(pageNo >= pageCount){
                // On the last slice the footer and load-more are switched off, so onLoadMore is
                // not triggered again.
                recyclerView.setFooterEnabled(false);
                recyclerView.setLoading(false);
                endIndex = totalCount;
            }else{
                recyclerView.setLoading(true);
                recyclerView.setFooterEnabled(true);
            }
            for (int i = startindex; i < endIndex; i++) {
                productList.append(productCodes.get(i));
                // Comma between codes, none after the last one in the slice.
                if(i < endIndex -1){
                    productList.append(",");
                }
            }
        }
        // Sends the joined codes and the store code; the result arrives in requestCallback.
        CouponApi.getInstance().queryCouponUsage(productList.toString(), SellerPrefs.getInstance().getStoreCode(this), requestCallback);
    }

    /**
     * Selection is not tracked on this screen, so check changes are ignored.
     */
    private SpecifiedGoodsAdapter.SpecifiedGoodsSelectListener itemListener = new SpecifiedGoodsAdapter.SpecifiedGoodsSelectListener() {
        @Override
        public void onItemChecked(SpecifiedGoodsBody item, boolean isChecked) {
        }
    };

    @Override
    public final String getPageTitle() {
        return null;
    }

    /**
     * No view in this class registers this listener, so clicks do nothing.
     */
    @Override
    public void onClick(View v) {
    }
}
