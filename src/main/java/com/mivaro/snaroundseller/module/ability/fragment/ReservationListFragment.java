/*
 * Shows a paged reservation list filtered by product ids and a date range, loading pages through
 * AbilityRequests.queryReservationList. First setup, pull-to-refresh, the loading view's reload or
 * retry, and any change in either filter popup all restart at page one; the load-more listener
 * instead advances pageIndex and appends. Every request takes a sequence number, and a response
 * whose number is no longer the latest is dropped, so only the newest request updates the screen.
 * The page index, the isRefresh flag and the filter fields are shared state that the callback
 * reads when the response arrives.
 */
package com.mivaro.snaroundseller.module.ability.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.refresh.PtrHeaderFactory;
import com.mivaro.snaroundseller.goods.module.goodslist.api.GoodsApi;
import com.mivaro.snaroundseller.module.ability.adapter.AppAbilityReservationAdapter;
import com.mivaro.snaroundseller.module.ability.api.AbilityRequests;
import com.mivaro.snaroundseller.module.ability.category.AbilityCategoryPanel;
import com.mivaro.snaroundseller.module.ability.category.DateSelectPopup;
import com.mivaro.snaroundseller.module.ability.model.AppAbilityReservationList;
import com.mivaro.snaroundseller.module.ability.model.AppAbilityReservationListData;
import com.mivaro.snaroundseller.module.ability.model.AppAbilityReservationListResult;
import com.mivaro.snaroundseller.module.ability.ui.AppAbilityListActivity;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerFragment;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 预约列表fragment
 */
public final class ReservationListFragment extends AbsSnaroundsellerFragment implements
        View.OnClickListener, DateSelectPopup.Callback2,
        AbilityCategoryPanel.SelectionListener {

    // 当前page页
    int pageIndex;
    //总共数
    private int totalCount;
    private AppAbilityListActivity activity;
    //数据适配list
    private List<AppAbilityReservationListData> dataList = new ArrayList<AppAbilityReservationListData>();
    //控件
    private RecyclerViewMore recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    private OpenplatFormLoadingView loadingView;
    //adapter
    private AppAbilityReservationAdapter adapter;
    //按钮
    private TextView selectNameView, selectDateView;
    private View selectButton, selectDateButton;

    //筛选级别列表
    private AbilityCategoryPanel filterPopup;
    //筛选日期
    private DateSelectPopup datePopup;

    //请求参数
    private String brandId = "", categoryId = "", storeId = "", regionId = "", userId, startDate = "", endDate = "";
    /**加载更多标识*/
    private Boolean isRefresh;
    // 最新请求序号
    private int requestSeq;

    @Override
    protected View createView(LayoutInflater layoutInflater) {
        // The host is cast here, so the fragment must sit in an AppAbilityListActivity or the cast
        // throws.
        activity = (AppAbilityListActivity) getActivity();
        View rootView = layoutInflater.inflate(R.layout.app_fragment_ability_reservation_list, null);
        return rootView;
    }

    @Override
    protected void initViews() {
        selectDateView = (TextView) rootView.findViewById(R.id.tv_ability_list_select_date);
        selectNameView = (TextView) rootView.findViewById(R.id.tv_ability_list_select_name);
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_list);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
        selectButton = rootView.findViewById(R.id.btn_ability_list_select);
        selectButton.setOnClickListener(this);
        selectDateButton = rootView.findViewById(R.id.btn_ability_list_select_date);
        selectDateButton.setOnClickListener(this);
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        loadingView.setNoDataText(getString(R.string.app_ability_reservation_list_get_empty));
        loadingView.setErrorText(getString(R.string.app_ability_reservation_list_get_empty));
        // Reload and retry both show the loading state and start again from page one with the
        // current filters.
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

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setLoading(true);
        // 下拉刷新
        refreshLayout.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(activity, refreshLayout));
        refreshLayout.addPtrUIHandler((PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(activity, refreshLayout));
        refreshLayout.setPtrHandler(new ReservationListRefreshListener(this));

        // 加载更多
        recyclerView.setOnLoadMoreListener(new ReservationListLoadMoreListener(this));
    }

    @Override
    protected void initData() {
        // The userId sent with every list query is the stored store code, read once here.
        userId = SellerPrefs.getInstance().getStoreCode(activity);
        loadData(false);
        adapter = new AppAbilityReservationAdapter(dataList, activity);
        recyclerView.setAdapter(adapter);

        // 筛选产品
        filterPopup = new AbilityCategoryPanel(rootView, activity, this);
        //筛选日期
        datePopup = new DateSelectPopup(rootView, activity, this);
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    void loadData(boolean isRefresh) {

        this.isRefresh = isRefresh;
        // The page is reset to one unless more rows are being loaded, in which case the listener
        // has already advanced pageIndex. The sequence is bumped before listCallback runs, so the
        // new callback captures the new number.
        requestSeq++;
        // 非加载更多时从第一页开始
        if(!isRefresh){
            pageIndex = 1;
        }
        AbilityRequests.queryReservationList(startDate, endDate, userId, brandId, categoryId,
                storeId, regionId, String.valueOf(pageIndex), listCallback());
    }


    private AjaxCallBackWrapper listCallback() { return new AjaxCallBackWrapper<AppAbilityReservationList>(getHostActivity()) {
        // handleData and handleError drop the response when a newer request has been issued since,
        // for example a filter change while a load-more is still pending.
        private final int seq = requestSeq;

        @Override
        public void handleData(AppAbilityReservationList data) {
            if (seq != requestSeq) {
                return;
            }
            AppAbilityReservationList resultBean = data;
            refreshLayout.refreshComplete();
            recyclerView.resetState();
            // A missing body or an empty returnFlag counts as failure: a failed load-more shows
            // the error footer and keeps the rows already shown, while a failed first page shows
            // the full-screen error.
            if(resultBean==null) {
                if (isRefresh) {
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                return;
            }
            String returnFlag = resultBean.getReturnFlag();
            if(TextUtils.isEmpty(returnFlag)) {
                if (isRefresh) {
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                return;
            }
            // Only a returnFlag of "Y", in any letter case, means success; any other value shows
            // an error and a tip built from the response's error message.
            if("Y".equalsIgnoreCase(returnFlag)) {
                AppAbilityReservationListResult result = resultBean.getSearchSn();

                // A missing or empty page shows the no-data state, also on a load-more, and leaves
                // dataList unchanged.
                if (result == null) {
                    loadingView.showNoData();
                    return;
                }
                List<AppAbilityReservationListData> info = result.getDataList();
                if(info == null || info.size() == 0){
                    loadingView.showNoData();
                    return;
                }
                loadingView.hideLoading();
                // 设置total count
                try {
                    // If the total is missing or not a number, the exception is only logged and
                    // the previous totalCount, initially 0, is used below.
                    String count = result.getTotalCount();
                    totalCount = Integer.parseInt(count);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 判断是否加载到底了
                int totalPage = 0;
                // totalPage is the ceiling of totalCount over the page size, which is held as a
                // string and parsed each time: 25 items with a page size of 10 gives 25 % 10 = 5,
                // so 25 / 10 + 1 = 3 pages.
                if(totalCount%(Integer.parseInt(GoodsApi.pageSize))!=0){
                    totalPage = totalCount/(Integer.parseInt(GoodsApi.pageSize))+1;
                }else{
                    totalPage = totalCount/(Integer.parseInt(GoodsApi.pageSize));
                }
                // The load-more footer stays enabled only while pages remain: on page 3 of 3 it is
                // turned off, and with a totalCount of 0, totalPage is 0, so it is off from page
                // one.
                if(pageIndex>=totalPage){
                    recyclerView.setFooterEnabled(false);
                }else{
                    recyclerView.setFooterEnabled(true);
                }
                // A first-page load replaces the rows, while a load-more appends after the
                // existing ones.
                if(!isRefresh && dataList != null && !dataList.isEmpty()){
                    dataList.clear();
                }
                dataList.addAll(info);
                adapter.notifyDataSetChanged();
            } else {
                if (isRefresh) {
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                showTip(getStringRes(resultBean.getErrorMsg()));
            }
        }

        @Override
        public void handleError(int errorCode) {
            if (seq != requestSeq) {
                return;
            }
            // A request failure replaces the error text set in initViews (the empty-list message)
            // with the login-error message, and later errors keep showing it.
            loadingView.setErrorText(getString(R.string.app_ability_login_error));
            if (isRefresh) {
                recyclerView.showErrorFooter();
            } else {
                loadingView.showError();
            }
            refreshLayout.refreshComplete();
            showTip(getString(R.string.app_ability_error_txt));
        }
    }; }

    @Override
    public void onClick(View view) {

        if (view == selectButton) {
            filterPopup.show();
        } else if (view == selectDateButton) {
            // 显示日期弹窗
            datePopup.show();
        }
    }

    @Override
    public void onDateRangeConfirmed(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        // The label is start and end joined by " ~ ", so confirming with nothing picked shows just
        // " ~ ".
        selectDateView.setText(this.startDate+" ~ "+this.endDate);
        // A new range reloads from page one, so the old range's rows are replaced when that
        // response arrives.
        loadData(false);
    }

    @Override
    public void onSelected(String brandId, String categoryId, String storeId, String regionId, String name) {
        // The product filter keeps the current date range; name only labels the button.
        selectNameView.setText(name);
        this.brandId = brandId;
        this.categoryId = categoryId;
        this.storeId = storeId;
        this.regionId = regionId;
        loadData(false);
    }

}
