/*
 * Searches the promotion activity list by a typed keyword and shows paged results in a
 * pull-to-refresh RecyclerView. initData wires the views and listeners. A search key press stores
 * the keyword and calls loadActivities(false), while the load-more listener advances pageIndex and
 * calls loadActivities(true). Both paths share one callback, which reads the fields isRefresh and
 * pageIndex when the answer arrives to decide whether to replace or append rows, and to step the
 * page back on failure. Tapping a row passes its position to the click listener, which opens a
 * detail page or a sub-list.
 */
package com.mivaro.snaroundseller.promotion.module.enter.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.refresh.PtrHeaderFactory;
import com.mivaro.snaroundseller.promotion.R;
import com.mivaro.snaroundseller.promotion.base.BasePromotionActivity;
import com.mivaro.snaroundseller.promotion.module.enter.adapter.EnterListAdapter;
import com.mivaro.snaroundseller.promotion.module.enter.model.enterlistbean.SPEnterList;
import com.mivaro.snaroundseller.promotion.module.enter.model.enterlistbean.SPEnterListBody;
import com.mivaro.snaroundseller.promotion.module.enter.model.enterlistbean.SPEnterListBodySub;
import com.mivaro.snaroundseller.promotion.module.enter.model.enterlistbean.SPEnterListResult;
import com.mivaro.snaroundseller.promotion.module.enter.api.ActivityRequests;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 搜索活动列表
 */
public class SPEnterListSearchActivity extends BasePromotionActivity
implements View.OnClickListener{
    OpenplatFormLoadingView loadingView;
    RecyclerViewMore recyclerView;
    private PtrClassicFrameLayout listViewFrame;

    /**
     * Backing list shared with the adapter. It is changed in place and the adapter is then told
     * through notifyDataSetChanged(); it is never replaced.
     */
    final List<SPEnterListBody> items = new ArrayList<>();
    private EnterListAdapter adapter;
    private ImageView deleteButton;
    private TextView cancelView;
    private EditText searchInput;
    /**
     * Last submitted search text, sent with every request including load-more pages; typing alone
     * does not change it, only pressing search does.
     */
    String keyword;
    /**
     * 1-based page number of the latest request; load-more raises it before the call and a failed
     * load-more lowers it again, so it ends at the last page that loaded.
     */
    int pageIndex;
    private int totalCount;
    /**
     * True when the current request appends the next page, false for a fresh search from page 1;
     * the callback uses it to choose footer or full-screen handling.
     */
    boolean isRefresh;
    /**
     * Set true when a load-more request starts and cleared when any answer or error arrives.
     */
    boolean loadMorePending;
    /**
     * Written by the row click listener with the tapped item's sub-items before it picks the next
     * page.
     */
    List<SPEnterListBodySub> subList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.sp_activity_enter_list_search;
    }

    /**
     * initViews uses loadingView and recyclerView found here, so it depends on this running first.
     */
    @Override
    protected void initData() {
        listViewFrame = (PtrClassicFrameLayout) findViewById(R.id.list_view_frame);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_list);
        deleteButton = (ImageView) findViewById(R.id.iv_order_search_delete);

        loadingView.setNoDataText(getString(R.string.sp_no_enter_page));
        loadingView.setErrorText(getString(R.string.sp_no_enter_page));
        // Retry and reload both restart the current keyword from page 1 with the full-screen
        // loader.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onRetry() {
                loadActivities(false);
            }

            @Override
            public void onReload() {
                loadActivities(false);
            }
        });

        adapter = new EnterListAdapter(this, items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoading(true);

        // header
        listViewFrame.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(this, listViewFrame));
        listViewFrame.addPtrUIHandler((PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(this, listViewFrame));
        listViewFrame.setPtrHandler(new SPEnterListSearchRefreshHandler(this));
        // footer
        recyclerView.setOnLoadMoreListener(new SPEnterListSearchLoadMoreListener(this));

        adapter.setListener(new SPEnterListSearchEnterClickListener(this));
        recyclerView.setAdapter(adapter);
        deleteButton.setOnClickListener(this);

        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);
        searchInput = (EditText) findViewById(R.id.tv_key_word);
        /* 监听软键盘回车事件 */
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing search hides the keyboard, takes the box's text as the new keyword and
                // starts over from page 1.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword = v.getText().toString();
                    pageIndex = 1;
                    loadActivities(false);
                    return true;
                }
                return false;
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // INVISIBLE keeps the icon's layout space, so the input does not shift as it
                // appears and hides.
                deleteButton.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void initViews() {
        // Before any search the loader is hidden and the list is gone; loadActivities(false) makes
        // the list visible again.
        loadingView.hideLoading();
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Delete only clears the box; keyword and the shown results stay until the next search.
        if (id == R.id.tv_cancel) {
            finish();
            return;
        }
        if (id == R.id.iv_order_search_delete) {
            searchInput.setText("");
            deleteButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With true it relies on the caller having already advanced pageIndex; with false it resets to
     * page 1, shows the loader and reveals the list.
     */
    void loadActivities(boolean isRefresh) {
        this.isRefresh = isRefresh;
        loadMorePending = isRefresh;
        if (!isRefresh) {
            pageIndex = 1;
            loadingView.showLoading();
            recyclerView.setVisibility(View.VISIBLE);
        }
        ActivityRequests.getInstance(this);
        ActivityRequests.queryActivityList("1", keyword, String.valueOf(pageIndex), requestCallback);
    }

   /**
    * Shared by fresh and load-more requests; it reads isRefresh and pageIndex as they stand when
    * the answer arrives, not when the request was sent.
    */
   AjaxCallBackWrapper<SPEnterList> requestCallback = new AjaxCallBackWrapper<SPEnterList>(this) {
        @Override
        public void handleData(SPEnterList out) {
            loadMorePending = false;
            SPEnterList resultBean = out;

            listViewFrame.refreshComplete();
            recyclerView.resetState();
            // A null body counts as a failure: a load-more steps pageIndex back so the same page
            // is asked for again and shows an error footer, while a fresh search shows the
            // full-screen error.
            if (resultBean == null) {
                if (isRefresh) {
                    pageIndex--;
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                return;
            }

            String returnFlag = resultBean.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                if (isRefresh) {
                    pageIndex--;
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                return;
            }

            // Only a flag of Y, in any case, takes the result path; any other non-empty flag goes
            // to the error branch with the server's message.
            if ("Y".equalsIgnoreCase(returnFlag)) {
                SPEnterListResult queryList = resultBean.getQueryList();

                if (queryList == null) {
                    // 无搜索结果
                    loadingView.showNoData();
                    return;
                }

                List<SPEnterListBody> activityList = queryList.getActivityList();

                // An empty fresh load empties the list and shows no data; an empty load-more only
                // ends paging.
                if (activityList == null || activityList.size() == 0) {
                    if (!isRefresh) {
                        items.clear();
                        adapter.notifyDataSetChanged();
                        loadingView.showNoData();
                    } else {
                        recyclerView.setFooterEnabled(false);
                    }
                    return;
                }

                loadingView.hideLoading();

                // If the total is missing or not a number, the exception is printed and the
                // previous totalCount is kept, which is 0 before any successful parse.
                try {
                    String totalCount1 = queryList.getTotalCount();
                    totalCount = Integer.parseInt(totalCount1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Rounds up: with a page size of 10, 25 items give 25 % 10 = 5, so 25 / 10 + 1 = 3
                // pages, while 30 items give exactly 3.
                int pageIndexTotal;
                if (totalCount % Integer.parseInt(ActivityRequests.pageSize) != 0) {
                    pageIndexTotal = (totalCount / Integer.parseInt(ActivityRequests.pageSize)) + 1;
                } else {
                    pageIndexTotal = totalCount / Integer.parseInt(ActivityRequests.pageSize);
                }

                // On page 3 of 3, or with totalCount 0 and so 0 pages, the footer is turned off.
                if (pageIndex >= pageIndexTotal) {
                    recyclerView.setFooterEnabled(false);
                } else {
                    recyclerView.setFooterEnabled(true);
                }
                // A fresh search replaces the rows and a load-more appends them, always in the
                // same list object the adapter holds.
                if (!isRefresh && !items.isEmpty()) {
                    items.clear();
                }
                items.addAll(activityList);
                adapter.notifyDataSetChanged();
            } else {
                if (isRefresh) {
                    pageIndex--;
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                showTip(ErrorMessageUtils.getErrorMessage(SPEnterListSearchActivity.this,resultBean.getErrorMsg()));
            }
        }

        @Override
        public void handleError(int errorCode) {
            loadMorePending = false;
            // Replaces the text set in initData, so every later error screen on this page shows
            // the network error text.
            loadingView.setErrorText(getString(R.string.sp_login_error));
            if (isRefresh) {
                pageIndex--;
                recyclerView.showErrorFooter();
            } else {
                loadingView.showError();
            }
            listViewFrame.refreshComplete();
            // A transport error also shows a generic tip, whichever path failed.
            showTip(getString(R.string.sp_error_txt));
        }
    };

    @Override
    public String getPageTitle() {
        return null;
    }
}
