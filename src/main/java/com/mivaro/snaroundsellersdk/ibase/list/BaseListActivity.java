/*
 * Base screen for a titled list with pull-to-refresh, paged loading at the bottom and a full-page
 * loading view. initData builds the header and wires the views: pull-down, the list footer, and
 * the loading view's reload and retry all end in the subclass's onRefresh or onLoadMore. onCreate
 * then gives the list the subclass's adapter. onNetResult closes every indicator after each
 * request, success or failure, so a subclass override that skips super leaves the refresh header
 * and loading view showing.
 */
package com.mivaro.snaroundsellersdk.ibase.list;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.refresh.PtrHeaderFactory;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.tools.openplatform.tools.DensityUtils;
import com.mivaro.snaroundsellersdk.R;
import com.mivaro.snaroundsellersdk.bean.CommonNetResult;
import com.mivaro.snaroundsellersdk.ibase.net.AbsSnaroundsellerNetActivity;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 有标题栏，顶部下拉刷新，分页加载更多的基础列表页面
 */
public abstract class BaseListActivity extends AbsSnaroundsellerNetActivity implements ListPageCallbacks {
    protected HeaderBar topBar;
    protected PtrClassicFrameLayout refreshLayout;
    protected RecyclerViewMore recyclerView;
    protected OpenplatFormLoadingView loadingView;

    /**
     * @return List page title
     */
    protected abstract String getListTitle();

    /**
     * 是否需要底部加载更多功能
     *
     * @return true，需要加载功能；反之，则不需要。再需要上拉加载的时候使用
     */
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected final int getLayoutId() {
        // Fixed layout; it must hold the ptr_base_list, rv_base_list and base_loading views that
        // initData looks up.
        return R.layout.base_activity_base_list;
    }

    @Override
    protected final void initData() {
        topBar = new HeaderBar(this);
        topBar.setTitle(getListTitle());
        // The back button closes this screen through finishActivity.
        topBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_base_list);
        // The factory's header is cast to View to be shown and to PtrUIHandler to receive
        // pull-state updates, so the header it creates must be both.
        refreshLayout.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler((PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // A pull starts a refresh only when the list content is at its top; otherwise the
                // gesture scrolls the list.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                onRefresh();
            }
        });
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_base_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The footer is always on, while the load-more state follows isLoadMoreEnabled, which
        // subclasses may override to return false.
        recyclerView.setFooterEnabled(true);
        recyclerView.setLoading(isLoadMoreEnabled());
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only adapter position 0 gets a 10dp top gap, converted to pixels, so the list
                // starts below the header while the other items sit flush.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = DensityUtils.dp2px(BaseListActivity.this, 10.0F);
                } else {
                    outRect.top = 0;
                }
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                BaseListActivity.this.onLoadMore();
            }
        });
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.base_loading);
        // Reload and retry both show the loading view again and start a fresh refresh, so a failed
        // first load recovers the same way as a pull.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // recyclerView is assigned in initData, so this line needs initData to have run inside
        // super.onCreate, or the view would still be null.
        recyclerView.setAdapter(getAdapter());
    }

    @Override
    protected void onNetResult(int requestId, CommonNetResult result) {
        loadingView.hideLoading();
        refreshLayout.refreshComplete();
        // resetState is only called when load more is enabled, matching how the list was set up in
        // initData.
        if (isLoadMoreEnabled()) {
            recyclerView.resetState();
        }
    }

    @Override
    public String getPageTitle() {
        return null;
    }
}
