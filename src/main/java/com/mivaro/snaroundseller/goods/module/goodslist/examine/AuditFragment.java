/*
 * A fragment showing the paged audit records of one store for a single audit status, with
 * pull-to-refresh, scroll-to-load-more and a loading view for the loading, empty and error states.
 * loadAudits sets the mode flag and page number and sends the query. queryCallback then replaces
 * or extends the items list that the adapter shares, and it moves the footer and loading view
 * according to the response. Taps on a row open a detail or edit web page built from the record
 * and the device id. A refresh event clears the list and starts the pull-to-refresh path again.
 * initData depends on the context and views that initViews sets up.
 */
package com.mivaro.snaroundseller.goods.module.goodslist.examine;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.mivaro.snaroundseller.componentwiget.refresh.PtrHeaderFactory;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.goods.R;
import com.mivaro.snaroundseller.goods.base.GoodsUrls;
import com.mivaro.snaroundseller.goods.common.GoodsService;
import com.mivaro.snaroundseller.goods.module.create.ui.SelectCategoryWebViewActivity;
import com.mivaro.snaroundseller.goods.module.goodslist.adapter.ExamineAdapter;
import com.mivaro.snaroundseller.goods.module.goodslist.api.GoodsApi;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgAudit;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgAuditBody;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgAuditResult;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.DeviceIdHelper;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerFragment;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public final class AuditFragment extends AbsSnaroundsellerFragment {
    private RecyclerViewMore recyclerView;
    /**
     * Bundle key under which newInstance stores the status text and initData reads it back.
     */
    private static final String BUNDLE_CONTENT = "";
    private ExamineAdapter adapter;
    /**
     * Shared with the adapter; the callback clears it for a first page and appends to it for later
     * pages.
     */
    List<SasgAuditBody> items = new ArrayList<>();
    private Context context;
    private PtrClassicFrameLayout refreshLayout;
    private OpenplatFormLoadingView loadingView;
    private String auditType = "";
    /**
     * 审核状态
     */
    String auditStatus;
    /**
     * Store code read from seller preferences in initData.
     */
    String shopCode;
    /**
     * 页码
     */
    int pageNo;
    /**
     * Last successfully parsed total from the server; a failed parse leaves the earlier value in
     * place.
     */
    private int totalCount;
    /**
     * Despite the name, true means the pending request is a load-more page and false means a first
     * or refreshed page.
     */
    private Boolean isRefresh;


    /**
     * The given text is what the fragment uses as its audit status.
     */
    public static AuditFragment newInstance(String text) {
        AuditFragment fragment = new AuditFragment();
        Bundle args = new Bundle();
        args.putString(BUNDLE_CONTENT, text);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 创建view
     */
    @Override
    protected View createView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.sasg_fragment_examine, null);
    }

    @Override
    protected void initViews() {
        // The host activity serves as context for the adapter, layout manager and header.
        context = getActivity();
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_list);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);


        // The same text is shown for an empty list and for an error until handleError replaces it.
        loadingView.setNoDataText(getString(R.string.sasg_no_data_error));
        loadingView.setErrorText(getString(R.string.sasg_no_data_error));
        // Reload and retry both show the spinner and fetch page 1 again.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onReload() {
                loadingView.showLoading();
                loadAudits(false);
            }

            @Override
            public void onRetry() {
                loadingView.showLoading();
                loadAudits(false);
            }
        });
    }

    /**
     * 初始化页面数据
     */
    @Override
    protected void initData() {
        SellerPrefs.getInstance();
        shopCode = SellerPrefs.getStoreCode(context);
        Bundle arguments = getArguments();
        // Arguments are assumed present; the status decides which records are queried and is also
        // passed to the adapter and into the page URLs.
        auditStatus = arguments.getString(BUNDLE_CONTENT);
        //加载loading
        loadingView.showLoading();
        //加载数据
        loadAudits(false);

        // The adapter receives the same items list object, so the callback's edits show after
        // notifyDataSetChanged.
        adapter = new ExamineAdapter(context, items, auditStatus);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setLoading(true);
        refreshLayout.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler((PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(context, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View frame, View header) {
                // Pulling is allowed only when the list content cannot scroll further up.
                return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, frame, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                //下拉刷新
                loadAudits(false);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request; every failure path lowers it again so the
                // next attempt asks for the same page.
                pageNo += 1;
                loadAudits(true);
            }
        });

        adapter.setOnExamineActionListener(new ExamineAdapter.OnExamineActionListener() {
            @Override
            public void onItemClick(int position) {
                // 跳转商品详情页
                try {
                    // The position indexes the shared items list; an out-of-range value, such as
                    // NO_POSITION, throws and is only printed.
                    SasgAuditBody sasgAuditBody = items.get(position);
                    if (sasgAuditBody == null) {
                        return;
                    }
                    String classifyCode = sasgAuditBody.getCategorySign();
                    String productType_categoryCode = sasgAuditBody.getCategoryCode();
                    String applyCode = sasgAuditBody.getApplyCode();
                    String troopSnCode = DeviceIdHelper.getDeviceId(getActivity());
                    // Same '#' to '-' conversion used for uniqueCode in GoodsApi.updateShelves.
                    troopSnCode = !TextUtils.isEmpty(troopSnCode) ? troopSnCode.replace("#", "-") : troopSnCode;
                    // String.format fills placeholders in order, so the base detail URL's own
                    // placeholders take category code, category sign, shop code and device id, and
                    // the two appended ones take apply code and audit status.
                    String url = GoodsUrls.productDetailUrl + "&applyCode=%s&auditStatus=%s";
                    Bundle bundle = new Bundle();
                    bundle.putString("title", getString(R.string.sasg_goods_detail_page));
                    bundle.putString("url", String.format(url, productType_categoryCode, classifyCode, shopCode, troopSnCode, applyCode, auditStatus));
                    startPage(SelectCategoryWebViewActivity.class, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onUpdateClick(int position) {
                // 跳转商品编辑页
                try {
                    SasgAuditBody sasgAuditBody = items.get(position);
                    if (sasgAuditBody == null) {
                        return;
                    }
                    String classifyCode = sasgAuditBody.getCategorySign();
                    String productType_categoryCode = sasgAuditBody.getCategoryCode();
                    String applyCode = sasgAuditBody.getApplyCode();
                    String troopSnCode = DeviceIdHelper.getDeviceId(getActivity());
                    troopSnCode = !TextUtils.isEmpty(troopSnCode) ? troopSnCode.replace("#", "-") : troopSnCode;
                    // Same argument order as the detail page, applied to the edit URL base.
                    String url = GoodsUrls.productEditUrl + "&applyCode=%s&auditStatus=%s";
                    Bundle bundle = new Bundle();
                    bundle.putString("title", getString(R.string.sasg_goods_edit_page));
                    bundle.putString("url", String.format(url, productType_categoryCode, classifyCode, shopCode, troopSnCode, applyCode, auditStatus));
                    startPage(SelectCategoryWebViewActivity.class, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 获取审核列表数据
     */
    private void loadAudits(Boolean isLoadMore) {
        // The mode is stored in a field because queryCallback reads it when the response arrives.
        this.isRefresh = isLoadMore;
        if (!isRefresh) {
            // First loads, retries and refreshes always restart at page 1.
            pageNo = 1;
        }
        // The audit type is sent as it currently stands in the field.
        GoodsApi.queryAudits(shopCode, auditStatus, auditType, String.valueOf(pageNo), queryCallback);
    }

    /**
     * Handles each audit response, choosing between the footer and the full-page loading view by
     * the stored mode.
     */
    private AjaxCallBackWrapper queryCallback = new AjaxCallBackWrapper<SasgAudit>(getHostActivity()) {
        @Override
        public void handleData(SasgAudit sasgAudit) {
            // The refresh header and load-more state are reset before any other handling.
            refreshLayout.refreshComplete();
            recyclerView.resetState();
            if (sasgAudit == null) {
                // A null response on load-more rolls the page back and shows a footer error; on a
                // first page it shows the full error view.
                if (isRefresh) {
                    pageNo--;
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                return;
            }
            String returnFlag = sasgAudit.getReturnFlag();
            // An empty return flag is treated like a null response.
            if (TextUtils.isEmpty(returnFlag)) {
                //接口请求异常
                if (isRefresh) {
                    pageNo--;
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                return;
            }
            // "Y" in any letter case marks success.
            if ("Y".equalsIgnoreCase(returnFlag)) {
                SasgAuditResult cmAuditList = sasgAudit.getCmAuditList();
                //获取审核列表数据
                if (cmAuditList == null) {
                    // A successful response without a result body shows the empty view, whatever
                    // the mode.
                    loadingView.showNoData();
                } else {
                    List<SasgAuditBody> list = cmAuditList.getAuditList();
                    if(list != null && list.size() != 0){
                        loadingView.hideLoading();
                        try {
                            String totalCountText = cmAuditList.getTotalCount();
                            totalCount = Integer.parseInt(totalCountText);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // 总页数
                        int lastPage = totalCount % Integer.parseInt(GoodsApi.pageSize) != 0 ? (totalCount / Integer.parseInt(GoodsApi.pageSize)) + 1 : totalCount / Integer.parseInt(GoodsApi.pageSize);

                        // With 25 records and page size 10, 25 % 10 = 5, so lastPage = 2 + 1 = 3
                        // and the footer turns off once page 3 has loaded; 20 records give exactly
                        // 2 pages.
                        if (pageNo >= lastPage) {
                            recyclerView.setFooterEnabled(false);
                        } else {
                            recyclerView.setFooterEnabled(true);
                        }
                        // A first or refreshed page replaces the rows; a load-more page is
                        // appended.
                        if (!isRefresh && items != null && !items.isEmpty()) {
                            items.clear();
                        }
                        items.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                    else if (isRefresh) {
                        // An empty load-more page means there is nothing further, so the footer is
                        // turned off.
                        recyclerView.setFooterEnabled(false);
                    }
                    else{
                        // An empty first page shows the no-data view.
                        loadingView.showNoData();
                    }

                }
            }else{
                // A non-"Y" flag fails like a null response and also shows the server's error
                // message as a tip.
                if (isRefresh) {
                    pageNo--;
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                showTip(getStringRes(sasgAudit.getErrorMsg()));
            }
        }

        @Override
        public void handleError(int status) {
            // The login-error text replaces the error view's text and stays for later showError
            // calls.
            loadingView.setErrorText(getString(R.string.sasg_login_error));
            if (isRefresh) {
                pageNo--;
                recyclerView.showErrorFooter();
            } else {
                loadingView.showError();
            }
            refreshLayout.refreshComplete();
            showTip(getString(R.string.sasg_error_txt));
        }
    };

    /**
     * 收到刷新事件时清空列表并重新刷新
     */
    public void onSuningEvent(GoodsService suningEventBus) {
        // Only event type 100006 triggers the reset; the list is emptied and redrawn before
        // reloading.
        if (suningEventBus.type == 100006) {
            items.clear();
            adapter.notifyDataSetChanged();
            // autoRefresh is posted to the refresh layout's queue, so it runs after the current
            // work and then reaches onRefreshBegin, which loads page 1.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.autoRefresh();
                }
            });
        }
    }





    /**
     * 页面名称
     */
    @Override
    public String getPageTitle() {
        // The page supplies no title.
        return null;
    }
}
