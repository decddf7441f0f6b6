/*
 * Shows a month's bills as one list row per day and lets the user switch months. initViews sets
 * the current month from the device clock, loads its bills through the shared billCallback and,
 * separately, fetches the selectable months to build picker options; the date label opens that
 * picker only after those options exist. Picking a month or tapping a retry message calls
 * loadMonthlyBills again, and tapping a day row opens FinacilCenterDailyBillActivity with that
 * day's date. initViews uses the views found in initData, so initData has to run first.
 */
package com.mivaro.snaroundseller.store.operation.module.finacilcenter.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.picktime.NumberPickListener;
import com.mivaro.snaroundseller.componentwiget.picktime.NumberPickerDialog;
import com.mivaro.snaroundseller.componentwiget.picktime.bean.PickOption;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.store.operation.R;
import com.mivaro.snaroundseller.store.operation.base.ApiUrls;
import com.mivaro.snaroundseller.store.operation.module.finacilcenter.adapter.MonthlyBillAdapter;
import com.mivaro.snaroundseller.store.operation.module.finacilcenter.request.OrderRequests;
import com.mivaro.snaroundseller.store.operation.module.finacilcenter.model.MonthDateBean;
import com.mivaro.snaroundseller.store.operation.module.finacilcenter.model.MonthlyBillBean;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 月度账单列表
 */

public class FinacilCenterActivity extends AbsSnaroundsellerActivity implements View.OnClickListener {

    private RelativeLayout checkDateLayout;
    TextView statisticsDate;
    private ImageView checkIndicator;
    ListView listView;

    LinearLayout noDataLayout;
    private TextView noDataText;

    /**
     * Month sent to queryMonthOrderCollect, in yyyy-MM form; empty until initViews sets it, then
     * replaced by each picked option's date.
     */
    String currentMonth = "";

    private MonthlyBillAdapter adapter;
    /**
     * The same list instance is held by the adapter and read by the row click listener, so it is
     * cleared and refilled on success instead of being replaced.
     */
    private List<MonthlyBillBean.DayInfo> dayInfos;

    /**
     * Stays null until the month query succeeds with at least one date; onClick ignores taps on
     * the date label while it is null.
     */
    PickOption[] dateOptions;


    @Override
    protected final int getLayoutId() {
        return R.layout.saso_activity_store_operation_finacil_center;
    }

    @Override
    protected final void initData() {
        HeaderBar headerBar = new HeaderBar(this);
        headerBar.setTitle(getString(R.string.saso_order_settlement_query));
        headerBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        checkDateLayout = (RelativeLayout) findViewById(R.id.rl_check_date);
        statisticsDate = (TextView) findViewById(R.id.tv_statistics_date);
        statisticsDate.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.list_view);
        checkIndicator = (ImageView) findViewById(R.id.iv_check_indicator);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        noDataText = (TextView) findViewById(R.id.tv_no_data);
    }

    @Override
    protected final void initViews() {
        // From here on the adapter and this activity share one list instance.
        dayInfos = new ArrayList<MonthlyBillBean.DayInfo>();
        adapter = new MonthlyBillAdapter(this,dayInfos);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position indexes dayInfos directly, which works because the adapter was built on
                // this same list.
                bundle.putString("dayDate",dayInfos.get(position).dayDate);
                startPage(FinacilCenterDailyBillActivity.class,bundle);
            }
        });
        // Uses the device's default time zone, so the starting month follows the phone's clock and
        // zone.
        currentMonth = new SimpleDateFormat("yyyy-MM").format(new Date(System.currentTimeMillis()));
        statisticsDate.setText(currentMonth);
        // The bill load and the month query below run independently; the first bills can arrive
        // before the picker has any options.
        loadMonthlyBills();
        OrderRequests.getInstance(this).queryMonthCount("12", new AjaxCallBackWrapper<MonthDateBean>(this) {
            @Override
            public void handleError(int statusCode) {
                FinacilCenterActivity.this.showTip(ErrorMessageUtils.getErrorMessage(FinacilCenterActivity.this,getString(R.string.saso_network_error_openplatform)));
            }

            @Override
            public void handleData(MonthDateBean monthDateBean) {
                if(monthDateBean == null){
                    FinacilCenterActivity.this.showTip(ErrorMessageUtils.getErrorMessage(FinacilCenterActivity.this,getString(R.string.saso_network_error_openplatform)));
                    return;
                }
                String returnFlag = monthDateBean.returnFlag;
                String errorMsg = monthDateBean.errorMsg;
                // Only a non-empty returnFlag equal to ApiUrls.flagYes, ignoring case, counts as
                // success; anything else shows the server's errorMsg.
                if(TextUtils.isEmpty(returnFlag) || !ApiUrls.flagYes.equalsIgnoreCase(returnFlag)){
                    //请求失败
                    FinacilCenterActivity.this.showTip(errorMsg);
                    return;
                }
                // An empty or missing month list leaves dateOptions null, so the picker never
                // opens.
                if(monthDateBean.dates == null || monthDateBean.dates.size() == 0){
                    FinacilCenterActivity.this.showTip(errorMsg);
                    return;
                }
                // One PickOption per returned date, kept in the server's order.
                dateOptions = new PickOption[monthDateBean.dates.size()];
                for(int i = 0;i < monthDateBean.dates.size();i ++){
                    PickOption pickOption = new PickOption();
                    pickOption.setDate(monthDateBean.dates.get(i));
                    dateOptions[i] = pickOption;
                }
            }
        });
    }

    @Override
    public final String getPageTitle() {
        // No page title from here; the header title is set through HeaderBar in initData.
        return null;
    }


    /**
     * Shared by every loadMonthlyBills call. Each failure branch hides the list, shows
     * noDataLayout with a message and sets a fresh click listener on noDataText that restores the
     * list and reloads; that listener replaces any earlier one, so only one reload runs per tap.
     */
    AjaxCallBackWrapper<MonthlyBillBean> billCallback = new  AjaxCallBackWrapper<MonthlyBillBean>(FinacilCenterActivity.this) {
        @Override
        public void handleError(int statusCode) {
            // Every branch dismisses the loading shown by loadMonthlyBills before doing anything
            // else.
            FinacilCenterActivity.this.dismissLoading();
            final String text=ErrorMessageUtils.getErrorMessage(FinacilCenterActivity.this,getString(R.string.saso_network_error_openplatform));
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            noDataText.setText(text);
            noDataText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    loadMonthlyBills();
                }
            });
            // Network failure shows the same text both in the panel and as a tip.
            FinacilCenterActivity.this.showTip(ErrorMessageUtils.getErrorMessage(FinacilCenterActivity.this,getString(R.string.saso_network_error_openplatform)));
        }

        @Override
        public void handleData(MonthlyBillBean data) {
            FinacilCenterActivity.this.dismissLoading();
            // A null body shows the generic reload prompt, with no tip.
            if(data == null){
                final String text=ErrorMessageUtils.getErrorMessage(FinacilCenterActivity.this,getString(R.string.saso_load_error_to_reload));
                noDataLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                noDataText.setText(text);
                noDataText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listView.setVisibility(View.VISIBLE);
                        noDataLayout.setVisibility(View.GONE);
                        loadMonthlyBills();
                    }
                });
                return;
            }
            String returnFlag = data.returnFlag;
            String errorMsg = data.errorMsg;
            // Empty flag: the server's errorMsg goes in a tip while the panel shows the generic
            // reload prompt.
            if(TextUtils.isEmpty(returnFlag)){
                //请求失败
                FinacilCenterActivity.this.showTip(ErrorMessageUtils.getErrorMessage(FinacilCenterActivity.this,errorMsg));

                final String text=ErrorMessageUtils.getErrorMessage(FinacilCenterActivity.this,getString(R.string.saso_load_error_to_reload));
                noDataLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                noDataText.setText(text);
                noDataText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listView.setVisibility(View.VISIBLE);
                        noDataLayout.setVisibility(View.GONE);
                        loadMonthlyBills();
                    }
                });
                return;
            }
            // Non-success flag: the server's errorMsg goes into the panel itself and no tip is
            // shown.
            if(!ApiUrls.flagYes.equalsIgnoreCase(returnFlag)){
                final String text=ErrorMessageUtils.getErrorMessage(FinacilCenterActivity.this,errorMsg);
                noDataLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                noDataText.setText(text);
                noDataText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listView.setVisibility(View.VISIBLE);
                        noDataLayout.setVisibility(View.GONE);
                        loadMonthlyBills();
                    }
                });
                return;
            }
            // A month with no day rows is treated like a failure: tip plus reload prompt, and the
            // earlier rows stay in dayInfos behind the hidden list.
            if (data.monOrderCollect.dayInfos == null || data.monOrderCollect.dayInfos.size() == 0) {
                FinacilCenterActivity.this.showTip(ErrorMessageUtils.getErrorMessage(FinacilCenterActivity.this,errorMsg));

                final String text=ErrorMessageUtils.getErrorMessage(FinacilCenterActivity.this,getString(R.string.saso_load_error_to_reload));
                noDataLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                noDataText.setText(text);
                noDataText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listView.setVisibility(View.VISIBLE);
                        noDataLayout.setVisibility(View.GONE);
                        loadMonthlyBills();
                    }
                });
                return;
            }

            // Success changes no visibility; the picker and retry handlers show the list and hide
            // the panel before they reload.
            dayInfos.clear();
            dayInfos.addAll(data.monOrderCollect.dayInfos);
            adapter.setDayInfos(dayInfos);


        }
    };

    @Override
    public void onClick(View v) {
        // Only the date label is handled; with no picker options yet the tap does nothing.
        if(R.id.tv_statistics_date == v.getId()){
            if(dateOptions == null){
                return;
            }
            NumberPickerDialog dialog = new NumberPickerDialog(this,dateOptions);
            dialog.setTitle("选择日期");
            dialog.setOnPickListener(new NumberPickListener() {
                @Override
                public void onPick(PickOption value) {
                    // The picked option's date becomes the month for the reload and the label
                    // text.
                    currentMonth = value.getDate();
                    statisticsDate.setText(currentMonth);
                    listView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    loadMonthlyBills();
                }
            });
            dialog.show();
        }
    }

    /**
     * Shows a cancelable loading indicator, then requests the bills for currentMonth; billCallback
     * dismisses it in every outcome.
     */
    final void loadMonthlyBills(){

        showCancelableLoading();
        OrderRequests.getInstance(this).queryMonthOrderCollect(currentMonth,billCallback);
    }
}
