/*
 * Loads and shows the store's receivable summary for one day. The date string comes from the
 * intent extra "queryTime", is kept in a field and is sent through
 * ReceivableDataApi.fetchDailyData with responseCallback. The loading view covers the page while
 * the request runs and offers reload and retry, both of which repeat the same request. handleData
 * fills the date and four amount fields only when the response flag matches ApiUrls.flagYes and
 * daily data is present; otherwise it switches the loading view to its error state. initData must
 * run before initViews, since loadData uses the loading view and the callback writes to the text
 * views found there.
 */
package com.mivaro.snaroundseller.store.operation.module.receivabledata.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.store.operation.R;
import com.mivaro.snaroundseller.store.operation.base.ApiUrls;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.storedailydatasummary.StoreDailyDataSummaryBody;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.storedailydatasummary.StoreDailyDataSummaryModel;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.request.ReceivableDataApi;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

/**
 * <pre>
 *     desc   : 当日应收款管理-昨日应收款汇总
 * </pre>
 */

public class SasoGetStoreDailyDataSummaryActivity extends AbsSnaroundsellerActivity {
    /**
     * loadingview
     */
    private OpenplatFormLoadingView loadingView;
    /**
     * 查询时间
     */
    private String queryTime;
    /**
     * 查询时间控件
     */
    private TextView queryTimeText;
    /**
     * 昨日应收
     */
    private TextView ysAmountText;
    /**
     * 昨日所有订单应收
     */
    private TextView orderYsAmountText;
    /**
     * 昨日预支补偿金合计
     */
    private TextView advanceCompensationText;
    /**
     * 昨日违规处罚金合计
     */
    private TextView violationPunishText;

    @Override
    protected final int getLayoutId() {
        return R.layout.saso_activity_get_store_daily_data_summary;
    }

    @Override
    protected final void initData() {
        HeaderBar headerBar = new HeaderBar(this);
        headerBar.setTitle(R.string.saso_activity_get_store_daily_data_summary_title);
        headerBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.saso_loading_view);
        // The no-data and error states start with the same message; handleError later replaces the
        // error text with a network message.
        loadingView.setNoDataText(getString(R.string.saso_page_is_no_data));
        loadingView.setErrorText(getString(R.string.saso_page_is_no_data));
        // Reload and retry both rerun loadData with the stored queryTime, so a retry asks for the
        // same day again.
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
        queryTimeText = (TextView) findViewById(R.id.tv_queryTime);
        ysAmountText = (TextView) findViewById(R.id.tv_ysAmount);
        orderYsAmountText = (TextView) findViewById(R.id.tv_orderYsAmount);
        advanceCompensationText = (TextView) findViewById(R.id.tv_advanceCompensationAmount);
        violationPunishText = (TextView) findViewById(R.id.tv_violationPunishAmount);
    }

    @Override
    protected final void initViews() {
        // Read before the first loadData, which sends it unchanged and later shows it as the
        // displayed date.
        queryTime = getIntent().getStringExtra("queryTime");
        loadData();
    }

    /**
     * 获取门店当日应收款汇总数据
     */
    private void loadData() {
        // The loading state is shown before every request, so a reload from the error state goes
        // back to loading until the callback answers.
        loadingView.showLoading();
        ReceivableDataApi.getInstance(this);
        ReceivableDataApi.fetchDailyData(queryTime, responseCallback);
    }

    @Override
    public final String getPageTitle() {
        return null;
    }

    /**
     * 应收款汇总网络请求回调
     */
    private AjaxCallBackWrapper<StoreDailyDataSummaryModel> responseCallback = new AjaxCallBackWrapper<StoreDailyDataSummaryModel>(this) {

        @Override
        public final void handleData(StoreDailyDataSummaryModel bean) {
            // A null response, an empty flag, or a success flag without daily data all end in the
            // error state with no tip. Only a non-success flag also shows the server's error
            // message.
            if (bean == null) {
                loadingView.showError();
                return;
            }
            String returnFlag = bean.getReturnFlag();
            StoreDailyDataSummaryBody dailyData = bean.getDailyData();
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showError();
                return;
            }
            // The flag is compared without regard to case, so any capitalisation of
            // ApiUrls.flagYes counts as success.
            if (ApiUrls.flagYes.equalsIgnoreCase(returnFlag)) {
                if (dailyData == null) {
                    loadingView.showError();
                    return;
                }
                // The content is uncovered first, then the amounts are set exactly as the getters
                // return them, with no formatting here.
                loadingView.hideLoading();
                // The displayed date is the requested queryTime, not a value taken from the
                // response.
                queryTimeText.setText(queryTime);
                ysAmountText.setText(dailyData.getYsAmount());
                orderYsAmountText.setText(dailyData.getOrderYsAmount());
                advanceCompensationText.setText(dailyData.getAdvanceCompensationAmount());
                violationPunishText.setText(dailyData.getViolationPunishAmount());

            } else {
                loadingView.showError();
                SasoGetStoreDailyDataSummaryActivity.this.showTip(bean.getErrorMsg());
            }
        }


        @Override
        public final void handleError(int type) {
            // The type argument is not used, so every failure kind gets the same handling. The
            // error text set here stays in place, so later error states from handleData also show
            // this network message.
            loadingView.setErrorText(getString(R.string.saso_network_error_openplatform));
            loadingView.showError();
            SasoGetStoreDailyDataSummaryActivity.this.showTip(R.string.network_warn);
        }
    };
}
