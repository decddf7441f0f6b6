/*
 * Pages through the rules of one category, ten per request, in a list with pull-to-refresh and
 * load-more. The category code and the title come from the menu item passed in under child.
 * Refresh, retry and the first load ask for page 1 and replace the list; load-more asks for the
 * page after pageNum and appends to it. pageNum is set before each request and is put back in
 * handleError, so the next load-more asks for the same page again.
 */
package com.mivaro.snaroundseller.module.setting.rule;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.refresh.PtrHeaderFactory;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.module.setting.rule.adapter.RuleQueryAdapter;
import com.mivaro.snaroundseller.module.setting.rule.bean.QueryRuleBean;
import com.mivaro.snaroundseller.module.setting.rule.bean.QueryRuleResult;
import com.mivaro.snaroundseller.module.setting.rule.bean.QueryRuleResultBean;
import com.mivaro.snaroundseller.module.setting.rule.bean.RuleMenuBean;
import com.mivaro.snaroundseller.module.setting.rule.task.QueryRuleTask;
import com.mivaro.snaroundseller.tools.openplatform.tools.DensityUtils;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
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
 * 规则列表页
 */
public class RuleListActivity extends AbsSnaroundsellerActivity {

    /**
     * 每页数量
     */
    private static final String PAGE_SIZE = "10";

    /**
     * 加载view
     */
    private OpenplatFormLoadingView loadingView;

    /**
     * 刷新view
     */
    private PtrClassicFrameLayout refreshLayout;

    /**
     * 列表
     */
    private RecyclerViewMore listView;

    /**
     * 工具条
     */
    private HeaderBar titleBar;

    /**
     * 分类code
     */
    private String barCode;

    /**
     * 当前页
     */
    int pageNum;

    /**
     * 适配器
     */
    private RuleQueryAdapter adapter;

    /**
     * 数据列表
     */
    private final List<QueryRuleBean> ruleList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rule_list;
    }

    @Override
    protected void initData() {
        titleBar = new HeaderBar(this);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        titleBar.addRightImage(null);
        titleBar.setRightImageResource(R.drawable.icon_coupon_search_right);
        titleBar.setRightContainerListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPage(RuleSearchActivity.class, null);
            }
        });

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.lv_rule_list);
        listView = (RecyclerViewMore) findViewById(R.id.rv_rule_list);
        // The footer starts enabled; after each good response it stays only while more pages
        // remain.
        listView.setFooterEnabled(true);
        listView.setLoading(true);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Leave space between different items
                outRect.top = DensityUtils.dp2px(RuleListActivity.this, 10.0F);
            }
        });

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_rule_list_refresh);
        refreshLayout.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler((PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(this, refreshLayout));

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadRules(1, true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // A pull starts a refresh only when the content cannot scroll further up, so
                // pulling in the middle of the list just scrolls it.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
            }
        });

        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for the page after the last one requested; pageNum itself is updated inside
                // loadRules, not here.
                loadRules(pageNum + 1, false);
            }
        });
    }

    @Override
    protected void initViews() {
        // RuleCenterActivity puts the chosen child menu item under child; without it the title
        // stays unset and barCode stays null, and null is passed to the query task as the
        // category.
        RuleMenuBean bean = getIntent().getParcelableExtra("child");
        if (null != bean) {
            titleBar.setTitle(bean.getBarName());
            barCode = bean.getBarCode();
        }

        // The adapter gets ruleList, which loadRules fills; after each fill the adapter is told to
        // refresh.
        adapter = new RuleQueryAdapter(ruleList);
        listView.setAdapter(adapter);

        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onRetry() {
                // Retry starts over from page 1 with the full-screen loading view.
                loadRules(1, true);
            }

            @Override
            public void onReload() {

            }
        });

        loadRules(1, true);
    }

    /**
     * 加载数据
     */
    private void loadRules(int pNum, final boolean showLoading) {
        // The previous page is kept so handleError can put it back; pageNum changes before the
        // request so the callbacks see the page being loaded.
        final int prevPageNum = pageNum;
        pageNum = pNum;
        // Page number and page size go to the task as strings.
        QueryRuleTask task = new QueryRuleTask(String.valueOf(pageNum), PAGE_SIZE, barCode);
        task.setCallback(new AjaxCallBackWrapper<QueryRuleResult>(RuleListActivity.this) {
            @Override
            public void handleData(QueryRuleResult result) {
                // All three indicators are stopped before the result is looked at, whichever way
                // it turns out.
                loadingView.hideLoading();
                listView.resetState();
                refreshLayout.refreshComplete();
                QueryRuleResultBean bean = result.getBean();
                if ("Y".equalsIgnoreCase(result.getReturnFlag()) && null != bean) {
                    try {
                        // More pages exist while totalCount exceeds 10 × pageNum. With 25
                        // rules, page 2 gives 25 > 20 (more) and page 3 gives 25 > 30 false (stop).
                        // Only parsing PAGE_SIZE can throw, and pageNum is always at least 1 here.
                        listView.setFooterEnabled(bean.getTotalCount() > Integer.parseInt(PAGE_SIZE) * pageNum);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        listView.setFooterEnabled(false);
                    }
                    // Page 1 replaces what is shown and later pages append; after two pages of 10,
                    // a refresh clears all 20 before adding page 1's rules.
                    if (pageNum == 1 && !ruleList.isEmpty()) {
                        ruleList.clear();
                    }
                    ruleList.addAll(bean.getList());
                    // The empty state appears only when no rules are held after this page;
                    // otherwise the adapter is told about the new rows.
                    if (ruleList.isEmpty()) {
                        loadingView.showNoData();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A refused response shows the server's message and the empty state; ruleList
                    // and pageNum are left as they are.
                    showTip(ErrorMessageUtils.getErrorMessage(RuleListActivity.this, result.getErrorMsg()));
                    loadingView.showNoData();
                }
            }

            @Override
            public void handleError(int errorNo) {
                // On error the rules already loaded are kept, the indicators stop and the page
                // number goes back to the last one loaded.
                pageNum = prevPageNum;
                listView.resetState();
                refreshLayout.refreshComplete();
                loadingView.showError();
            }
        });
        task.execute();
        // Load-more passes false, so the full-screen loading view is not shown and the rules stay
        // visible.
        if (showLoading) {
            loadingView.showLoading();
        }
    }

    @Override
    public String getPageTitle() {
        return null;
    }
}
