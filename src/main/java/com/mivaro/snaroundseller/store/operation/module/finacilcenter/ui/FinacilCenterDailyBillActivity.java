/*
 * Shows one day's bill: the day's paid and sale totals plus a paged list of sale orders, fetched
 * with OrderRequests.queryDayOrderCollect for the date passed in the "dayDate" extra. initData
 * binds the views and wires retry, load-more and pull-to-refresh, and initViews reads the date,
 * attaches the adapter and starts the first load. Every request goes through loadBills, which sets
 * the page and the load-more flags that the shared billCallback reads to decide whether to replace
 * the list, append to it or roll the page back. A pull made while a load-more is in flight is held
 * and replayed from page 1 once that reply arrives.
 */
package com.mivaro.snaroundseller.store.operation.module.finacilcenter.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.refresh.PtrHeaderFactory;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.store.operation.R;
import com.mivaro.snaroundseller.store.operation.base.ApiUrls;
import com.mivaro.snaroundseller.store.operation.module.finacilcenter.adapter.DailyBillAdapter;
import com.mivaro.snaroundseller.store.operation.module.finacilcenter.callback.ErrorCallback;
import com.mivaro.snaroundseller.store.operation.module.finacilcenter.model.DailyBillBean;
import com.mivaro.snaroundseller.store.operation.module.finacilcenter.request.OrderRequests;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 日账单明细
 */
public class FinacilCenterDailyBillActivity extends AbsSnaroundsellerActivity {
    // 无数据显示布局
    LinearLayout noDataLayout;
    // 无数据提示text
    private TextView noDataText;
    // 日汇总布局
    LinearLayout collectLayout;
    // 数据显示布局
    LinearLayout billLayout;
    // 日期text
    private TextView dateText;
    // 日支付订单实付总额
    private TextView paidAmountText;
    // 日支付订单销售总额
    private TextView saleAmountText;
    // loadingView 页面加载view
    OpenplatFormLoadingView loadingView;
    // 列表view
    private RecyclerViewMore recyclerView;
    // 日账单明细适配器
    private DailyBillAdapter adapter;
    // 日付款订单列表集合
    private List<DailyBillBean.SaleOrder> saleOrders = new ArrayList<>();
    // 下拉刷新frame
    private PtrClassicFrameLayout refreshLayout;
    // 页码
    private int page = 1;
    // 日期
    private String dayDate;
    // 是否是加载更多
    private boolean isLoadMore;
    // 加载更多请求是否进行中
    private boolean isLoadingMore;
    // 加载更多期间的下拉刷新，待其返回后执行
    private boolean refreshQueued;
    /**
     * 日账单明细请求
     */
    AjaxCallBackWrapper<DailyBillBean> billCallback = new AjaxCallBackWrapper<DailyBillBean>(this) {
        @Override
        public void handleData(DailyBillBean output) {
            // Every reply, including this one, first clears the load-more flag. If a refresh was
            // held back meanwhile, the reply is dropped in favour of a reload from page 1, and the
            // spinners below are left running for that reload.
            if (reloadIfRefreshQueued()) {
                return;
            }
            loadingView.hideLoading();
            refreshLayout.refreshComplete();
            recyclerView.resetState();
            // A null reply during load-more undoes the increment made in onLoadMore, so the next
            // attempt asks for the same page again. On a first load or refresh the full-page error
            // state is shown instead.
            if (output == null) {
                if (isLoadMore) {
                    page--;
                    recyclerView.showErrorFooter();
                    showTip(getString(R.string.saso_network_error_openplatform));
                } else {
                    loadingView.showError();
                }
                return;
            }
            String returnFlag = output.returnFlag;
            final String errorMsg = output.errorMsg;
            // An empty flag is handled like a null reply, except that the load-more tip is built
            // from the server's errorMsg through ErrorMessageUtils.
            if (TextUtils.isEmpty(returnFlag)) {
                if (isLoadMore) {
                    page--;
                    recyclerView.showErrorFooter();
                    showTip(ErrorMessageUtils.getErrorMessage(FinacilCenterDailyBillActivity.this, errorMsg));
                } else {
                    loadingView.showError();
                }
                return;
            }
            // 请求成功
            if (ApiUrls.flagYes.equalsIgnoreCase(returnFlag)) {
                // 返回的总销售金额为空的情况
                if (output.dayOrderCollect == null) {
                    // Each branch like this hides both the list and the summary and shows the
                    // no-data panel. Its text becomes a tap-to-retry that restores both layouts
                    // and reloads from page 1. This also happens during load-more, hiding rows
                    // that were already shown.
                    noDataLayout.setVisibility(View.VISIBLE);
                    billLayout.setVisibility(View.GONE);
                    collectLayout.setVisibility(View.GONE);
                    noDataText.setText(ErrorMessageUtils.getErrorMessage(
                            FinacilCenterDailyBillActivity.this, errorMsg));
                    noDataText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            noDataLayout.setVisibility(View.GONE);
                            billLayout.setVisibility(View.VISIBLE);
                            collectLayout.setVisibility(View.VISIBLE);
                            loadingView.showLoading();
                            loadBills(false);
                        }
                    });
                    return;
                }
                // 请求成功
                if (ApiUrls.flagYes.equals(output.dayOrderCollect.returnFlag)) {
                    // The inner collect flag is compared case-sensitively, while the outer flag
                    // above ignores case. A missing dayInfo then falls back to the same retry
                    // panel.
                    if (output.dayOrderCollect.dayInfo == null) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        billLayout.setVisibility(View.GONE);
                        collectLayout.setVisibility(View.GONE);
                        noDataText.setText(ErrorMessageUtils.getErrorMessage(
                                FinacilCenterDailyBillActivity.this, errorMsg));
                        noDataText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                noDataLayout.setVisibility(View.GONE);
                                billLayout.setVisibility(View.VISIBLE);
                                collectLayout.setVisibility(View.VISIBLE);
                                loadingView.showLoading();
                                loadBills(false);
                            }
                        });
                        return;
                    }
                    // The totals are rewritten from every successful page, so a load-more reply
                    // sets them again from its own fields.
                    paidAmountText.setText(output.dayOrderCollect.dayInfo.payCountAmount);
                    saleAmountText.setText(output.dayOrderCollect.dayInfo.saleCountAmount);
                    //返回 销售订单
                    if (output.dayOrderCollect.dayInfo.saleOrder == null
                            || output.dayOrderCollect.dayInfo.saleOrder.size() == 0) {
                        // An empty page during load-more turns the footer off and rolls page back.
                        // On a first load it shows the loading view's no-data state
                        // instead.
                        if (isLoadMore) {
                            recyclerView.setFooterEnabled(false);
                        }
                        if (isLoadMore) {
                            page--;
                        } else {
                            loadingView.showNoData();
                        }
                        return;
                    }
                    //数据不为空
                    loadingView.hideLoading();
                    // Only a first load or refresh clears the old rows, so page 1 replaces the
                    // list and later pages append to it. saleOrders is the same list the adapter
                    // was built with in initViews, so it is changed in place rather than
                    // reassigned.
                    if (!isLoadMore) {
                        if (null != saleOrders && !saleOrders.isEmpty()) {
                            saleOrders.clear();
                        }
                    }
                    if (null != saleOrders) {
                        saleOrders.addAll(output.dayOrderCollect.dayInfo.saleOrder);
                    }
                    //数据小于10条 不显示加载更多
                    if (output.dayOrderCollect.dayInfo.saleOrder.size() < OrderRequests.pageSize) {
                        // A page shorter than pageSize counts as the last one and turns the footer
                        // off. A full page keeps it on even if nothing follows; the next request
                        // then gets an empty page, and the branch above turns the footer off and
                        // rolls the page back.
                        recyclerView.setFooterEnabled(false);
                    } else {
                        recyclerView.setFooterEnabled(true);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // The collect flag was not flagYes, so the no-data panel shows the server
                    // message with tap-to-retry.
                    noDataLayout.setVisibility(View.VISIBLE);
                    billLayout.setVisibility(View.GONE);
                    collectLayout.setVisibility(View.GONE);
                    noDataText.setText(ErrorMessageUtils.getErrorMessage(
                            FinacilCenterDailyBillActivity.this, errorMsg));
                    noDataText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            noDataLayout.setVisibility(View.GONE);
                            billLayout.setVisibility(View.VISIBLE);
                            collectLayout.setVisibility(View.VISIBLE);
                            loadingView.showLoading();
                            loadBills(false);
                        }
                    });
                    return;
                }
            } else {
                // The outer flag was set but was not flagYes, which gets the same fallback as
                // above.
                noDataLayout.setVisibility(View.VISIBLE);
                billLayout.setVisibility(View.GONE);
                collectLayout.setVisibility(View.GONE);
                noDataText.setText(ErrorMessageUtils.getErrorMessage(
                        FinacilCenterDailyBillActivity.this, errorMsg));
                noDataText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noDataLayout.setVisibility(View.GONE);
                        billLayout.setVisibility(View.VISIBLE);
                        collectLayout.setVisibility(View.VISIBLE);
                        loadingView.showLoading();
                        loadBills(false);
                    }
                });
                return;
            }
        }

        @Override
        public void handleError(int errorType) {
            // Transport failures always end in the no-data panel with the network-error text,
            // whether or not a load-more was running. The page counter is not rolled back here
            // because the retry calls loadBills(false), which resets it to 1.
            if (reloadIfRefreshQueued()) {
                return;
            }
            loadingView.hideLoading();
            refreshLayout.refreshComplete();
            recyclerView.resetState();
            noDataLayout.setVisibility(View.VISIBLE);
            billLayout.setVisibility(View.GONE);
            collectLayout.setVisibility(View.GONE);
            noDataText.setText(getString(R.string.saso_network_error_openplatform));
            noDataText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noDataLayout.setVisibility(View.GONE);
                    billLayout.setVisibility(View.VISIBLE);
                    collectLayout.setVisibility(View.VISIBLE);
                    loadingView.showLoading();
                    loadBills(false);
                }
            });
        }

    };

    @Override
    protected int getLayoutId() {
        return R.layout.saso_activity_store_operation_finacil_cecter_daily_bill;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    protected void initData() {
        HeaderBar headerBar = new HeaderBar(this);
        headerBar.setTitle(getString(R.string.saso_finacil_center_daily_bill));
        headerBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        noDataText = (TextView) findViewById(R.id.tv_no_data);
        collectLayout = (LinearLayout) findViewById(R.id.ll_day_collect);
        billLayout = (LinearLayout) findViewById(R.id.ll_day_bill);
        dateText = (TextView) findViewById(R.id.tv_check_date);
        paidAmountText = (TextView) findViewById(R.id.tv_total_amount_paid);
        saleAmountText = (TextView) findViewById(R.id.tv_total_sales_amount);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        recyclerView = (RecyclerViewMore) findViewById(R.id.recycle_list_view);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.list_view_frame);
        // These texts are what showNoData and showError display when the callback picks those
        // states.
        loadingView.setNoDataText(getString(R.string.saso_finacil_center_is_no_data));
        loadingView.setErrorText(getString(R.string.saso_finacil_center_is_loading_fail));
        // Reload and retry both start again from page 1.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onReload() {
                loadingView.showLoading();
                loadBills(false);
            }

            @Override
            public void onRetry() {
                loadingView.showLoading();
                loadBills(false);
            }
        });
        recyclerView.setLoading(true);
        recyclerView.setFooterEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));//然后你可以使用.setLayoutManager 来设置你自己的layoutManager
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request is sent. handleData decrements it again
                // when a load-more reply is null, has no flag, or brings an empty page.
                page += 1;
                loadBills(true);
            }
        });
        refreshLayout.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler((in.srain.cube.views.ptr.PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // While a load-more is pending, the pull is only recorded and the header keeps
                // refreshing. reloadIfRefreshQueued starts the reload when the pending reply
                // arrives, so two requests never race over page and saleOrders.
                if (isLoadingMore) {
                    refreshQueued = true;
                    return;
                }
                loadBills(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // A pull is allowed only when the content is scrolled to its top.
                return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
            }
        });
    }

    @Override
    protected void initViews() {
        // Without extras, dayDate stays null and every request is sent with a null date.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            dayDate = bundle.getString("dayDate");
            dateText.setText(String.format(getString(R.string.saso_finacil_center_daily_summary), dayDate));
        }
        adapter = new DailyBillAdapter(this, saleOrders);
        adapter.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(int type) {
                Bundle bundle = new Bundle();
                bundle.putString("b2cOrderId", saleOrders.get(type).b2cOrderId);
                startPage(FinacilCenterOrderDetailActivity.class, bundle);
            }
        });
        recyclerView.setAdapter(adapter);
        // The first load starts as a non-load-more request, so page is set to 1.
        loadBills(false);
    }

    /**
     * Ends a reply's load-more state. A pull made during load-more then replaces that reply with a
     * reload from page 1.
     *
     * @return true when the reload was started
     */
    private boolean reloadIfRefreshQueued() {
        // Cleared on every reply, success or error, so a later pull runs at once instead of being
        // deferred.
        isLoadingMore = false;
        if (!refreshQueued) {
            return false;
        }
        refreshQueued = false;
        // The pending reply is not processed at all; loadBills(false) resets page to 1, and its
        // reply comes back through this same callback.
        loadBills(false);
        return true;
    }

    /**
     * 查询日账单数据
     *
     * @param isLoadMore 是否是加载更多
     */
    private void loadBills(boolean isLoadMore) {
        // Both flags are set before the request because the callback reads them when the reply
        // arrives. A newer call overwrites them, so only the latest request's mode is known.
        this.isLoadMore = isLoadMore;
        isLoadingMore = isLoadMore;
        if (!isLoadMore) {
            // A refresh restarts at page 1, while load-more keeps the page that onLoadMore already
            // advanced.
            page = 1;
        }
        OrderRequests.getInstance(this).queryDayOrderCollect(dayDate, page, billCallback);
    }
}
