/*
 * Shows one paged list of daily detail records for the date in the "queryTime" extra, choosing by
 * the "operType" extra between order details ("2"), advance records ("3") and violation fines (any
 * other value). initData binds the views and loading view, initViews reads the extras, builds the
 * adapter and starts the first load, and loadData sends the current page to the matching
 * ReceivableDataApi call. Each of the three callback fields checks its reply, works out the page
 * count from the first page's total, refills its own list and passes all three lists to the
 * adapter. The page buttons change currentPage and reload.
 */
package com.mivaro.snaroundseller.store.operation.module.receivabledata.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.store.operation.R;
import com.mivaro.snaroundseller.store.operation.base.ApiUrls;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.adapter.ReceivableDetailAdapter;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.advancecompensation.advancecomPensation;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.advancecompensation.advancecomPensationBody;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.advancecompensation.advancecomPensationResult;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.orderdatadetail.orderDataDetail;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.orderdatadetail.orderDataDetailBody;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.orderdatadetail.orderDataDetailResult;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.violationpunish.violationPunish;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.violationpunish.violationPunishBody;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.violationpunish.violationPunishResult;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.request.ReceivableDataApi;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 每日汇总共用Activity
 */

public class SasoDailyAummaryDataCommonActivity extends AbsSnaroundsellerActivity {
    private LinearLayout pageLayout;
    private RecyclerView recyclerView;
    private RelativeLayout previousPageLayout;
    private TextView previousPageText;
    private RelativeLayout nextPageLayout;
    private TextView nextPageText;
    private TextView currentPageText;
    private TextView totalPageText;
    private OpenplatFormLoadingView loadingView;
    private ReceivableDetailAdapter adapter;
    /**
     * Selects title, request and callback: "2" orders, "3" advance records, any other value,
     * including a missing extra (null), violations.
     */
    private String operType;
    /**
     * The three lists go to the adapter once in initViews; each callback clears and refills its
     * own list in place and then passes all three to updateData, so only the list matching
     * operType is ever filled.
     */
    List<orderDataDetailBody> orderList = new ArrayList<orderDataDetailBody>();
    private List<advancecomPensationBody> advanceList = new ArrayList<advancecomPensationBody>();
    private List<violationPunishBody> violationList = new ArrayList<violationPunishBody>();
    private String queryTime;
    /**
     * One-based page number, sent as a string with each fetch; only PageButtonListener changes it.
     */
    private int currentPage = 1;
    /**
     * Stays 0 until the first page's reply is handled, and is computed only while currentPage is
     * 1, so later pages keep the first page's count.
     */
    private int totalPages;

    @Override
    protected final int getLayoutId() {
        return R.layout.saso_activity_daily_aummary_data_common;
    }

    /**
     * Uses recyclerView and, through loadData, loadingView, both of which are assigned in
     * initData, so initData must have run before this method.
     */
    @Override
    protected final void initViews() {
        operType = getIntent().getStringExtra("operType");
        queryTime = getIntent().getStringExtra("queryTime");
        HeaderBar headerBar = new HeaderBar(this);
        // Same three-way choice on operType as loadData, so the title always matches the data
        // requested.
        if ("2".equals(operType)) {
            headerBar.setTitle(getString(R.string.saso_details_order));
        } else if ("3".equals(operType)) {
            headerBar.setTitle(getString(R.string.saso_details_advance_payment));
        } else {
            headerBar.setTitle(getString(R.string.saso_details_penalties_violations));
        }
        headerBar.setBackListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finishActivity();
            }
        });

        adapter = new ReceivableDetailAdapter(this, orderList, advanceList, violationList, operType);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // The tap handler reads orderList at the tapped position and passes that entry under the
        // "orderItemList" key to the item page.
        adapter.setListener(new ReceivableDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderItemList", (Serializable) orderList.get(pos));
                startPage(SasoDailyAummaryDataItemOrderActivity.class, bundle);
            }
        });
        recyclerView.setAdapter(adapter);

        // First request, for page 1.
        loadData();
    }

    /**
     * Shows the loading state, then requests currentPage for queryTime; the reply arrives in the
     * callback field for the same operType. For example, page 3 is sent as "3".
     */
    private void loadData() {
        loadingView.showLoading();
        if ("2".equals(operType)) {
            ReceivableDataApi.getInstance(this);
            ReceivableDataApi.fetchOrderDailyDetail(currentPage + "", queryTime, orderDetailTask);
        } else if ("3".equals(operType)) {
            ReceivableDataApi.getInstance(this);
            ReceivableDataApi.fetchXdAdvance(currentPage + "", queryTime, advanceTask);
        } else {
            ReceivableDataApi.getInstance(this);
            ReceivableDataApi.fetchXdViolation(currentPage + "", queryTime, violationTask);
        }
    }

    @Override
    public final String getPageTitle() {
        return null;
    }

    /**
     * Binds the paging controls, list and loading view; reload and retry from the loading view
     * both request the current page again, not page 1.
     */
    @Override
    protected final void initData() {
        pageLayout = (LinearLayout) findViewById(R.id.ll_page);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        previousPageLayout = (RelativeLayout) findViewById(R.id.rl_previous_page);
        previousPageText = (TextView) findViewById(R.id.tv_previous_page);
        nextPageLayout = (RelativeLayout) findViewById(R.id.rl_next_page);
        nextPageText = (TextView) findViewById(R.id.tv_next_page);
        currentPageText = (TextView) findViewById(R.id.tv_current_page);
        totalPageText = (TextView) findViewById(R.id.tv_all_page);

        previousPageText.setOnClickListener(new PageButtonListener());
        nextPageText.setOnClickListener(new PageButtonListener());
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.saso_loading_view);
        // The no-data text also serves as the error text until a network failure replaces it in
        // handleError.
        loadingView.setNoDataText(getString(R.string.saso_page_is_no_data));
        loadingView.setErrorText(getString(R.string.saso_page_is_no_data));
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onReload() {
                loadData();
            }

            @Override
            public void onRetry() {
                loadData();
            }
        });
    }


    /**
     * Shared by both page buttons and dispatched on view id; it changes the label and button
     * visibility at once and starts the load, without waiting for the reply.
     */
    private final class PageButtonListener implements View.OnClickListener {
        private PageButtonListener() {
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_previous_page) {
                // Going back always shows next again; previous is hidden on reaching page 1.
                // Example: from page 2, currentPage becomes 1, so previous is hidden.
                currentPage--;

                nextPageText.setVisibility(View.VISIBLE);
                currentPageText.setText(String.valueOf(currentPage));
                loadData();
                if (currentPage <= 1) {
                    previousPageText.setVisibility(View.GONE);
                }

            } else if (id == R.id.tv_next_page) {
                // Going forward always shows previous again; next is hidden once the last page is
                // reached. Example with totalPages 3: from page 2, currentPage becomes 3 and next
                // is hidden.
                currentPage++;
                currentPageText.setText(String.valueOf(currentPage));
                previousPageText.setVisibility(View.VISIBLE);
                loadData();
                if (currentPage >= totalPages) {
                    nextPageText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 订单共用
     */
    private AjaxCallBackWrapper<orderDataDetail> orderDetailTask = new AjaxCallBackWrapper<orderDataDetail>(this) {

        // A null reply or an empty return flag shows the error view; a flag other than
        // ApiUrls.flagYes (case ignored) shows the error view plus the server's error message; a
        // yes flag hides loading before the payload is checked.
        @Override
        public void handleData(orderDataDetail reply) {
            orderDataDetail object = reply;
            if (object == null) {
                // 数据异常
                loadingView.showError();
                return;
            }

            String returnFlag = object.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showError();
                return;
            }

            if (ApiUrls.flagYes.equalsIgnoreCase(returnFlag)) {
                loadingView.hideLoading();
                orderDataDetailResult orderDailyDetail = object.getOrderDailyDetail();
                // A missing result or an empty list shows the no-data view and returns before
                // orderList is touched, so the list keeps its earlier contents.
                if (orderDailyDetail == null) {
                    loadingView.showNoData();
                    return;
                }
                List<orderDataDetailBody> orderDataDetailBodies = orderDailyDetail.getOrderList();
                if (orderDataDetailBodies == null || orderDataDetailBodies.size() == 0) {
                    loadingView.showNoData();
                    return;
                }

                // The page count is rounded up from the total: with a page size of 10, a total of
                // 25 gives 25 / 10 + 1 = 3 pages, and a total of 20 gives 2. A null or non-numeric
                // total or page size makes parseInt throw NumberFormatException.
                if (currentPage == 1) {
                    int totalCount = Integer.parseInt(orderDailyDetail.getTotalCount());

                    if (totalCount % Integer.parseInt(ReceivableDataApi.pageSize) != 0) {
                        totalPages = totalCount / Integer.parseInt(ReceivableDataApi.pageSize) + 1;
                    } else {
                        totalPages = totalCount / Integer.parseInt(ReceivableDataApi.pageSize);
                    }

                    // The next button and the page labels are set only when there is more than one
                    // page; with a single page they are left unchanged.
                    if (currentPage < totalPages) {
                        nextPageText.setVisibility(View.VISIBLE);
                        currentPageText.setText("1");
                        totalPageText.setText("/" + totalPages);
                    }

                }
                // The page's rows replace the old ones instead of being appended, since each page
                // is shown alone.
                orderList.clear();
                orderList.addAll(orderDataDetailBodies);
                adapter.updateData(orderList, advanceList, violationList, operType);
            } else {
                loadingView.showError();
                showTip(object.getErrorMsg());
            }
        }

        // The status is not used; the error text switches to the network message, which stays for
        // later errors in this activity, and a network warning tip is shown.
        @Override
        public void handleError(int status) {
            loadingView.setErrorText(getString(R.string.saso_network_error_openplatform));
            loadingView.showError();
            showTip(R.string.network_warn);
        }
    };

    /**
     * 预扣款 查询
     */
    private AjaxCallBackWrapper<advancecomPensation> advanceTask = new AjaxCallBackWrapper<advancecomPensation>(this) {
        // Same checks and page counting as the order callback, but read from getXdAdvance and its
        // data list, and it refills advanceList.
        @Override
        public void handleData(advancecomPensation reply) {
            advancecomPensation object = reply;
            if (object == null) {
                // 数据异常
                loadingView.showError();
                return;
            }

            String returnFlag = object.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showError();
                return;
            }

            if (ApiUrls.flagYes.equalsIgnoreCase(returnFlag)) {
                loadingView.hideLoading();
                advancecomPensationResult advanceResult = object.getXdAdvance();
                if (advanceResult == null) {
                    loadingView.showNoData();
                    return;
                }
                List<advancecomPensationBody> advanceBody = advanceResult.getDataList();
                if (advanceBody == null || advanceBody.size() == 0) {
                    loadingView.showNoData();
                    return;
                }


                // Here the total comes from the advance result; for example, 30 records at a page
                // size of 10 leave no remainder and give exactly 3 pages.
                if (currentPage == 1) {
                    int totalCount = Integer.parseInt(advanceResult.getTotalCount());

                    if (totalCount % Integer.parseInt(ReceivableDataApi.pageSize) != 0) {
                        totalPages = totalCount / Integer.parseInt(ReceivableDataApi.pageSize) + 1;
                    } else {
                        totalPages = totalCount / Integer.parseInt(ReceivableDataApi.pageSize);
                    }

                    if (currentPage < totalPages) {
                        nextPageText.setVisibility(View.VISIBLE);
                        currentPageText.setText("1");
                        totalPageText.setText("/" + totalPages);
                    }

                }
                advanceList.clear();
                advanceList.addAll(advanceBody);
                adapter.updateData(orderList, advanceList, violationList, operType);
            } else {
                loadingView.showError();
                showTip(object.getErrorMsg());
            }
        }

        // Same network failure handling as the order callback.
        @Override
        public void handleError(int status) {
            loadingView.setErrorText(getString(R.string.saso_network_error_openplatform));
            loadingView.showError();
            showTip(R.string.network_warn);
        }
    };

    /**
     * 违规罚款
     */
    private AjaxCallBackWrapper<violationPunish> violationTask = new AjaxCallBackWrapper<violationPunish>(this) {
        // Same flow as the other two callbacks, reading getXdViolation and refilling
        // violationList; because violationPunish starts that field as an empty result, the null
        // check below catches only an explicit null.
        @Override
        public void handleData(violationPunish reply) {
            violationPunish object = reply;
            if (object == null) {
                // 数据异常
                loadingView.showError();
                return;
            }

            String returnFlag = object.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showError();
                return;
            }

            if (ApiUrls.flagYes.equalsIgnoreCase(returnFlag)) {
                loadingView.hideLoading();
                violationPunishResult violationResult = object.getXdViolation();
                if (violationResult == null) {
                    loadingView.showNoData();
                    return;
                }
                List<violationPunishBody> violationPunishBodies = violationResult.getDataList();
                if (violationPunishBodies == null || violationPunishBodies.size() == 0) {
                    loadingView.showNoData();
                    return;
                }

                // Example: a total of 7 at a page size of 10 gives 7 % 10 = 7, so 7 / 10 + 1 = 1
                // page; currentPage is not below that, so no next button is shown.
                if (currentPage == 1) {
                    int totalCount = Integer.parseInt(violationResult.getTotalCount());

                    if (totalCount % Integer.parseInt(ReceivableDataApi.pageSize) != 0) {
                        totalPages = totalCount / Integer.parseInt(ReceivableDataApi.pageSize) + 1;
                    } else {
                        totalPages = totalCount / Integer.parseInt(ReceivableDataApi.pageSize);
                    }

                    if (currentPage < totalPages) {
                        nextPageText.setVisibility(View.VISIBLE);
                        currentPageText.setText("1");
                        totalPageText.setText("/" + totalPages);
                    }

                }
                violationList.clear();
                violationList.addAll(violationPunishBodies);
                adapter.updateData(orderList, advanceList, violationList, operType);

            } else {
                loadingView.showError();
                showTip(object.getErrorMsg());
            }
        }

        // Same network failure handling as the other callbacks.
        @Override
        public void handleError(int status) {
            loadingView.setErrorText(getString(R.string.saso_network_error_openplatform));
            loadingView.showError();
            showTip(R.string.network_warn);
        }
    };
}
