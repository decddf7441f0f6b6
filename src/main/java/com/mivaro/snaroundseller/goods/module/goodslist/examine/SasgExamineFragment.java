/*
 * Shows the store's goods that are under audit for one category as a paged list with
 * pull-to-refresh, load-more and a full-page loading, empty and error view. Every request goes
 * through loadData, which records whether it is a first-page load or a load-more and sends the
 * page number to GoodsApi.queryAudits. The single shared queryCallback reads that flag and
 * pageIndex to decide whether to replace or append rows in auditBodies, roll back the page number
 * on failure, and show errors either in the footer or across the whole page. Tapping a row opens
 * the edit detail page with the row's product and apply codes.
 */
package com.mivaro.snaroundseller.goods.module.goodslist.examine;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerFragment;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.snaroundseller.componentwiget.refresh.PtrHeaderFactory;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.goods.R;
import com.mivaro.snaroundseller.goods.module.goodslist.adapter.AuditListAdapter;
import com.mivaro.snaroundseller.goods.module.goodslist.api.GoodsApi;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgAudit;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgAuditBody;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgAuditResult;
import com.mivaro.snaroundseller.goods.module.goodslist.ui.SasgExamineUpdateDetailActivity;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 审核商品列表
 *
 */

public final class SasgExamineFragment extends AbsSnaroundsellerFragment {

    // 上下文
    private Context context;

    // 列表
    private RecyclerViewMore recyclerView;
    // 下拉刷新布局
    private PtrClassicFrameLayout frameLayout;
    // 页面加载
    private OpenplatFormLoadingView loadingView;
    // 适配器
    private AuditListAdapter adapter;
    // 门店编码
    String storeCode;
    // 分类编码
    private String categoryCode;
    // 搜索内容（关键字）
    private String keyword = "";

    // 数据源
    List<SasgAuditBody> auditBodies = new ArrayList<>();

    // 总条数
    private int totalCount;
    // 页码
    int pageIndex;
    // 是否加载 more
    private Boolean isLoadMore;

    /**
     * Stores the category code in the fragment arguments under the same key that initData reads it
     * back with, so the fragment expects to be created through this method.
     */
    public static SasgExamineFragment newInstance(String categoryCode) {
        SasgExamineFragment fragment = new SasgExamineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("", categoryCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.sasg_fragment_examine, null);
    }

    @Override
    protected void initViews() {
        // The context and the views found below are used by initData, so initData relies on
        // running after initViews.
        context = getActivity();

        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_list);
        frameLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);

        loadingView.setNoDataText(getString(R.string.sasg_no_data_error));
        loadingView.setErrorText(getString(R.string.sasg_no_data_error));
        // Reload and retry behave the same: show the spinner again and request the first page from
        // scratch.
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
    }

    @Override
    protected void initData() {
        // The store code is read from the saved seller preferences and is used both as the query
        // parameter and as the shop code passed to the detail page.
        storeCode = SellerPrefs.getInstance().getStoreCode(context);
        categoryCode = getArguments().getString("");

        // loadData(false) resets pageIndex to 1 before the request is sent.
        loadingView.showLoading();
        loadData(false);

        // 列表适配器
        adapter = new AuditListAdapter(context, auditBodies);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setLoading(true);

        frameLayout.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(context, frameLayout));
        frameLayout.addPtrUIHandler((in.srain.cube.views.ptr.PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(context,
                frameLayout));
        frameLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View header) {
                // Pull-to-refresh is allowed only when the list content is already at its top, so
                // pulling down mid-list scrolls instead of refreshing.
                return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A refresh asks for page 1 again; the existing rows are cleared only when that
                // page arrives successfully, so a failed refresh keeps the old list.
                loadData(false);
            }
        });

        // loadmore
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is advanced before the request; the callback subtracts it back
                // on any load-more failure so the next attempt asks for the same page.
                pageIndex++;
                loadData(true);
            }
        });
        // item监听
        adapter.setListener(new AuditListAdapter.AuditListAdapterListener() {
            @Override
            public void onItemClick(int position) {
                // 商品编码
                String productCode = auditBodies.get(position).getProductCode();
                // 申请编码
                String applyCode = auditBodies.get(position).getApplyCode();
                // 编辑详细页面
                Bundle bundle = new Bundle();
                // Rows are looked up by adapter position in auditBodies, which is the same list
                // the adapter draws from.
                bundle.putString("shopCode", storeCode);
                bundle.putString("productCode", productCode);
                bundle.putString("applyCode", applyCode);
                startPage(SasgExamineUpdateDetailActivity.class, bundle);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * 查询审核商品列表
     */
    private void loadData(Boolean isLoadMore) {
        // Kept in a field because the one shared callback has no other way to know which kind of
        // request it is answering.
        this.isLoadMore = isLoadMore;
        if (!isLoadMore) {
            pageIndex = 1;
        }
        // The page number is sent as text.
        GoodsApi.queryAudits(storeCode, categoryCode, keyword, String.valueOf(pageIndex), queryCallback);
    }

    /**
     * 查询Callback
     */
    private AjaxCallBackWrapper queryCallback = new AjaxCallBackWrapper<SasgAudit>(getHostActivity()) {

        // Handles every reply from loadData, whether first page, refresh or load-more.
        @Override
        public void handleData(SasgAudit responce) {
            //操作结束后将刷新效果隐藏
            frameLayout.refreshComplete();
            recyclerView.resetState();

            // With no response, a load-more rolls back the page and shows the footer error, while
            // a first-page load shows the full error view.
            if (responce == null) {
                if (isLoadMore) {
                    pageIndex--;
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                return;
            }

            String returnFlag = responce.getReturnFlag();
            // A null or empty flag is handled exactly like a missing response.
            if (TextUtils.isEmpty(returnFlag)) {
                if (isLoadMore) {
                    pageIndex--;
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                return;
            }

            // Only "Y", in any letter case, counts as success; any other non-empty flag falls to
            // the error branch below.
            if ("Y".equalsIgnoreCase(returnFlag)) {
                SasgAuditResult goodsList = responce.getCmAuditList();
                // A missing result object shows the empty view whichever kind of request this was.
                if (goodsList == null) {
                    loadingView.showNoData();
                    return;
                }
                List<SasgAuditBody> list = goodsList.getAuditList();
                // An empty page means nothing is left: a load-more just turns the footer off and
                // keeps the current rows, while a first page shows the empty view.
                if (list == null || list.size() == 0) {
                    if (isLoadMore) {
                        recyclerView.setFooterEnabled(false);
                    } else {
                        loadingView.showNoData();
                    }
                    return;
                }
                loadingView.hideLoading();

                // 计算总页数
                try {
                    // If the total is missing or not a number, the exception is printed and
                    // totalCount keeps its previous value, which starts at 0.
                    String totalCountTemp = goodsList.getTotalCount();
                    totalCount = Integer.parseInt(totalCountTemp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Rounds up: 25 items at 10 per page give 25 / 10 = 2 with remainder 5, so 3
                // pages; 20 items give exactly 2.
                int pageCount = totalCount % Integer.parseInt(GoodsApi.pageSize) != 0 ?
                        totalCount / Integer.parseInt(GoodsApi.pageSize) + 1 :
                        totalCount / Integer.parseInt(GoodsApi.pageSize);

                // With 3 pages, page 3 turns the footer off and pages 1 and 2 keep it on; a total
                // of 0 gives 0 pages, which also turns it off.
                if (pageIndex >= pageCount) {
                    //当前是最后一页
                    recyclerView.setFooterEnabled(false);
                } else {
                    recyclerView.setFooterEnabled(true);
                }

                // A first-page load replaces the rows and a load-more appends to them, so the same
                // list object stays bound to the adapter.
                if (!isLoadMore && auditBodies != null && !auditBodies.isEmpty()) {
                    auditBodies.clear();
                }

                auditBodies.addAll(list);
                adapter.notifyDataSetChanged();
            } else {
                // A non-success flag gets the same rollback and error display as a missing
                // response, plus a tip built from the server's error message.
                if (isLoadMore) {
                    pageIndex--;
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                showTip(getStringRes(responce.getErrorMsg()));
            }
        }

        @Override
        public void handleError(int errorCode) {
            // Request failures change the error view text before showing it, and they also stop
            // the refresh animation.
            loadingView.setErrorText(getString(R.string.sasg_login_error));
            if (isLoadMore) {
                pageIndex--;
                recyclerView.showErrorFooter();
            } else {
                loadingView.showError();
            }
            frameLayout.refreshComplete();
            showTip(getString(R.string.sasg_error_txt));
        }
    };

    @Override
    public String getPageTitle() {
        // Returns no title for this page.
        return null;
    }
}
