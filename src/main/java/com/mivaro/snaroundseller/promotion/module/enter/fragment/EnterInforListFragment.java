/*
 * Shows a paged, pull-to-refresh list of registration records for one activity. The records come
 * from ActivityRequests.queryRegistryInfo, which receives the enter id and activityCode from the
 * fragment arguments plus the store code read from SellerPrefs. loadList handles both the first
 * load or refresh, which resets to page 1 and replaces the rows, and load-more, which appends rows
 * to infoList. The adapter shares infoList, so its row callbacks read records by position to open
 * web pages, open a detail screen, or confirm a withdrawal. A successful withdrawal, like event
 * type 100006, clears the list and triggers an automatic refresh. initData relies on context and
 * loadingView, which initViews sets.
 */
package com.mivaro.snaroundseller.promotion.module.enter.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.mivaro.snaroundseller.componentwiget.refresh.PtrHeaderFactory;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.promotion.R;
import com.mivaro.snaroundseller.promotion.base.BasePromotionFragment;
import com.mivaro.snaroundseller.promotion.module.enter.adapter.EnterInforListAdapter;
import com.mivaro.snaroundseller.promotion.module.enter.api.ActivityRequests;
import com.mivaro.snaroundseller.promotion.module.enter.api.ActivityUrls;
import com.mivaro.snaroundseller.promotion.module.enter.model.enterinforlistbean.SPEnterInforList;
import com.mivaro.snaroundseller.promotion.module.enter.model.enterinforlistbean.SPEnterInforListBody;
import com.mivaro.snaroundseller.promotion.module.enter.model.enterinforlistbean.SPEnterInforListResult;
import com.mivaro.snaroundseller.promotion.module.enter.model.enterinforlistbean.SPWithdraw;
import com.mivaro.snaroundseller.promotion.module.enter.ui.SPEnterInforDetailActivity;
import com.mivaro.snaroundseller.promotion.module.enter.ui.SPWebViewActivity;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;
import com.mivaro.snaroundseller.webview.PictureEvent;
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

public final class EnterInforListFragment extends BasePromotionFragment {


    Context context;

    private PtrClassicFrameLayout refreshFrame;

    private RecyclerViewMore recyclerView;

    private OpenplatFormLoadingView loadingView;

    /**
     * One-based page number sent with each request. A fresh load resets it to 1. Load-more raises
     * it before the request, and a failed load-more lowers it again so the next attempt asks for
     * the same page.
     */
    int page;

    private Boolean refresh;

    /**
     * Total record count from the last successful response, used only to decide whether more pages
     * exist. If parsing fails, the previous value (initially 0) is kept.
     */
    private int totalCount;

    /**
     * The same list instance is handed to the adapter, so changes here followed by
     * notifyDataSetChanged update the rows. Positions from the adapter callbacks index into this
     * list.
     */
    final List<SPEnterInforListBody> infoList = new ArrayList<>();

    private String enterId;

    private EnterInforListAdapter adapter;

    /**
     * Both filter values are sent as empty strings, because nothing in this class assigns them.
     */
    private String filterKey = "";

    private String filterValue = "";

    String userId;

    String activityCode;

    /**
     * Stores the values under "id" and "activityCode", the keys initData reads back.
     */
    public static EnterInforListFragment newInstance(String enterId, String activityCode) {
        EnterInforListFragment fragment = new EnterInforListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", enterId);
        bundle.putString("activityCode", activityCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected final View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.sp_fragment_enter_infor_list,null);
    }

    @Override
    protected final void initViews() {

        context = getActivity();
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_list);
        refreshFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        loadingView.setNoDataText(getString(R.string.sp_no_data_error));
        loadingView.setErrorText(getString(R.string.sp_no_data_error));
        // Both retry paths show the loading view and start a fresh first-page load.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onReload() {
                //重新加载
                loadingView.showLoading();
                loadList(false);
            }

            @Override
            public void onRetry() {
                //重新加载
                loadingView.showLoading();
                loadList(false);
            }
        });


    }

    @Override
    protected final void initData() {
        // The fragment must be created through newInstance. Without arguments, getArguments()
        // returns null and this line throws a NullPointerException.
        enterId = getArguments().getString("id");
        activityCode = getArguments().getString("activityCode");
        SellerPrefs.getInstance();
        // The store code serves as userId in the list request and in both web-page URLs built
        // below.
        userId = SellerPrefs.getStoreCode(context);
        loadingView.showLoading();
        loadList(false);

        adapter = new EnterInforListAdapter(context, infoList);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setLoading(true);
        // The factory result is installed twice: cast to View as the header, and cast to
        // PtrUIHandler to receive pull-state callbacks.
        refreshFrame.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(context, refreshFrame));
        refreshFrame.addPtrUIHandler((PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(context, refreshFrame));
        refreshFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View frame, View header) {
                // A pull starts a refresh only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, frame, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Pull-to-refresh reloads from page 1 and replaces the current rows.
                loadList(false);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised here rather than inside loadList, because loadList(true)
                // keeps the current page.
                page++;
                loadList(true);
            }
        });
        adapter.setListener(new EnterInforListAdapter.OnInforActionListener() {
            @Override
            public void onEnterAgainClick(int position) {
                String mProductCode = infoList.get(position).getProductCode();
                String mProductName = infoList.get(position).getProductName();
                String url = ActivityUrls.productRegistryUrl;
                Bundle bd = new Bundle();
                bd.putString("title", getString(R.string.sp_set_up));
                // The product name is URI-encoded so that reserved characters in it cannot break
                // the query string. The five arguments must match the placeholders in
                // productRegistryUrl.
                bd.putString("url", String.format(url, activityCode, "1", userId,mProductCode,Uri.encode(mProductName)));
                startPage(SPWebViewActivity.class, bd);
            }

            @Override
            public void onWithdrawClick(final int position) {
                // The registry code is read when the row is tapped, and the confirm handler below
                // uses that captured value.
                final String registryCode = infoList.get(position).getRegistryCode();
                //现在退出报名
                showDialog(getString(R.string.sp_sure_withdrawing), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // cancel: nothing to do
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // withdrawCallback dismisses this loading indicator on both its data path
                        // and its error path.
                        showCancelableLoading();
                        ActivityRequests.getInstance(context);
                        ActivityRequests.cancelRegistry(activityCode, "1", registryCode, withdrawCallback);
                    }
                });
            }

            @Override
            public void onUpdateClick(final int position) {
                String registryCode = infoList.get(position).getRegistryCode();
                String url = ActivityUrls.registryUrl;
                Bundle bd = new Bundle();
                bd.putString("title", getString(R.string.sp_update));
                // Unlike the re-registration URL, this one is formatted with four arguments and
                // ends with the registry code.
                bd.putString("url", String.format(url, activityCode, "2", userId,registryCode));
                startPage(SPWebViewActivity.class, bd);
            }

            @Override
            public void onLookClick(int position) {
                //点击查看
                Bundle bd = new Bundle();
                // Both values pass through StringUtils.nullToEmpty before being handed to the
                // detail activity.
                bd.putString("activityCode", StringUtils.nullToEmpty(activityCode));
                bd.putString("registryCode", StringUtils.nullToEmpty(infoList.get(position).getRegistryCode()));
                startPage(SPEnterInforDetailActivity.class, bd);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final String getPageTitle() {
        return null;
    }

    /**
     * The outcomes are decided in handleData. A null response, an empty flag or a flag other than
     * "Y" counts as a failure: on load-more the page is rolled back and an error footer is shown,
     * and on a fresh load the error view is shown. A "Y" response with rows either replaces or
     * extends infoList.
     */
    private void loadList(final Boolean loadMore) {
        refresh = loadMore;
        if (!loadMore) {
            page = 1;
        }
        ActivityRequests.getInstance(context);
        ActivityRequests.queryRegistryInfo(activityCode, filterKey, userId, filterValue, enterId, String.valueOf(page), new AjaxCallBackWrapper<SPEnterInforList>(getHostActivity()) {
            @Override
            public void handleData(SPEnterInforList enterInforList) {
                // The refresh header and the load-more state are reset before any branching, so
                // both end on every response that reaches handleData.
                refreshFrame.refreshComplete();
                recyclerView.resetState();
                if (enterInforList == null) {
                    if (loadMore) {
                        page--;
                        recyclerView.showErrorFooter();
                    } else {
                        loadingView.showError();
                    }
                    return;
                }
                String returnFlag = enterInforList.getReturnFlag();
                if (TextUtils.isEmpty(returnFlag)) {
                    if (loadMore) {
                        page--;
                        recyclerView.showErrorFooter();
                    } else {
                        loadingView.showError();
                    }
                    return;
                }
                if ("Y".equalsIgnoreCase(returnFlag)) {
                    SPEnterInforListResult inforListResult = enterInforList.getQueryRegistryInfo();
                    // This branch shows the no-data view and returns without touching page or
                    // infoList, even during a load-more.
                    if (inforListResult == null) {
                        loadingView.showNoData();
                        return;
                    }
                    List<SPEnterInforListBody> inforItems = inforListResult.getProductList();
                    // An empty page during load-more only hides the footer and keeps the existing
                    // rows. During a fresh load it shows the no-data view instead, and the old
                    // rows stay in infoList.
                    if (inforItems == null || inforItems.size() == 0) {
                        if (loadMore) {
                            recyclerView.setFooterEnabled(false);
                        } else {
                            loadingView.showNoData();
                        }
                        return;
                    }
                    loadingView.hideLoading();
                    try {
                        // The server sends the total as a string.
                        totalCount = Integer.parseInt(inforListResult.getTotalCount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // number of pages, rounded up
                    int allPage;
                    // Ceiling division by the page size, which is parsed from a string on each
                    // use. For example, with a page size of 10 and totalCount 25, 25 % 10 = 5, so
                    // allPage = 2 + 1 = 3; with totalCount 20, allPage = 2.
                    if (totalCount % Integer.parseInt(ActivityRequests.pageSize) != 0) {
                        allPage = (totalCount / Integer.parseInt(ActivityRequests.pageSize)) + 1;
                    } else {
                        allPage = (totalCount / Integer.parseInt(ActivityRequests.pageSize));
                    }
                    // The footer stays enabled only while pages remain. For example, page 3 with
                    // allPage 3 disables it.
                    if (page >= allPage) {
                        recyclerView.setFooterEnabled(false);
                    } else {
                        recyclerView.setFooterEnabled(true);
                    }
                    // A fresh load replaces the rows, while load-more appends after them.
                    if (!loadMore) {
                        if (!infoList.isEmpty()) {
                            infoList.clear();
                        }
                    }
                    infoList.addAll(inforItems);
                    adapter.notifyDataSetChanged();

                }else {
                    if (loadMore) {
                        page--;
                        recyclerView.showErrorFooter();
                    } else {
                        loadingView.showError();
                    }
                    // The tip text comes from the response's error message, resolved through
                    // getStringRes.
                    showTip(getStringRes(enterInforList.getErrorMsg()));
                }
            }

            @Override
            public void handleError(int i) {
                // The error text changes here and stays changed for every later error view in this
                // fragment, because nothing sets it back.
                loadingView.setErrorText(getString(R.string.sp_login_error));
                if (loadMore) {
                    page--;
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                // Unlike handleData, this path does not call recyclerView.resetState.
                refreshFrame.refreshComplete();
                showTip(getString(R.string.sp_error_txt));
            }
        });
    }

    /**
     * This single callback is built when the fragment is constructed and reused for every
     * withdrawal request.
     */
    AjaxCallBackWrapper<SPWithdraw> withdrawCallback = new AjaxCallBackWrapper<SPWithdraw>(getHostActivity()) {
        @Override
        public void handleData(SPWithdraw withdraw) {
            dismissLoading();
            if (withdraw == null) {
                showTip(getString(R.string.sp_operation_failed));
                return;
            }
            String returnFlag = withdraw.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showTip(getString(R.string.sp_operation_failed));
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                showTip(getString(R.string.sp_operation_success));
                // A success clears the rows and triggers a reload from page 1 through resetList.
                resetList();
            } else {
                showTip(getStringRes(withdraw.getErrorMsg()));
            }
        }

        @Override
        public void handleError(int i) {
            dismissLoading();
            showTip(getString(R.string.sp_error_txt));
        }
    };

    /**
     * The rows are cleared and the adapter notified at once. autoRefresh is then posted to
     * refreshFrame's message queue, and it leads to onRefreshBegin, which calls loadList(false).
     */
    private  void resetList() {
        if (!infoList.isEmpty()) {
            infoList.clear();
        }
        adapter.notifyDataSetChanged();
        refreshFrame.post(new Runnable() {
            @Override
            public void run() {
                refreshFrame.autoRefresh();
            }
        });
    }

    public final void onSuningEvent(PictureEvent event) {
        // Only events whose type equals 100006 trigger a reset; all other types are ignored.
        if (event.type == 100006) {
            resetList();
        }
    }

}
