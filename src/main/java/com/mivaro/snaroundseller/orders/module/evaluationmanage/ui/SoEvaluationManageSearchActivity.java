/*
 * Searches a shop's reviews by order number and shows them in a list with pull-to-refresh and
 * load-more. The search key, the clear button, the loading view's retry and reload, and pull-down
 * refresh each set pageNo to 1 and call loadReviews(false); reaching the end of the list calls
 * loadReviews(true). loadReviews builds a request from the store code, the order number and the
 * paging state, then sends it through ReviewListLoader. resultCallback then replaces or appends to
 * reviewList, works out the page count and advances pageNo. A load-more relies on the preceding
 * fresh load having set pageNo and lastOrderId.
 */
package com.mivaro.snaroundseller.orders.module.evaluationmanage.ui;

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
import com.mivaro.snaroundseller.componentwiget.refresh.PtrHeaderFactory;
import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.evaluationmanage.adapter.EvaluationManageAdapter;
import com.mivaro.snaroundseller.orders.module.evaluationmanage.model.evaluationmanagetable.EvaluationManageListBody;
import com.mivaro.snaroundseller.orders.module.evaluationmanage.model.evaluationmanagetable.EvaluationManageListModel;
import com.mivaro.snaroundseller.orders.module.evaluationmanage.model.evaluationmanagetable.EvaluationManageListRequestBody;
import com.mivaro.snaroundseller.orders.module.evaluationmanage.model.evaluationmanagetable.EvaluationManageReviewListBody;
import com.mivaro.snaroundseller.orders.module.evaluationmanage.request.ReviewListLoader;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价管理订单搜索页面
 */
public class SoEvaluationManageSearchActivity extends AbsSnaroundsellerActivity {

    EditText searchInput;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore listView;
    private EvaluationManageAdapter adapter;

    OpenplatFormLoadingView loadingView;
    /**
     * The single list of rows shown on screen; fresh loads clear it and load-more appends to it,
     * and the same instance is handed to the adapter.
     */
    private List<EvaluationManageReviewListBody> reviewList = new ArrayList<>();

    //当前页面
    int pageNo = 1;
    // Order number used by the last fresh load; load-more keeps using it.
    private String lastOrderId = "";
    //每页显示多少条item
    private int pageSize = 10;
    //总页数
    private int totalPages = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.so_activity_evaluation_search;
    }

    @Override
    protected void initViews() {
        loadingView.hideLoading();
    }

    @Override
    protected void initData() {
        searchInput = (EditText) findViewById(R.id.ed_order_search);
        final ImageView deleteImage = (ImageView) findViewById(R.id.iv_order_search_delete);
        TextView tvCancel = (TextView) findViewById(R.id.tv_order_search_cancel);
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also reloads page one, so an empty search box lists reviews
                // with no order filter.
                searchInput.setText("");
                loadingView.showLoading();
                pageNo = 1;
                loadReviews(false);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchTxt = s.toString();
                // The clear icon is hidden, not removed, while the box is empty, so the layout
                // does not shift as text is typed.
                deleteImage.setVisibility(TextUtils.isEmpty(searchTxt) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query; returning false leaves the
                // event to the default handling as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadingView.showLoading();
                    pageNo = 1;
                    loadReviews(false);
                }
                return false;
            }
        });

        //加载数据异常状态页面管理
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setLoadingText(getString(R.string.so_service_order_is_loading_data));
        loadingView.setErrorText(getString(R.string.so_service_order_is_loading_fail));
        // Retry and reload behave the same here: both restart from page one.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onRetry() {
                loadingView.showLoading();
                pageNo = 1;
                loadReviews(false);
            }

            @Override
            public void onReload() {
                loadingView.showLoading();
                pageNo = 1;
                loadReviews(false);
            }
        });

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_search_refresh);
        listView = (RecyclerViewMore) findViewById(R.id.rv_order_search);
        adapter = new EvaluationManageAdapter(reviewList, adapterListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        // The list starts in its loading state before any request has been made.
        listView.setLoading(true);

        //下拉刷新头部
        refreshLayout.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(this, refreshLayout));
        // A second header instance is created to receive pull-progress callbacks; it is not the
        // view that was set as the header.
        refreshLayout.addPtrUIHandler((PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                pageNo = 1;
                loadReviews(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View header) {
                // Pull-down is allowed only when the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, header);
            }
        });

        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 加载更多评价
                loadReviews(true);
            }
        });

        // Set last, after the refresh and load-more listeners are attached.
        listView.setAdapter(adapter);
    }

    /**
     * The order number is read from the input on a fresh load; load-more reuses that order number.
     */
    public void loadReviews(boolean loadMore) {

        //卖家编号
        String shopId = SellerPrefs.getInstance().getStoreCode(this);
        //b2c订单号码
        String b2cOrderId = loadMore ? lastOrderId : searchInput.getText().toString();
        // Remembering the order number means text typed after a search does not change the pages
        // that load-more fetches; only a fresh load picks up new input.
        lastOrderId = b2cOrderId;

        EvaluationManageListRequestBody body = new EvaluationManageListRequestBody();
        body.setShopId(shopId);
        body.setB2cOrderId(b2cOrderId);
        body.setPageSize(String.valueOf(pageSize));
        body.setPageNo(String.valueOf(pageNo));
        // The review type is a fixed string, not taken from any tab, so search results are not
        // narrowed by review type.
        body.setReviewType("4");
        ReviewListLoader.getInstance().loadReviewList(body, loadMore, resultCallback);
    }

    private ReviewListLoader.ReviewListCallback resultCallback = new ReviewListLoader.ReviewListCallback() {

        @Override
        public void onSuccess(boolean loadMore, EvaluationManageListModel result) {

            // The loading view, refresh header and list footer are all reset first, so every path
            // below starts from a settled UI.
            loadingView.hideLoading();
            refreshLayout.refreshComplete();
            listView.resetState();
            try {
                EvaluationManageListBody reviewListBody = result.getReviewList();

                if (result == null || reviewListBody == null ||
                        OrderUrls.flagNo.equals(result.getReturnFlag())) {
                    String errorMsg = ErrorMessageUtils.getErrorMessage(SoEvaluationManageSearchActivity.this, result.getErrorMsg());
                    showTip(errorMsg);
                    loadingView.showError();
                    return;
                }

                // The page count rounds up: with pageSize 10, a totalCount of 25 gives 25 / 10 + 1
                // = 3 pages, while 20 gives exactly 2.
                int totalCount = reviewListBody.getTotalCount();
                if (totalCount % pageSize > 0) {
                    totalPages = totalCount / pageSize + 1;
                } else {
                    totalPages = totalCount / pageSize;
                }

                List<EvaluationManageReviewListBody> orders = reviewListBody.getReviewLists();
                //对空数据的处理
                if (!loadMore && (orders == null || orders.isEmpty())) {
                    loadingView.showNoData();
                }
                if (orders != null) {
                    // A fresh load replaces the rows and a load-more appends to them; when orders
                    // is null, the existing rows are kept unchanged.
                    if (!loadMore) {
                        if (reviewList != null && !reviewList.isEmpty()) {
                            reviewList.clear();
                        }
                    }
                    reviewList.addAll(orders);
                }

                //控制上拉加载更多
                if (totalPages <= pageNo) {
                    listView.setFooterEnabled(false);
                } else {
                    listView.setFooterEnabled(true);
                }
                // pageNo advances only after a successful response, so the next load-more requests
                // the following page; fresh loads reset it to 1 before sending.
                pageNo++;
                adapter.setItems(reviewList);
            } catch (Exception e) {
                // Any exception while handling the response is treated like a network failure:
                // rows already shown stay visible with an error footer, otherwise the full error
                // view appears.
                if (reviewList != null && !reviewList.isEmpty()) {
                    loadingView.hideLoading();
                    listView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                showTip(R.string.so_network_warn);
            }
        }

        @Override
        public void onError() {
            // On a failure the rows already shown are kept, so a failed load-more only marks the
            // footer, while a failure with nothing on screen shows the full error view.
            if (reviewList != null && !reviewList.isEmpty()) {
                loadingView.hideLoading();
                listView.showErrorFooter();
            } else {
                loadingView.showError();
            }
            // The refresh header and footer are released here as well, otherwise a failed pull or
            // load-more would keep spinning.
            refreshLayout.refreshComplete();
            listView.resetState();
            showTip(R.string.so_network_warn);
        }
    };

    private EvaluationManageAdapter.EvaluationItemListener adapterListener = new EvaluationManageAdapter.EvaluationItemListener() {
    };

    @Override
    public String getPageTitle() {
        return null;
    }
}
