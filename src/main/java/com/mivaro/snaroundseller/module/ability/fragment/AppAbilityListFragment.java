/*
 * Shows the store's ability entries as a paged list, with pull-to-refresh, load-more and a filter
 * panel for category, dates and supplier. initViews connects the widgets and three triggers to
 * loadData: retry, pulling down and scrolling to the end. initData reads the store code, sends the
 * first request and attaches an adapter over the shared abilityList. loadData sets the page number
 * and sends a query with the current filters. The callback from loadTask then replaces the list on
 * a refresh or appends to it on a load-more, and decides whether the footer stays enabled. A
 * filter selection or an event of type 2018 starts again from page 1.
 */
package com.mivaro.snaroundseller.module.ability.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.refresh.PtrHeaderFactory;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.goods.module.goodslist.api.GoodsApi;
import com.mivaro.snaroundseller.module.ability.adapter.AppAbilityListAdapter;
import com.mivaro.snaroundseller.module.ability.api.AbilityRequests;
import com.mivaro.snaroundseller.module.ability.category.AbilityCategoryPanel;
import com.mivaro.snaroundseller.module.ability.model.AppAbilityList;
import com.mivaro.snaroundseller.module.ability.model.AppAbilityListData;
import com.mivaro.snaroundseller.module.ability.model.AppAbilityListResult;
import com.mivaro.snaroundseller.module.ability.ui.AppAbilityListActivity;
import com.mivaro.snaroundseller.service.event.BaseEvent;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerFragment;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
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
 * 类描述：列表页
 */
public final class AppAbilityListFragment extends AbsSnaroundsellerFragment implements
        View.OnClickListener, AbilityCategoryPanel.SelectionListener {

    /**
     * 列表view
     */
    private RecyclerViewMore recyclerView;

    /**
     * 列表适配器
     */
    private AppAbilityListAdapter adapter;

    /**
     * 刷新View
     */
    PtrClassicFrameLayout refreshLayout;

    /**
     * loadingView
     */
    private OpenplatFormLoadingView loadingView;

    /**
     * 筛选名称
     */
    private TextView selectedNameView;

    /**
     * 筛选点击
     */
    private View selectView;

    /**
     * 分类选择面板
     */
    private AbilityCategoryPanel presenter;

    /**
     * 数据源
     */
    private List<AppAbilityListData> abilityList = new ArrayList<AppAbilityListData>();

    /**
     * 是否加载更多，false表示下拉刷新
     */
    private Boolean loadMore;

    /**
     * 店铺编码
     */
    private String userCode;

    /**
     * 起始页码
     */
    int pageIndex;

    /**
     * 总条数
     */
    private int totalCount;

    /**
     * 分类筛选条件
     */
    private String categoryCodeFilter = "";

    /**
     * 开始日期Filter
     */
    private String startDateFilter = "";

    /**
     * 结束日期Filter
     */
    private String endDateFilter = "";

    /**
     * 供应商筛选条件
     */
    private String supplierCodeFilter = "";

    /**
     * 实例
     */
    private AppAbilityListActivity activity;

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    protected View createView(LayoutInflater inflater) {

        // The host is cast to AppAbilityListActivity and kept. initViews and initData read this
        // field, so it must be set before they run.
        activity = (AppAbilityListActivity) getActivity();
        return inflater.inflate(R.layout.app_fragment_ability_list, null);
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_list);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
        selectedNameView = (TextView) rootView.findViewById(R.id.tv_ability_list_select_name);
        selectView = rootView.findViewById(R.id.btn_ability_list_select);
        selectView.setOnClickListener(this);
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        // The empty state and the error state start with the same text. handleError later puts a
        // different error text in place.
        loadingView.setNoDataText(getString(R.string.app_ability_list_get_empty));
        loadingView.setErrorText(getString(R.string.app_ability_list_get_empty));
        // 监听重试
        loadingView.setLoadingListener(new LoadingListener() {

            @Override
            public void onRetry() {
                // Retry and reload both show the spinner and start again from page 1 with the
                // current filters.
                loadingView.showLoading();
                loadData(false);
            }

            @Override
            public void onReload() {
                loadingView.showLoading();
                loadData(false);
            }
        });

        // 设置布局管理
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        recyclerView.setLoading(true);
        // 设置下拉刷新
        // 刷新头部View
        refreshLayout.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(activity, refreshLayout));
        refreshLayout.addPtrUIHandler((PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(activity, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View header) {
                // A pull starts a refresh only when the list content is scrolled to its top, so a
                // downward drag in the middle of the list still scrolls it.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull reloads page 1. Both callback paths call refreshComplete, which ends the
                // header state.
                loadData(false);
            }
        });

        // 设置加载更多
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page counter is advanced before the request, and loadData(true) keeps it.
                // For example, after page 1, scrolling to the end requests page 2.
                pageIndex++;
                loadData(true);
            }
        });
    }

    @Override
    protected void initData() {
        // 获取店铺主数据编码
        userCode = SellerPrefs.getInstance().getStoreCode(activity);
        // 获取服务能力数据
        loadData(false);
        // 实例化适配器并且显示在页面上
        adapter = new AppAbilityListAdapter(abilityList, activity);
        // The store code read above is sent with every request. The adapter is created after the
        // first request has been sent, and it wraps the same abilityList that the callback fills.
        recyclerView.setAdapter(adapter);

        // 初始化分类选择面板
        presenter = new AbilityCategoryPanel(rootView, activity, this);
    }

    @Override
    public void onClick(View v) {
        // Only the filter button is registered with this listener, and it opens the category
        // panel.
        if (v.getId() == R.id.btn_ability_list_select) {
            presenter.show();
        }
    }

    public void onSuningEvent(BaseEvent event) {
        // For event type 2018, the rows are cleared at once and a refresh is started through the
        // pull header.
        if (event.type == 2018) {
            // 清空列表数据
            if (!(abilityList == null) && !abilityList.isEmpty()) {
                abilityList.clear();
            }
            // Notifying right after the clear lets the RecyclerView drop its rows before the new
            // page arrives.
            adapter.notifyDataSetChanged();
            // 刷新数据
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    // This is posted to the layout's queue, so it runs on the UI thread after the
                    // current work. It reaches loadData(false) through onRefreshBegin.
                    refreshLayout.autoRefresh();
                }
            });
        }
    }

    /**
     * 加载数据的方法
     */
    private void loadData(boolean loadMore) {
        // The mode is kept in a field; each callback copies it when its request is sent, to choose
        // between a footer error and a full-page error, and between appending and replacing.
        this.loadMore = loadMore;
        if (!loadMore) {
            // A refresh, a retry or a filter change resets to page 1. A load-more leaves the
            // counter as onLoadMore set it.
            pageIndex = 1;
        }
        // All four filters are sent even when empty, as empty strings, together with the page
        // number as text.
        AbilityRequests.queryAbilityList(userCode, categoryCodeFilter, startDateFilter,
                endDateFilter, supplierCodeFilter, String.valueOf(pageIndex), loadTask());
    }

    /**
     * 加载数据的回调
     */
    private AjaxCallBackWrapper loadTask() { final Boolean loadMore = this.loadMore; return new AjaxCallBackWrapper<AppAbilityList>(getHostActivity()) {
        @Override
        public void handleError(int errNo) {
            // The error text is overwritten here. From then on, the full-page error shows this
            // text instead of the empty text set in initViews.
            loadingView.setErrorText(getString(R.string.app_ability_login_error));
            // A failed load-more shows the footer error and keeps the rows already shown. A failed
            // refresh covers the page with the error view.
            if (loadMore) {
                recyclerView.showErrorFooter();
            }
            else {
                loadingView.showError();
            }
            // 下拉刷新出错
            refreshLayout.refreshComplete();
            // A short tip is shown on every error reported here, in addition to the error view.
            showTip(getString(R.string.app_ability_error_txt));
        }

        @Override
        public void handleData(AppAbilityList response) {
            // 停止刷新
            refreshLayout.refreshComplete();
            // The refresh header and the footer are reset first, whatever the response holds.
            recyclerView.resetState();
            // A missing response or a missing return flag counts as failure. Unlike a flag other
            // than Y, it shows no tip.
            if (response == null) {
                if (loadMore) {
                    recyclerView.showErrorFooter();
                }
                else {
                    loadingView.showError();
                }
            }
            else {
                String returnFlag = response.getReturnFlag();
                if (TextUtils.isEmpty(returnFlag)) {
                    if (loadMore) {
                        recyclerView.showErrorFooter();
                    }
                    else {
                        loadingView.showError();
                    }
                }
                else {
                    // 返回成功标示
                    if ("Y".equalsIgnoreCase(returnFlag)) {
                        // Only the flag Y, in either letter case, reaches this branch as success.
                        AppAbilityListResult resultList = response.getAbilityParam();
                        // resultList为空直接返回
                        if (resultList == null) {
                            // Without a result object, the page shows no data and returns without
                            // touching the list, even during a load-more.
                            loadingView.showNoData();
                            return;
                        }
                        List<AppAbilityListData> dataList = resultList.getDataList();
                        if (null == dataList || dataList.size() == 0) {
                            loadingView.showNoData();
                        }
                        else {
                            loadingView.hideLoading();
                            // 设置总条数
                            try {
                                // If the total cannot be parsed, totalCount keeps the value from
                                // an earlier reply, or 0 before the first, and paging uses that
                                // value.
                                String totalCountStr = resultList.getTotalCount();
                                totalCount = Integer.parseInt(totalCountStr);
                            }
                            catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // 计算总页数
                            int totalPage = (totalCount % Integer.parseInt(GoodsApi.pageSize) != 0)
                                    ? totalCount / Integer.parseInt(GoodsApi.pageSize) + 1
                                    : totalCount / Integer.parseInt(GoodsApi.pageSize);
                            // 判定是否是最后一页，若是则隐藏加载更多
                            if (pageIndex >= totalPage) {
                                // totalPage is the total divided by the page size, rounded up.
                                // With a page size of 10, a total of 25 gives 3 pages and 20 gives
                                // 2. Once the current page reaches the last one, the footer is
                                // turned off. A total of 0 gives 0 pages and also turns it off.
                                recyclerView.setFooterEnabled(false);
                            }
                            else {
                                // 为加载更多数据
                                recyclerView.setFooterEnabled(true);
                            }
                            // 清除数据
                            if (!loadMore && abilityList != null && !abilityList.isEmpty()) {
                                // Only a refresh clears the old rows. A load-more keeps them.
                                abilityList.clear();
                            }
                            // The new page is appended to the shared list, and the notify redraws
                            // it through the adapter.
                            abilityList.addAll(dataList);
                            adapter.notifyDataSetChanged();
                        }
                        // Success returns here, so the failure handling below runs only for a flag
                        // other than Y.
                        return;
                    }

                    // 加载失败
                    if (loadMore) {
                        // Any other flag is a failure reported in the response. The error view is
                        // shown, and the message from getErrorMsg becomes a tip through
                        // getStringRes.
                        recyclerView.showErrorFooter();
                    }
                    else {
                        loadingView.showError();
                    }
                    // 提示下错误信息
                    showTip(getStringRes(response.getErrorMsg()));
                }
            }
        }
    }; }

    /**
     * Stores the panel's choice, which then applies to every later request, including load-more,
     * and reloads from page 1. The label shows the given name.
     */
    @Override
    public void onSelected(String thirdCategoryCode, String startDate, String endDate,
            String supplierCode, String name) {
        // 设置筛选名称
        selectedNameView.setText(name);
        // 设置三级分类code
        this.categoryCodeFilter = thirdCategoryCode;
        // 设置开始日期
        this.startDateFilter = startDate;
        // 设置结束日期
        this.endDateFilter = endDate;
        // 设置供应商Code
        this.supplierCodeFilter = supplierCode;
        // 重新查询
        loadData(false);
    }
}
