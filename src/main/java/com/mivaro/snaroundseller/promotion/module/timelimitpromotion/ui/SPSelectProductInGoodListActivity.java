/*
 * Lists the store's goods page by page so the user can pick one for a time-limited promotion.
 * initViews reads the promotion request from the intent and starts the first load. initData wires
 * the loading view, pull-to-refresh and load-more so that each of them calls loadData, and every
 * request reports to the single searchCallback. The fields currentPage, isLoadMore and
 * loadMorePending are shared between these paths and the callback, which uses them to decide
 * whether a result replaces the list, appends to it, or rolls the page number back. Tapping a
 * product either shows a notice for a repeat pick or opens the discount page with the product and
 * the request.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.refresh.PtrHeaderFactory;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.promotion.R;
import com.mivaro.snaroundseller.promotion.base.BasePromotionActivity;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.adapter.ProductSelectAdapter;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.api.PromotionManagementApi;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.holder.ValueHolder;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.createpromotion.CreatePromotionProductDiscountBody;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.createpromotion.CreatePromotionRequestBody;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.productquery.SpecifiedGoodsBody;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.productquery.SpecifiedSearchGoodsResult;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SPSelectProductInGoodListActivity extends BasePromotionActivity {
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore recyclerView;
    private ProductSelectAdapter adapter;
    private List<SpecifiedGoodsBody> goodsList = new ArrayList<>();
    /**
     * Page number sent with each query, starting at 1. Load-more increments it before the request,
     * and each failed load-more decrements it back, so the next attempt asks for the same page
     * again.
     */
    int currentPage = 1;
    private int pageSize = 10;
    private int totalRecords = 0;
    /**
     * Mode of the latest request, stored by loadData. searchCallback reads it to choose between a
     * footer error and a full-page error, and between appending results and replacing them.
     */
    private boolean isLoadMore;
    /**
     * Set when a load-more request starts and cleared when its callback runs. checkCanDoRefresh
     * refuses a pull-to-refresh while it is set, so a refresh and a load-more never run at the
     * same time.
     */
    private boolean loadMorePending;
    private OpenplatFormLoadingView loadingView;

    private CreatePromotionRequestBody requestBody;
    /**
     * Products already in the promotion. initViews replaces this with the request's product list,
     * which may be null, and only isProductSelected reads it.
     */
    private ArrayList<CreatePromotionProductDiscountBody> selectedProducts = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.sp_activity_select_product_in_good_list;
    }

    @Override
    protected void initData() {
        HeaderBar headerBar = new HeaderBar(this);
        headerBar.setTitle(R.string.sp_select_product_in_goodlist_activity_title);
        headerBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoDataText(getString(R.string.sp_page_no_message));
        loadingView.setErrorText(getString(R.string.sp_page_error_message));
        // Both reload and retry restart from page 1 and show the full-page loading view.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onReload() {
                loadingView.showLoading();
                currentPage = 1;
                loadData(false);
            }

            @Override
            public void onRetry() {
                loadingView.showLoading();
                currentPage = 1;
                loadData(false);
            }
        });

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.list_view_frame);
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_promotion_order_list);
        adapter = new ProductSelectAdapter(goodsList, itemClickListener);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoading(true);

        refreshLayout.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler((in.srain.cube.views.ptr.PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                currentPage = 1;
                loadData(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View header) {
                // A pull is allowed only when no load-more is in flight and the list is scrolled
                // to its top.
                return !loadMorePending && PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, header);
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page advances before the request so that loadData sends the next page;
                // searchCallback undoes the step if the request fails.
                currentPage++;
                loadMorePending = true;
                loadData(true);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initViews() {
        // loadData uses loadingView and recyclerView, which initData assigns, so initData has to
        // have run before this method.
        requestBody = (CreatePromotionRequestBody) getIntent().getSerializableExtra("requestBody");
        selectedProducts = requestBody.getProductList();
        currentPage = 1;
        loadData(false);
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    /**
     * Takes the ValueHolder type that the discount page posts on the event bus once a product is
     * set, and closes this list when called.
     */
    public void onSuningEvent(ValueHolder holder) {
        // 结束此页面
        finishActivity();
    }

    /**
     * A first-page load forces the page back to 1 and shows the full-page loading view, even when
     * the caller already reset the page. A load-more leaves the current rows and page in place.
     */
    public void loadData(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        if (!isLoadMore) {
            currentPage = 1;
            loadingView.showLoading();
            recyclerView.setVisibility(View.VISIBLE);
        }

        PromotionManagementApi.getInstance().querySubPromotions(currentPage + "", SellerPrefs.getInstance().getStoreCode(this), searchCallback);
    }

    /**
     * Shared by every request. It first clears the pending flag and all loading indicators, then
     * sorts the response. Null data, an empty return flag, flag "Y" with a null list, and any
     * other flag all take the same failure path; the last two also show the server's error
     * message.
     */
    private AjaxCallBackWrapper<SpecifiedSearchGoodsResult> searchCallback = new AjaxCallBackWrapper<SpecifiedSearchGoodsResult>(this) {
        @Override
        public void handleData(SpecifiedSearchGoodsResult data) {
            loadMorePending = false;
            dismissLoading();
            loadingView.hideLoading();;
            refreshLayout.refreshComplete();
            recyclerView.resetState();

            // Failure path: on load-more the page number is rolled back and the footer shows an
            // error while the loaded rows stay. On a first-page load the whole page shows the
            // error view.
            if (data == null) {
                if (isLoadMore) {
                    currentPage--;
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                refreshLayout.refreshComplete();
                recyclerView.resetState();
                showTip(R.string.sp_login_error);
                return;
            }

            String returnFlag = data.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                if (isLoadMore) {
                    currentPage--;
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                refreshLayout.refreshComplete();
                recyclerView.resetState();
                showTip(R.string.sp_login_error);
                return;
            }

            // The flag is compared case-insensitively, so "y" also counts as success.
            if ("Y".equalsIgnoreCase(returnFlag)) {
                if (data.getResultList() == null) {
                    if (isLoadMore) {
                        currentPage--;
                        recyclerView.showErrorFooter();
                    } else {
                        loadingView.showError();
                    }
                    refreshLayout.refreshComplete();
                    recyclerView.resetState();
                    showTip(R.string.sp_login_error);
                    showTip(ErrorMessageUtils.getErrorMessage(SPSelectProductInGoodListActivity.this, data.getErrorMsg()));
                    return;
                }

                List<SpecifiedGoodsBody> detailList = data.getResultList();

                // detailList is non-null here because it was checked above. An empty first page
                // shows the no-data view; an empty load-more page only ends paging.
                if (detailList == null || detailList.size() == 0) {
                    if (isLoadMore) {
                        recyclerView.setFooterEnabled(false);
                        return;
                    }
                    loadingView.showNoData();
                } else {
                    loadingView.hideLoading();
                }

                /**
                 * 加载更多按钮是否可用
                 */
                totalRecords = Integer.parseInt(data.getTotalRecords());
                // The page count is the ceiling of totalRecords over pageSize. For example, 25
                // records give 25 / 10 + 1 = 3 pages, 20 give exactly 2, and 0 give 0. The footer
                // is disabled once currentPage reaches that count, so with 0 records page 1
                // already turns it off.
                int totalPages = 1;
                if (totalRecords % pageSize != 0) {
                    totalPages = totalRecords / pageSize + 1;
                } else {
                    totalPages = totalRecords / pageSize;
                }
                if (currentPage >= totalPages) {
                    recyclerView.setFooterEnabled(false);
                } else {
                    recyclerView.setFooterEnabled(true);
                }

                // A first-page result replaces the list and a load-more result is appended. Either
                // way the adapter receives the same list instance.
                if (!isLoadMore) {
                    if (goodsList != null && !goodsList.isEmpty()) {
                        goodsList.clear();
                    }
                }
                goodsList.addAll(detailList);
                adapter.setProducts(goodsList);
            } else {
                if (isLoadMore) {
                    currentPage--;
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                refreshLayout.refreshComplete();
                recyclerView.resetState();
                showTip(R.string.sp_login_error);
                showTip(ErrorMessageUtils.getErrorMessage(SPSelectProductInGoodListActivity.this, data.getErrorMsg()));
            }
        }

        @Override
        public void handleError(int errorType) {
            // Request errors follow the same rollback as the data failures. On load-more the page
            // number returns to the last loaded page; otherwise the full-page error view appears.
            loadMorePending = false;
            dismissLoading();
            if (isLoadMore) {
                currentPage--;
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
     * A product that is already chosen gets a notice dialog whose two button handlers do nothing.
     * Otherwise the product and the request body go to the discount page under the keys "goodInfo"
     * and "requestBody", which that page reads back.
     */
    private ProductSelectAdapter.OnProductSelectListener itemClickListener = new ProductSelectAdapter.OnProductSelectListener() {
        @Override
        public void onProductSelected(SpecifiedGoodsBody goodsInfo) {
            if (isProductSelected(goodsInfo)) {
                showDialog(getString(R.string.sp_good_has_selected), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("goodInfo", goodsInfo);
                bundle.putSerializable("requestBody", requestBody);
                startPage(SPSetProductDiscountPriceActivity.class, bundle);
            }
        }
    };

    /**
     * Returns true only when the request's product list holds an entry with the same product code.
     * A null or empty list, or operation type "2", yields false.
     */
    public boolean isProductSelected(SpecifiedGoodsBody body) {
        // 修改活动中可以重复设置同一个商品的活动
        if ("2".equals(requestBody.getOperationType())) {
            return false;
        }
        if (selectedProducts == null || selectedProducts.isEmpty()) {
            return false;
        }

        for (CreatePromotionProductDiscountBody selectedProduct : selectedProducts) {
            if (selectedProduct.getProductCode().equals(body.getProductCode())) {
                return true;
            }
        }
        return false;
    }
}
