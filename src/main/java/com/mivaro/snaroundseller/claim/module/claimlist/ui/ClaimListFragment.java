/*
 * Shows a paged list of claim orders for one status, either as a tab in ClaimManagerActivity or as
 * the result area of the search screen. requestClaims builds a paged request from the status, shop
 * code and an optional order number. The shared requestCallback then applies the reply to
 * requestList, the adapter, the loading view and the refresh and load-more controls. pageNo,
 * loadMore and searchKeyword are shared state: load-more advances pageNo first and failures roll
 * it back, while fresh loads reset it to one. Pull-to-refresh, the loading view's buttons and a
 * submitted-claim event all go through reload.
 */
package com.mivaro.snaroundseller.claim.module.claimlist.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.mivaro.snaroundseller.claim.R;
import com.mivaro.snaroundseller.claim.api.ClaimApi;
import com.mivaro.snaroundseller.claim.model.RequestDataBody;
import com.mivaro.snaroundseller.claim.model.RequestDataListBody;
import com.mivaro.snaroundseller.claim.model.RequestFormBody;
import com.mivaro.snaroundseller.claim.module.apply.ui.event.ClaimSubmittedEvent;
import com.mivaro.snaroundseller.claim.module.claimlist.adapter.RequestListAdapter;
import com.mivaro.snaroundseller.componentwiget.refresh.PtrHeaderFactory;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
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

public final class ClaimListFragment extends AbsSnaroundsellerFragment {

    /**
     * STATUS_YES is matched against the reply's return flag, ignoring case.
     */
    public static String STATUS_NO = "N";
    public static String STATUS_YES = "Y";

    public static String KEY_REQUEST_STATUS = "requestStatus"; // 请求状态的KEY
    /**
     * Set only by newInstance, and true when the status is "0"; initViews turns it into the
     * adapter's click lock. newSearchInstance leaves it out, so search result rows stay clickable.
     */
    private static String KEY_UNREQUEST_TAB = "isUnRequestTab"; // 是否为未申请tab

    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore recyclerView;
    private OpenplatFormLoadingView loadingView;
    private RequestListAdapter adapter;
    private boolean loadMore; // 是否为加载更多

    private List<RequestDataListBody> requestList = new ArrayList<RequestDataListBody>();
    /**
     * One-based page sent to the server; onLoadMore advances it before the request, and every
     * failure path of a load-more steps it back.
     */
    int pageNo = 1;
    private int pageSize = 10;
    private int totalCount = 0;

    public String searchKeyword;

    private String shopCode;

    /**
     * Bundle key under which the search keyword survives recreation of the fragment.
     */
    public String KEY_ORDER_NO = "orderNo";

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Restoring the keyword makes a later reload repeat the saved search instead of a plain
        // status load.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ORDER_NO)) {
            searchKeyword = savedInstanceState.getString(KEY_ORDER_NO);
        }

        super.onViewCreated(view, savedInstanceState);
    }

    public static ClaimListFragment newInstance(String keyStr) {
        ClaimListFragment fragment = new ClaimListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_REQUEST_STATUS, keyStr);
        // Marks the "0" tab so that its rows do not open the detail screen.
        args.putBoolean(KEY_UNREQUEST_TAB, "0".equals(keyStr));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same arguments minus the tab flag; the search screen uses this, and its fragment waits for a
     * search instead of loading at start.
     */
    public static ClaimListFragment newSearchInstance(String keyStr) {
        ClaimListFragment fragment = new ClaimListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_REQUEST_STATUS, keyStr);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        SellerPrefs.getInstance();
        // Read once here; requestClaims reads the prefs again when this value is blank.
        shopCode = SellerPrefs.getStoreCode(hostActivity);
        return inflater.inflate(R.layout.request_payfor_list, null);
    }

    @Override
    protected void initViews() {
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);

        loadingView.setLoadingText(getString(R.string.so_service_order_is_loading_data));
        loadingView.setErrorText(getString(R.string.so_service_order_is_loading_fail));
        // Reload and retry both start again from page one and repeat the search if a keyword is
        // set.
        loadingView.setLoadingListener(new LoadingListener() {

            @Override
            public void onReload() {
                reload();
            }

            @Override
            public void onRetry() {
                reload();
            }
        });
        String status = getStatus();
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_order_list);
        adapter = new RequestListAdapter(hostActivity, requestList, status);
        // Missing arguments or a missing flag leave clicks enabled; otherwise the stored flag
        // decides.
        adapter.setDisableClick(getArguments() == null || !getArguments().containsKey(KEY_UNREQUEST_TAB) ? false : getArguments().getBoolean(KEY_UNREQUEST_TAB));

        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoading(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        refreshLayout.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(hostActivity, refreshLayout));
        refreshLayout.addPtrUIHandler((PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(hostActivity, refreshLayout));

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View frame, View header) {
                // Refresh may start only when the list is scrolled to its top, as judged by the
                // pull-to-refresh library's default check.
                return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, frame, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                reload();
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number moves forward before the request; the failure handlers step it
                // back so the same page is asked for next time.
                pageNo++;

                loadData(true);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns the status argument, or an empty string when there are no arguments or no status
     * key.
     */
    private String getStatus() {
        String status = "";
        Bundle args = getArguments();
        if (args != null) {
            // 主页面传过来的
            if (args.containsKey(KEY_REQUEST_STATUS)) {
                status = args.getString(KEY_REQUEST_STATUS);
            }
        }
        return status;
    }

    @Override
    protected void initData() {
        // Only tab pages load on start. The search instance waits for an explicit search, with its
        // loading view and its empty list (and the list's 没有更多了 footer) hidden until then.
        if (ClaimListFragment.this.getActivity() instanceof ClaimManagerActivity) {
            pageNo = 1;
            loadData(false);
        } else {
            loadingView.hideLoading();
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Entry point for pull-to-refresh, the loading view's buttons and the submitted-claim event.
     * pageNo is reset here and again in requestClaims, because loadMore is false on both paths.
     */
    void reload() {

        loadingView.showLoading();

        pageNo = 1;

        if (StringUtils.isBlankOrNull(searchKeyword)) {
            loadData(false);
        } else {
            search(searchKeyword);
        }

    }

    /**
     * With more=true, pageNo is kept and the reply is appended; with more=false, the load starts
     * over at page one. requestCallback reads the stored flag later, so it must be set before the
     * request goes out.
     */
    public void loadData(boolean more) {
        this.loadMore = more;
        requestClaims(getStatus(), searchKeyword);
    }

    /**
     * A blank order number clears the list and shows the error state without sending a request.
     * Otherwise the keyword is stored for reload and saving, and the query always starts fresh at
     * page one.
     */
    public void search(String orderNo) {

        if (StringUtils.isBlankOrNull(orderNo.trim())) {
            adapter.setData(null);
            if (loadMore) {
                recyclerView.showErrorFooter();
            } else {
                loadingView.showError();
            }
            refreshLayout.refreshComplete();
            recyclerView.resetState();
            return;
        }
        this.searchKeyword = orderNo;
        loadMore = false;
        requestClaims(getStatus(), orderNo);
    }

    // 请求数据
    private void requestClaims(String statusStr, String searchStr) {
        // With neither a status nor an order number there is nothing to filter by, so the list is
        // emptied and the error state is shown instead.
        if (StringUtils.isBlankOrNull(statusStr.trim()) && StringUtils.isBlankOrNull(searchStr.trim())) {
            adapter.setData(null);
            if (loadMore) {
                recyclerView.showErrorFooter();
            } else {
                loadingView.showError();
            }
            refreshLayout.refreshComplete();
            recyclerView.resetState();
            return;
        }

        // A fresh load restarts at page one and makes the list visible, which the search screen
        // hides until its first query.
        if (!loadMore) {
            pageNo = 1;
            loadingView.showLoading();
            recyclerView.setVisibility(View.VISIBLE);
        }

        RequestFormBody body = new RequestFormBody();
        body.setPageNo(String.valueOf(pageNo));
        body.setPageSize(String.valueOf(pageSize));
        body.setSupplierClaimFlag(statusStr);

        String code;
        // Falls back to the stored store code when the value read in createView was blank.
        if (StringUtils.isBlankOrNull(shopCode.trim())) {
            SellerPrefs.getInstance();
            code = SellerPrefs.getStoreCode(hostActivity);
        } else {
            code = shopCode;
        }

        body.setShopCode(code);

        body.setOrderNo(searchStr);
        ClaimApi.getInstance(hostActivity).applyRefund(body, requestCallback);

    }

    /**
     * One callback is shared by every request. It reads loadMore and pageNo as they stand when the
     * reply arrives, not as they were when the request was sent.
     */
    private AjaxCallBackWrapper<RequestDataBody> requestCallback = new AjaxCallBackWrapper<RequestDataBody>((AbsSnaroundsellerActivity) hostActivity) {
        @Override
        public void handleData(RequestDataBody requestBody) {

            RequestDataBody.ClaimSelect select = requestBody == null ? null : requestBody.getClaimSelect();

            // Loading and refresh indicators are cleared first, so every branch below starts from
            // an idle list.
            dismissLoading();
            loadingView.hideLoading();
            refreshLayout.refreshComplete();
            recyclerView.resetState();

            // A null reply counts as a network failure: a load-more rolls back its page and shows
            // the footer error, while a fresh load shows the full-page error.
            if (requestBody == null) {
                if (loadMore) {
                    pageNo--;
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                refreshLayout.refreshComplete();
                recyclerView.resetState();
                showTip(getString(R.string.so_net_error));
                return;
            }

            // An empty return flag is handled the same way as a null reply.
            String result = requestBody.getReturnFlag();
            if (TextUtils.isEmpty(result)) {
                if (loadMore) {
                    pageNo--;
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                refreshLayout.refreshComplete();
                recyclerView.resetState();
                showTip(getString(R.string.so_net_error));
                return;
            }

            // Success needs the flag to equal "Y" in either case and a claim selection to be
            // present; anything else goes to the error branch.
            if (STATUS_YES.equalsIgnoreCase(result) && select != null) {
                List<RequestDataListBody> tempList = select.getClaimList();

                // An empty page shows the empty view. A fresh load also clears the list, while
                // load-more leaves the existing list untouched.
                if (tempList ==null || tempList.size() == 0) {
                    if (!loadMore) {
                        requestList.clear();
                        adapter.setData(requestList);
                        recyclerView.setFooterEnabled(false);
                    }
                    loadingView.showNoData();
                } else {
                    loadingView.hideLoading();
                    // 根据总条数计算总页数
                    totalCount = Integer.parseInt(select.getTotalCount());

                    // Ceiling division. For 23 items at 10 per page, 23 % 10 is 3, so 23 / 10 + 1
                    // gives 3 pages. For 20 items the remainder is 0, which gives 2 pages.
                    int tempPageNo;
                    if (totalCount % pageSize != 0) {
                        tempPageNo = totalCount / pageSize + 1;
                    } else {
                        tempPageNo = totalCount / pageSize;
                    }
                    // On the last page or beyond, the load-more footer is turned off; with 3
                    // pages, pageNo 3 disables it and pageNo 2 keeps it on.
                    if (pageNo >= tempPageNo) {
                        // 禁止"上拉加载更多"功能
                        recyclerView.setFooterEnabled(false);
                    } else {
                        recyclerView.setFooterEnabled(true);
                    }

                    // 清除所有数据
                    if (!loadMore) {
                        if (requestList != null && !requestList.isEmpty()) {
                            requestList.clear();
                        }
                    }

                    // A fresh load has just emptied requestList, so this replaces the rows; a
                    // load-more appends the new page after the rows already shown.
                    requestList.addAll(tempList);
                    adapter.setData(requestList);
                }
            } else {
                // 获取报错信息
                if (loadMore) {
                    pageNo--;
                    recyclerView.showErrorFooter();
                } else {
                    // Only a fresh load clears the rows; a failed load-more keeps what is already
                    // on screen.
                    adapter.setData(null);
                    loadingView.showError();
                }
                refreshLayout.refreshComplete();
                recyclerView.resetState();
                showTip(getString(R.string.so_net_error));

                // The reply's error message, passed through ErrorMessageUtils, is shown after the
                // generic network tip.
                showTip(ErrorMessageUtils.getErrorMessage(hostActivity, requestBody.getErrorMsg()));
            }
        }

        // Transport failures take the same path as a null reply: a load-more rolls back its page,
        // and a fresh load shows the full-page error.
        @Override
        public void handleError(int errorCode) {
            dismissLoading();
            if (loadMore) {
                pageNo--;
                recyclerView.showErrorFooter();
            } else {
                loadingView.showError();
            }
            refreshLayout.refreshComplete();
            recyclerView.resetState();
            showTip(getString(R.string.so_net_error));
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    /**
     * Reloads from page one whenever a ClaimSubmittedEvent arrives here, repeating the current
     * search if one is set.
     */
    public void onSuningEvent(ClaimSubmittedEvent event) {
        reload();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the keyword, which may be null, for onViewCreated to restore.
        outState.putString(KEY_ORDER_NO, searchKeyword);

        super.onSaveInstanceState(outState);
    }

}
