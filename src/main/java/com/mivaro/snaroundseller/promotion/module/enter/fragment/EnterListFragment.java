/*
 * Shows a paged, pull-to-refresh list of activities for the id passed in the arguments, loaded
 * through ActivityRequests.queryActivityList. loadList serves both the first load or refresh,
 * which resets to page 1 and replaces activityList, and load-more, which appends to it and rolls
 * the page back on failure. The adapter shares activityList. Tapping a row opens
 * SPEnterDetailActivity when the row has no sub-list, and otherwise opens SPItemEnterListActivity
 * with the sub-list passed as a Serializable extra. initViews builds the views and the adapter,
 * and initData then reads the id and starts the first load.
 */
package com.mivaro.snaroundseller.promotion.module.enter.fragment;

import android.content.Context;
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
import com.mivaro.snaroundseller.promotion.module.enter.adapter.EnterListAdapter;
import com.mivaro.snaroundseller.promotion.module.enter.api.ActivityRequests;
import com.mivaro.snaroundseller.promotion.module.enter.model.enterlistbean.SPEnterList;
import com.mivaro.snaroundseller.promotion.module.enter.model.enterlistbean.SPEnterListBody;
import com.mivaro.snaroundseller.promotion.module.enter.model.enterlistbean.SPEnterListBodySub;
import com.mivaro.snaroundseller.promotion.module.enter.model.enterlistbean.SPEnterListResult;
import com.mivaro.snaroundseller.promotion.module.enter.ui.SPEnterDetailActivity;
import com.mivaro.snaroundseller.promotion.module.enter.ui.SPItemEnterListActivity;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class EnterListFragment extends BasePromotionFragment {

    private Context context;

    private PtrClassicFrameLayout refreshFrame;

    private RecyclerViewMore recyclerView;

    private OpenplatFormLoadingView loadingView;

    /**
     * One-based page number sent with each request. A fresh load sets it to 1, load-more raises
     * it, and a failed load-more lowers it again.
     */
    int page;

    private Boolean refresh;

    /**
     * Total activity count from the last successful response. If parsing fails, the previous value
     * (initially 0) is kept.
     */
    private int totalCount;

    /**
     * The same list instance backs the adapter, and positions from row clicks index into it.
     */
    final List<SPEnterListBody> activityList = new ArrayList<>();

    private String enterId;

    private EnterListAdapter adapter;

    /**
     * Reassigned on every row click to the tapped row's sub-list, which may be null.
     */
    List<SPEnterListBodySub> subList = new ArrayList<>();

    /**
     * Stores the id under "id", the key initData reads.
     */
    public static EnterListFragment newInstance(String enterId) {
        EnterListFragment fragment = new EnterListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", enterId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected final View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.sp_fragment_enter_list,null);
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

        // The adapter receives activityList itself, so later clear and addAll calls on it,
        // followed by notifyDataSetChanged, change what is displayed.
        adapter = new EnterListAdapter(context, activityList);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setLoading(true);
        // The factory result is cast to View for the header and to PtrUIHandler to receive
        // pull-state callbacks.
        refreshFrame.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(context, refreshFrame));
        refreshFrame.addPtrUIHandler((PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(context, refreshFrame));
        refreshFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View frame, View header) {
                // A pull starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, frame, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadList(false);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the call because loadList(true) keeps the current
                // page.
                page++;
                loadList(true);
            }
        });
        adapter.setListener(new EnterListAdapter.OnEnterClickListener() {
            @Override
            public void onItemClick(int position) {
                String mActivityCode = activityList.get(position).getActivityCode();
                String mActivityName = activityList.get(position).getActivityName();
                subList = activityList.get(position).getSubList();
                // A null or empty sub-list sends the user to the activity detail screen. Any other
                // sub-list goes to the item list screen.
                if(subList==null || subList.size()==0){
                    //去详情
                    Bundle bd = new Bundle();
                    bd.putString("activityCode", StringUtils.nullToEmpty(mActivityCode));
                    startPage(SPEnterDetailActivity.class, bd);
                }else{
                    Bundle bd = new Bundle();
                    bd.putString("activityName", StringUtils.nullToEmpty(mActivityName));
                    // The cast requires the object returned by getSubList to implement
                    // Serializable. Otherwise it throws a ClassCastException.
                    bd.putSerializable("mSubList", (Serializable) subList);
                    startPage(SPItemEnterListActivity.class, bd);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected final void initData() {
        // The fragment must be created through newInstance, since missing arguments make
        // getArguments() return null. Unlike the retry paths, this first load does not call
        // showLoading.
        enterId = getArguments().getString("id");
        loadList(false);
    }

    @Override
    public final String getPageTitle() {
        return null;
    }

    /**
     * Fresh loads reset page to 1 and replace the rows, while load-more keeps the already-raised
     * page and appends. A null response, an empty flag or a non-"Y" flag is treated as a failure.
     */
    private void loadList(final Boolean loadMore) {
        refresh = loadMore;
        if (!loadMore) {
            page = 1;
        }
        ActivityRequests.getInstance(context);
        // The second argument is always sent as an empty string, and the page number is sent as a
        // string.
        ActivityRequests.queryActivityList(enterId, "", String.valueOf(page), new AjaxCallBackWrapper<SPEnterList>(getHostActivity()) {
            @Override
            public void handleData(SPEnterList enterList) {
                // The refresh header and the load-more state end before any branching, so every
                // response that reaches handleData clears both.
                refreshFrame.refreshComplete();
                recyclerView.resetState();
                if (enterList == null) {
                    if (loadMore) {
                        page--;
                        recyclerView.showErrorFooter();
                    } else {
                        loadingView.showError();
                    }
                    return;
                }
                String returnFlag = enterList.getReturnFlag();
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
                    SPEnterListResult enterListResult = enterList.getQueryList();
                    // This branch shows the no-data view without rolling back page, even during a
                    // load-more.
                    if (enterListResult == null) {
                        loadingView.showNoData();
                        return;
                    }
                    List<SPEnterListBody> enterItems = enterListResult.getActivityList();
                    // An empty page during load-more only hides the footer. During a fresh load it
                    // shows the no-data view, and the previous rows stay in activityList.
                    if (enterItems == null || enterItems.size() == 0) {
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
                        totalCount = Integer.parseInt(enterListResult.getTotalCount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // number of pages, rounded up
                    int allPage;
                    // Ceiling division by the page size. For example, with a page size of 10 and
                    // totalCount 25, 25 % 10 = 5, so allPage = 3, while a totalCount of 30 gives
                    // exactly 3.
                    if (totalCount % Integer.parseInt(ActivityRequests.pageSize) != 0) {
                        allPage = (totalCount / Integer.parseInt(ActivityRequests.pageSize)) + 1;
                    } else {
                        allPage = (totalCount / Integer.parseInt(ActivityRequests.pageSize));
                    }
                    // The footer is enabled only while page is below allPage. For example, page 2
                    // of 3 keeps load-more available.
                    if (page >= allPage) {
                        recyclerView.setFooterEnabled(false);
                    } else {
                        recyclerView.setFooterEnabled(true);
                    }
                    // A fresh load replaces the rows, and load-more appends after them.
                    if (!loadMore) {
                        if (!activityList.isEmpty()) {
                            activityList.clear();
                        }
                    }
                    activityList.addAll(enterItems);
                    adapter.notifyDataSetChanged();

                }else {
                    if (loadMore) {
                        page--;
                        recyclerView.showErrorFooter();
                    } else {
                        loadingView.showError();
                    }
                    // The tip text is the response's error message, resolved through getStringRes.
                    showTip(getStringRes(enterList.getErrorMsg()));
                }
            }

            @Override
            public void handleError(int i) {
                // The error text switches here and stays switched for later error views in this
                // fragment.
                loadingView.setErrorText(getString(R.string.sp_login_error));
                if (loadMore) {
                    page--;
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                // This path completes the pull-to-refresh header but does not call
                // recyclerView.resetState.
                refreshFrame.refreshComplete();
                showTip(getString(R.string.sp_error_txt));
            }
        });
    }

}
