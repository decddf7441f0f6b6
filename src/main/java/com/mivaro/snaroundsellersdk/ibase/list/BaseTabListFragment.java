/*
 * Fragment form of the refreshable, paged list, used inside tab pages. onCreateView inflates the
 * layout, runs initViews to wire the refresh layout, list and loading view, then initData, and
 * last sets the adapter from getAdapter. Pull-down, load more, and the loading view's reload and
 * retry all lead to the subclass's onRefresh or onLoadMore. onNetResult closes all indicators
 * after each request. Unlike the activity base, load more is always on and every item gets a top
 * gap.
 */
package com.mivaro.snaroundsellersdk.ibase.list;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.refresh.PtrHeaderFactory;
import com.mivaro.snaroundseller.tools.openplatform.tools.DensityUtils;
import com.mivaro.snaroundsellersdk.R;
import com.mivaro.snaroundsellersdk.bean.CommonNetResult;
import com.mivaro.snaroundsellersdk.ibase.net.SnaroundsellerNetFragment;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public abstract class BaseTabListFragment extends SnaroundsellerNetFragment implements ListPageCallbacks {
    protected RecyclerViewMore recyclerView;
    protected OpenplatFormLoadingView loadingView;

    private PtrClassicFrameLayout refreshLayout;
    /**
     * Root of the inflated layout; every view lookup goes through it, so lookups only work after
     * onCreateView has inflated it.
     */
    private View tabListRoot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system attaches the returned view to the
        // container itself.
        tabListRoot = inflater.inflate(R.layout.base_fragment_base_tab_list, container, false);
        // initViews runs before initData, so recyclerView and loadingView are already set when
        // initData runs.
        initViews();
        initData();
        recyclerView.setAdapter(getAdapter());
        return tabListRoot;
    }

    @Override
    protected final void initViews() {
        initRefreshAndList();
        loadingView = (OpenplatFormLoadingView) tabListRoot.findViewById(R.id.base_tab_loading);
        // Reload and retry both bring the loading view back and start a fresh refresh.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onReload() {
                loadingView.showLoading();
                onRefresh();
            }

            @Override
            public void onRetry() {
                loadingView.showLoading();
                onRefresh();
            }
        });
    }

    private RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item, the first included, gets a 10dp top gap; at a density of 2 that is
                // 20 pixels.
                outRect.top = DensityUtils.dp2px(getHostActivity(), 10.0F);
            }
        };
    }

    private void initRefreshAndList() {
        refreshLayout = (PtrClassicFrameLayout) tabListRoot.findViewById(R.id.ptr_base_tab_list);
        // The factory's header is cast both to View for display and to PtrUIHandler for pull-state
        // updates, so it must implement both.
        refreshLayout.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(getHostActivity(), refreshLayout));
        refreshLayout.addPtrUIHandler((PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(getHostActivity(), refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // A refresh starts only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                onRefresh();
            }
        });

        recyclerView = (RecyclerViewMore) tabListRoot.findViewById(R.id.rv_base_tab_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerView.setFooterEnabled(true);
        // Load more is always enabled here, with no override hook as in the activity base.
        recyclerView.setLoading(true);
        recyclerView.addItemDecoration(getItemDecoration());
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                BaseTabListFragment.this.onLoadMore();
            }
        });
    }

    @Override
    protected void onNetResult(int requestId, CommonNetResult result) {
        // Runs for both success and failure, ending the full-page loading, the pull header and the
        // load-more state together.
        loadingView.hideLoading();
        refreshLayout.refreshComplete();
        recyclerView.resetState();
    }

    @Override
    public String getPageTitle() {
        return null;
    }
}
