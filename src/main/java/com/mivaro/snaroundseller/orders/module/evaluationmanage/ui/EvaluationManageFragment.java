/*
 * Shows one review type's reviews for the current store as a paged list with pull-to-refresh,
 * load-more and a full-screen loading, error and empty view. newInstance stores the review type in
 * the arguments, and initData reads it back and fires the first request. Every request goes
 * through requestReviews, which sends the shared pageNo and pageSize to ReviewListLoader. Results
 * come back through listCallback, which replaces the list on a fresh load or appends on load-more,
 * recomputes totalPages, toggles the load-more footer and advances pageNo. Retry, reload and
 * pull-to-refresh all reset pageNo to 1 before requesting, while load-more keeps it.
 */
package com.mivaro.snaroundseller.orders.module.evaluationmanage.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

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
import com.mivaro.snaroundseller.orders.module.serviceorder.operation.ServiceOrderHelper;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerFragment;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public final class EvaluationManageFragment extends AbsSnaroundsellerFragment {
    private PtrClassicFrameLayout refreshLayout;
    private OpenplatFormLoadingView loadingView;
    private RecyclerViewMore listView;
    private EvaluationManageAdapter reviewAdapter;
    /**
     * Backing list handed to the adapter in initViews. It is cleared on a fresh load and appended
     * to on load-more, so it holds every page fetched since the last reset.
     */
    private List<EvaluationManageReviewListBody> reviewList = new ArrayList<>();
    private String reviewType;
    /**
     * One-based number of the next page to request. It is set to 1 before each fresh load and
     * advanced only after a successful response, so a failed load-more asks for the same page
     * again.
     */
    int pageNo = 1;
    private int pageSize = 10;
    /**
     * Page count derived from the server's total count; zero until the first success.
     */
    private int totalPages = 0;


    /**
     * 查询接口回调
     */
    private ReviewListLoader.ReviewListCallback listCallback = new ReviewListLoader.ReviewListCallback() {
        // The spinners and the load-more state are stopped first, so they end even when the
        // response is rejected or the fragment has detached.
        @Override
        public void onSuccess(boolean isLoadMore, EvaluationManageListModel evaluationManageListModel) {
            loadingView.hideLoading();
            refreshLayout.refreshComplete();
            listView.resetState();
            try {
                // Stops here once the fragment has no activity, leaving the list and paging state
                // unchanged.
                if (getActivity() == null) {
                    return;
                }
                EvaluationManageListBody body = evaluationManageListModel == null ? null : evaluationManageListModel.getReviewList();
                // A null model, a null body, or a return flag equal to OrderUrls.flagNo counts as
                // a failure. The server's error message, when there is one, becomes a tip and the
                // error view covers the list.
                if (evaluationManageListModel == null || body == null || OrderUrls.flagNo.equals(evaluationManageListModel.getReturnFlag())) {
                    String message = ErrorMessageUtils.getErrorMessage(hostActivity, evaluationManageListModel == null ? null : evaluationManageListModel.getErrorMsg());
                    showTip(message);
                    loadingView.showError();
                    return;
                }
                // Ceiling division: 25 reviews at 10 per page give 2 full pages plus a remainder
                // of 5, so 3 pages; 20 reviews give exactly 2; 0 gives 0.
                int totalCount = body.getTotalCount();
                if (totalCount % pageSize > 0) {
                    totalPages = (totalCount / pageSize) + 1;
                } else {
                    totalPages = totalCount / pageSize;
                }

                List<EvaluationManageReviewListBody> reviewLists = body.getReviewLists();
                // An empty first page shows the empty view, while an empty load-more page leaves
                // the existing rows on screen.
                if (!isLoadMore && (reviewLists == null || reviewLists.isEmpty())) {
                    loadingView.showNoData();
                }
                if (reviewLists != null) {
                    // Fresh loads replace the old rows and load-more appends; a null page list
                    // keeps whatever rows were already there.
                    if (!isLoadMore && reviewList != null && !reviewList.isEmpty()) {
                        reviewList.clear();
                    }
                    EvaluationManageFragment.this.reviewList.addAll(reviewLists);
                }
                // pageNo still names the page just received here. With 3 pages, the footer stays
                // on after pages 1 and 2 and turns off after page 3.
                if (totalPages <= pageNo) {
                    listView.setFooterEnabled(false);
                } else {
                    listView.setFooterEnabled(true);
                }
                // Moves to the next page only now, after the data has been merged.
                pageNo++;
                reviewAdapter.setItems(reviewList);
            } catch (Exception e) {
                if (reviewList != null && !reviewList.isEmpty()) {
                    loadingView.hideLoading();
                    listView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                showTip(R.string.so_network_warn);
            }
        }

        // Keeps rows already shown and only marks the footer as failed; with nothing loaded, the
        // full-screen error view is shown instead. pageNo is left unchanged.
        @Override
        public void onError() {
            if (getActivity() == null){
                return;
            }
            if (reviewList != null && !reviewList.isEmpty()) {
                loadingView.hideLoading();
                listView.showErrorFooter();
            } else {
                loadingView.showError();
            }
            refreshLayout.refreshComplete();
            listView.resetState();
            showTip(R.string.so_network_warn);
        }
    };


    private EvaluationManageAdapter.EvaluationItemListener adapterListener = new EvaluationManageAdapter.EvaluationItemListener() {

    };


    /**
     * 根据不同的状态获取fragment
     *
     * @param reviewType
     * @return 对应状态的fragment
     */
    public static EvaluationManageFragment newInstance(String reviewType) {
        EvaluationManageFragment fragment = new EvaluationManageFragment();
        Bundle extras = new Bundle();
        // The type is stored under ServiceOrderHelper.orderStatusKey, and initData reads it back
        // with the same key, so the two must stay in step.
        extras.putString(ServiceOrderHelper.orderStatusKey, reviewType);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        // Inflated with no parent, so layout params declared on the XML root are not applied here.
        return inflater.inflate(R.layout.so_fragment_evaluation_manage, null);
    }

    /**
     * The request callbacks touch the views and adapter assigned here, so they need this method to
     * have run before any response arrives.
     */
    @Override
    protected void initViews() {
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        loadingView.setLoadingText(getString(R.string.so_service_order_is_loading_data));
        loadingView.setErrorText(getString(R.string.so_service_order_is_loading_fail));
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onRetry() {
                // Retry and reload both restart from page 1 as a fresh load.
                loadingView.showLoading();
                pageNo = 1;
                requestReviews(false);
            }

            @Override
            public void onReload() {
                loadingView.showLoading();
                pageNo = 1;
                requestReviews(false);
            }
        });
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
        listView = (RecyclerViewMore) rootView.findViewById(R.id.rv_service_order_list);
        // The adapter receives the same list object that the callback fills.
        reviewAdapter = new EvaluationManageAdapter(reviewList, adapterListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        listView.setLayoutManager(layoutManager);
        listView.setLoading(true);

        //下拉刷新
        PtrHeaderFactory factory = PtrHeaderFactory.getInstance();
        refreshLayout.setHeaderView((View) factory.createHeader(hostActivity, refreshLayout));
        refreshLayout.addPtrUIHandler((in.srain.cube.views.ptr.PtrUIHandler) factory.createHeader(hostActivity, refreshLayout));
        refreshLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Pull-to-refresh is a fresh load from page 1.
                pageNo = 1;
                requestReviews(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View contentView, View header) {
                // A refresh starts only when the content is scrolled to its top.
                return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, contentView, header);
            }
        });

        // 加载更多
        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more asks for the current pageNo, which the last success has already
                // advanced.
                requestReviews(true);
            }
        });
        listView.setAdapter(reviewAdapter);

    }

    @Override
    protected void initData() {
        // Reads the type stored by newInstance, so the fragment must have been given those
        // arguments.
        reviewType = getArguments().getString(ServiceOrderHelper.orderStatusKey);
        pageNo = 1;
        requestReviews(false);
    }

    /**
     * 请求评价列表数据
     */
    public void requestReviews(boolean isLoadMore) {
        SellerPrefs.getInstance();
        // Every request is scoped to the stored shop code and this fragment's review type. Page
        // values are sent as strings, for example pageSize "10" and pageNo "2".
        String shopCode = SellerPrefs.getStoreCode(hostActivity);
        EvaluationManageListRequestBody body = new EvaluationManageListRequestBody();
        body.setShopId(shopCode);
        body.setReviewType(reviewType);
        body.setPageSize(String.valueOf(pageSize));
        body.setPageNo(String.valueOf(pageNo));
        // isLoadMore is passed through the loader and comes back in onSuccess, which uses it to
        // choose between replacing and appending.
        ReviewListLoader.getInstance().loadReviewList(body, isLoadMore, listCallback);
    }

}
