/*
 * Searches rules by keyword and shows the results, ten rows per page, in a pull-to-refresh list
 * whose footer loads more pages. The search key on the text box posts an automatic refresh, and
 * the refresh handler then sends page 1. The load-more listener sends the next page, and the
 * loading view's retry sends page 1 again; each sends a SearchRuleTask with the text as typed. All
 * callbacks share the page counter and the rules list the adapter shows: page 1 replaces the rows
 * and later pages append to them. initViews uses the list and loading views that initData looks
 * up, and tapping a row opens the rule details page.
 */
package com.mivaro.snaroundseller.module.setting.rule;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.refresh.PtrHeaderFactory;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.errors.ApiConstants;
import com.mivaro.snaroundseller.login.base.BaseListAdapter;
import com.mivaro.snaroundseller.login.base.BaseViewHolder;
import com.mivaro.snaroundseller.module.setting.rule.task.SearchRuleTask;
import com.mivaro.snaroundseller.module.setting.rule.bean.QueryRuleBean;
import com.mivaro.snaroundseller.module.setting.rule.bean.QueryRuleResult;
import com.mivaro.snaroundseller.module.setting.rule.bean.QueryRuleResultBean;
import com.mivaro.snaroundseller.tools.openplatform.tools.DensityUtils;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 规则搜索页
 */

public class RuleSearchActivity extends AbsSnaroundsellerActivity implements View.OnClickListener {
    OpenplatFormLoadingView loadingView;
    PtrClassicFrameLayout refreshLayout;
    EditText searchEdit;
    RecyclerViewMore recyclerView;
    RuleResultAdapter adapter;
    /**
     * Set to 1 by refresh and retry, raised by load-more, and lowered again when a load-more
     * request fails with no other request having moved it since.
     */
    int page;//应该请求的页码
    /**
     * One list serves both the callbacks and the adapter: the callbacks clear it and add to it,
     * then notify the adapter so the rows are redrawn.
     */
    final List<QueryRuleBean> rules = new ArrayList<>();

    @Override
    public final String getPageTitle() {
        return null;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_rule_query;
    }

    @Override
    protected final void initData() {
        searchEdit = (EditText) findViewById(R.id.et_query_rule);
        TextView cancel = (TextView) findViewById(R.id.tv_query_rule_cancel);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.lv_rule);
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_rule_query);
        // The footer starts enabled; each successful response sets it again from the total count.
        recyclerView.setFooterEnabled(true);
        recyclerView.setLoading(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every row, the first one included, gets a 10 dp gap above it.
                outRect.top = DensityUtils.dp2px(RuleSearchActivity.this, 10.0F);
            }
        });

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_rule_refresh);
        refreshLayout.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler((PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                final RuleSearchActivity activity = RuleSearchActivity.this;
                // A refresh always starts over from page 1, so its result replaces whatever rows
                // are shown.
                page = 1;
                // The page size goes out as the string "10", which must match the 10 parsed in the
                // callback for the footer test to be right.
                SearchRuleTask task = new SearchRuleTask(String.valueOf(page), "10", searchEdit.getText().toString());
                task.setCallback(new AjaxCallBackWrapper<QueryRuleResult>(activity) {
                    @Override
                    public void handleData(QueryRuleResult result) {
                        // Each reply ends the refresh spinner and the load-more state first,
                        // whatever its outcome.
                        loadingView.hideLoading();
                        recyclerView.resetState();
                        refreshLayout.refreshComplete();

                        QueryRuleResultBean bean = result.getBean();
                        // Success needs the flag Y, in any letter case, and a non-null bean.
                        // Otherwise the server message is shown as a tip and the no-data view
                        // appears, while the rows stay as they were.
                        if ("Y".equalsIgnoreCase(result.getReturnFlag()) && null != bean) {
                            try {
                                int pageSize = Integer.parseInt("10");
                                // The footer stays on while the total exceeds the rows up to this
                                // page. For a total of 25 at 10 per page, page 1 gives 25 > 10 and
                                // turns it on, while page 3 gives 25 > 30 false and turns it off.
                                recyclerView.setFooterEnabled(bean.getTotalCount() > pageSize * page);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                recyclerView.setFooterEnabled(false);
                            }
                            // On page 1 the old rows are dropped before new ones are added, so a
                            // new search replaces rather than extends them. Skipping this when the
                            // list is empty avoids a needless notify.
                            if (page == 1 && !rules.isEmpty()) {
                                rules.clear();
                                adapter.notifyDataSetChanged();
                            }
                            rules.addAll(bean.getList());
                            // If the merged list is empty, the loading view is shown over the
                            // cleared list.
                            if (rules.isEmpty()) {
                                loadingView.showNoData();
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            activity.showTip(ErrorMessageUtils.getErrorMessage(activity, result.getErrorMsg()));
                            loadingView.showNoData();
                        }
                    }

                    @Override
                    public void handleError(int errorType) {
                        recyclerView.resetState();
                        refreshLayout.refreshComplete();
                        // A failed request shows the error view, whose retry sends page 1 again.
                        loadingView.showError();
                    }
                });
                task.execute();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // A pull only starts a refresh when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                final RuleSearchActivity activity = RuleSearchActivity.this;
                // The counter is raised before sending, so quick repeated calls each ask for a
                // different page.
                page++;
                // This keeps the page this request moved the counter to, so the error handler can
                // tell whether another request has changed it since.
                final int requestedPage = page;
                SearchRuleTask task = new SearchRuleTask(String.valueOf(page), "10", searchEdit.getText().toString());
                task.setCallback(new AjaxCallBackWrapper<QueryRuleResult>(activity) {
                    @Override
                    public void handleData(QueryRuleResult result) {
                        loadingView.hideLoading();
                        recyclerView.resetState();
                        refreshLayout.refreshComplete();

                        QueryRuleResultBean bean = result.getBean();
                        if ("Y".equalsIgnoreCase(result.getReturnFlag()) && null != bean) {
                            try {
                                int pageSize = Integer.parseInt("10");
                                // The counter is read as it stands when the reply arrives. For a
                                // total of 25, page 2 gives 25 > 20 and keeps the footer, and page
                                // 3 turns it off.
                                recyclerView.setFooterEnabled(bean.getTotalCount() > pageSize * page);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                recyclerView.setFooterEnabled(false);
                            }
                            // Above page 1 this test is false, so new rows are appended after the
                            // existing ones.
                            if (page == 1 && !rules.isEmpty()) {
                                rules.clear();
                                adapter.notifyDataSetChanged();
                            }
                            rules.addAll(bean.getList());
                            if (rules.isEmpty()) {
                                loadingView.showNoData();
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            activity.showTip(ErrorMessageUtils.getErrorMessage(activity, result.getErrorMsg()));
                            loadingView.showNoData();
                        }
                    }

                    @Override
                    public void handleError(int errorType) {
                        recyclerView.resetState();
                        refreshLayout.refreshComplete();
                        loadingView.showError();
                        // For example, page 2 is requested and fails while page is still 2; it
                        // drops back to 1, so the next load-more asks for page 2 again. If a
                        // refresh has reset page to 1 in the meantime, nothing is rolled back.
                        if (page == requestedPage) {
                            page--;
                        }
                    }
                });
                task.execute();
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only action id 3 starts a search; any other action returns false and is left to
                // the default handling.
                if (actionId == 3) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden only when there is a focused view, it has a window
                    // token and the input service is available.
                    if (RuleSearchActivity.this.getCurrentFocus() != null && RuleSearchActivity.this.getCurrentFocus().getWindowToken() != null && imm != null) {
                        imm.hideSoftInputFromWindow(RuleSearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // The refresh is posted to the layout's queue, so it runs after this key event
                    // is handled. autoRefresh then calls onRefreshBegin, which sends page 1 with
                    // the current text.
                    refreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.autoRefresh();
                        }
                    });
                    // Returning true marks the action as consumed.
                    return true;
                }
                return false;
            }
        });
        cancel.setOnClickListener(this);

    }

    @Override
    protected final void initViews() {
        // The adapter is built over the shared rules list, so the callbacks' changes show up after
        // they notify it.
        adapter = new RuleResultAdapter(rules);
        recyclerView.setAdapter(adapter);
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onRetry() {
                final RuleSearchActivity activity = RuleSearchActivity.this;
                // Retry repeats the page 1 request with the current text, handled the same way as
                // a refresh.
                page = 1;
                SearchRuleTask task = new SearchRuleTask(String.valueOf(page), "10", searchEdit.getText().toString());
                task.setCallback(new AjaxCallBackWrapper<QueryRuleResult>(activity) {
                    @Override
                    public void handleData(QueryRuleResult result) {
                        loadingView.hideLoading();
                        recyclerView.resetState();
                        refreshLayout.refreshComplete();

                        QueryRuleResultBean bean = result.getBean();
                        if ("Y".equalsIgnoreCase(result.getReturnFlag()) && null != bean) {
                            try {
                                int pageSize = Integer.parseInt("10");
                                recyclerView.setFooterEnabled(bean.getTotalCount() > pageSize * page);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                recyclerView.setFooterEnabled(false);
                            }
                            if (page == 1 && !rules.isEmpty()) {
                                rules.clear();
                                adapter.notifyDataSetChanged();
                            }
                            rules.addAll(bean.getList());
                            if (rules.isEmpty()) {
                                loadingView.showNoData();
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            activity.showTip(ErrorMessageUtils.getErrorMessage(activity, result.getErrorMsg()));
                            loadingView.showNoData();
                        }
                    }

                    @Override
                    public void handleError(int errorType) {
                        recyclerView.resetState();
                        refreshLayout.refreshComplete();
                        loadingView.showError();
                    }
                });
                task.execute();
            }

            @Override
            public void onReload() {

            }
        });
        // The page opens on the no-data view until the first search is made.
        loadingView.showNoData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_query_rule_cancel:
                // Cancel closes the page.
                finishActivity();
                break;
        }
    }

    /**
     * 搜索结果
     */
    final class RuleResultAdapter extends BaseListAdapter {
        /**
         * Each item must be a QueryRuleBean, because bindData and onClick cast to it.
         */
        RuleResultAdapter(List<QueryRuleBean> items) {
            super(items);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A throwaway LinearLayout serves only as the parent for layout params; with attach
            // false, the inflated row is not added to it.
            return new RuleResultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rule_query, new LinearLayout(parent.getContext()), false));
        }

        final class RuleResultViewHolder extends BaseViewHolder implements View.OnClickListener {
            private final TextView nameView, dateView, contentView;

            @Override
            public final void bindData(Object data) {
                final QueryRuleBean rule = (QueryRuleBean) data;
                nameView.setText(rule.getName());
                dateView.setText(rule.getDate());
                // TextUtils.isEmpty covers both null and empty, so a row without a match snippet
                // hides the view and takes no space.
                contentView.setVisibility(!TextUtils.isEmpty(rule.getMatchContent()) ? View.VISIBLE : View.GONE);
                contentView.setText(rule.getMatchContent());
            }

            RuleResultViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                nameView = (TextView) itemView.findViewById(R.id.tv_rule_query_name);
                dateView = (TextView) itemView.findViewById(R.id.tv_rule_query_date);
                contentView = (TextView) itemView.findViewById(R.id.tv_rule_query_content);
            }

            @Override
            public final void onClick(View v) {
                Bundle bundle = new Bundle();
                // The rule text URL and the name fill the ruleTxtUrl and title placeholders, each
                // encoded with slashes kept. A name such as a b/c becomes a%20b/c.
                bundle.putString("url", MessageFormat.format(ApiConstants.RULE_DETAILS_URL + "?ruleTxtUrl={0}&title={1}", Uri.encode(((QueryRuleBean) RuleResultAdapter.this.items.get(getPosition())).getUrl(), "/"), Uri.encode(((QueryRuleBean) RuleResultAdapter.this.items.get(getPosition())).getName(), "/")));
                // The rule code goes along beside the URL for the details page.
                bundle.putString("ruleCode", ((QueryRuleBean) RuleResultAdapter.this.items.get(getPosition())).getCode());
                RuleSearchActivity.this.startPage(RuleDetailsWebActivity.class, bundle);
            }
        }
    }
}
