/*
 * Lets the user query receivable data by a date range and a type, showing a total amount and a
 * list of entries. initData binds the views and listeners, and initViews builds the type menu and
 * the list adapter. The date popup keeps the picked dates in startDate/endDate and copies them
 * into queryStartDate/queryEndDate only when confirmed. The type drawer works the same way: item
 * taps set selectedCategoryCode, and only the complete button copies it into selectedOperType.
 * loadData sends the committed values to ReceivableDataApi, and queryCallback fills the list or
 * switches the loading view to its no-data or error states.
 */
package com.mivaro.snaroundseller.store.operation.module.receivabledata.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.picktime.DateSelectListener;
import com.mivaro.snaroundseller.componentwiget.picktime.DatePickerDialog;
import com.mivaro.snaroundseller.componentwiget.picktime.bean.DateType;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.store.operation.R;
import com.mivaro.snaroundseller.store.operation.base.ApiUrls;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.adapter.ReceivableDataAdapter;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.adapter.SelectCategoryAdapter;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.receivabledata.receivableDataList;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.receivabledata.receivableDataListBody;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.receivabledata.receivableDataListResult;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.typeItemMenu;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.request.ReceivableDataApi;
import com.mivaro.snaroundseller.store.operation.util.OperationUtils;
import com.mivaro.snaroundseller.store.operation.widget.DateUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 应收数据查询
 */
public class SasoReceivableDataActivity extends AbsSnaroundsellerActivity {
    /**
     * The date popup drops down from this header layout, so it must be bound before the date view
     * can be tapped.
     */
    private RelativeLayout headLayout;
    private HeaderBar titleBar;
    /**
     * 汇总金额布局
     */
    LinearLayout totalAmountLayout;
    /**
     * 汇总金额
     */
    private TextView totalAmountView;
    /**
     * 应收数据信息列表
     */
    private RecyclerView recyclerView;
    /**
     * Returns null because the visible title comes from the HeaderBar built in initData.
     */
    @Override
    public String getPageTitle() {
        return null;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.saso_activity_receivable_data;
    }
    @Override
    protected void onDestroy() {
        // A popup still showing when the activity is destroyed would outlive its window, so it is
        // dismissed before the superclass teardown.
        if (datePopupWindow != null && datePopupWindow.isShowing()) {
            datePopupWindow.dismiss();
        }
        super.onDestroy();
    }
    @Override
    protected void initData() {
        headLayout = (RelativeLayout) findViewById(R.id.head);
        // HeaderBar is created in code with this activity; its title and back action are set on
        // the next lines.
        titleBar = new HeaderBar(this);
        //设置标题
        titleBar.setTitle(getString(R.string.saso_receivable_data_query));
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow only ends the page; it does not dismiss the date popup first, and
                // onDestroy does that instead.
                finishActivity();
            }
        });
        /**
         * 汇总金额布局
         */
        totalAmountLayout = (LinearLayout) findViewById(R.id.ll_totalAmount);
        /**
         * 汇总金额
         */
        totalAmountView = (TextView) findViewById(R.id.tv_totalAmount);
        /**
         * 应收数据信息列表
         */
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        /**
         * 灰色布局
         */
        grayLayout = findViewById(R.id.v_gray_layout);
        // The drawer holds the type list, with the complete and reset buttons below it;
        // drawerContent is the panel that gets opened and closed.
        drawerLayout = (DrawerLayout) findViewById(R.id.id_drawerlayout);
        drawerContent = (RelativeLayout) findViewById(R.id.saso_dl);
        /**
         * 筛选列表
         */
        categoryListView = (ListView) findViewById(R.id.rv_category);
        /**
         * 日期选择器
         */
        dateView = (TextView) findViewById(R.id.tv_date);
        /**
         * 类型选择器
         */
        typeView = (TextView) findViewById(R.id.tv_type);
        completeView = (TextView) findViewById(R.id.tv_complete);
        resetView = (TextView) findViewById(R.id.tv_reset);
        // Each control gets its own ControlClickListener instance, but the class keeps no state of
        // its own, so every click is routed by view id to the shared activity fields.
        dateView.setOnClickListener(new ControlClickListener());
        typeView.setOnClickListener(new ControlClickListener());
        completeView.setOnClickListener(new ControlClickListener());
        resetView.setOnClickListener(new ControlClickListener());
        //设置灰色布局的点击事件
        grayLayout.setOnClickListener(new ControlClickListener());
        // scrimColor is translucent black in ARGB form, so the page behind the open drawer is
        // dimmed but still visible.
        drawerLayout.setScrimColor(scrimColor);
        /**
         * 加载
         */
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.saso_loading_view);
        // The no-data and error texts start as the same string; handleError later replaces the
        // error text with a network message.
        loadingView.setNoDataText(getString(R.string.saso_page_is_no_data));
        loadingView.setErrorText(getString(R.string.saso_page_is_no_data));
        // No request is made on entry, so the loading view starts hidden and the page stays empty
        // until filters are committed.
        loadingView.hideLoading();
        //默认不显示总金额
        totalAmountLayout.setVisibility(View.GONE);
        // Reload and retry call loadData directly with whatever filters are committed, without the
        // non-empty checks used by the filter buttons.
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
     * 点击事件
     */
    private final class ControlClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // One listener serves five views, and the branches below pick the action by view id.
            int id = v.getId();
            if (id == R.id.tv_date) {//日期筛选
                // A second tap on the date view while the popup is open closes it, so the view
                // acts as a toggle.
                if (datePopupWindow != null && datePopupWindow.isShowing()) {
                    datePopupWindow.dismiss();
                    return;
                }
                // A new content view and popup are built on every open, so the start and end views
                // and the confirm listener are rebound each time.
                View popContentView = LayoutInflater.from(SasoReceivableDataActivity.this).inflate(R.layout.saso_popup_receivable_date_range_select, null);
                datePopupWindow = new PopupWindow(popContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                datePopupWindow.setBackgroundDrawable(new BitmapDrawable());
                datePopupWindow.setOutsideTouchable(false);
                // Because the popup is neither focusable nor closed by outside touches, it closes
                // through the gray overlay, the date view toggle or a successful confirm.
                datePopupWindow.setFocusable(false);
                // The content is measured with UNSPECIFIED specs before showing, to get its
                // natural height for the slide-in offset.
                popContentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int popupHeight = popContentView.getMeasuredHeight();
                datePopupWindow.showAsDropDown(headLayout, 0, 0);
                // The popup slides in from one full height above its anchor; for example, a
                // measured height of 600 px gives a translate from y = -600 to 0.
                popupOffsetY = -popupHeight;
                View contentView = datePopupWindow.getContentView();
                int offset = popupOffsetY;
                AnimationSet animationSet = new AnimationSet(SasoReceivableDataActivity.this, null);
                // setFillAfter keeps the end state of both animations, with the content fully in
                // place and fully opaque after the 500 ms run.
                animationSet.setFillAfter(true);
                TranslateAnimation ta = new TranslateAnimation(0.0f, 0.0f, offset, 0.0f);
                ta.setDuration(500);
                animationSet.addAnimation(ta);
                AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
                aa.setDuration(500);
                animationSet.addAnimation(aa);
                contentView.startAnimation(animationSet);
                // The gray overlay is shown when the popup opens, so every dismissal path hides it
                // again here.
                datePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {       //选择内容消失时隐藏灰色遮罩层
                        grayLayout.setVisibility(View.GONE);
                    }
                });
                //开始时间
                startTimeView = (TextView) popContentView.findViewById(R.id.tv_orderSearchStartTime);
                // startDate survives between openings, even if it was never confirmed, so the last
                // picked start date is shown again.
                if (!TextUtils.isEmpty(startDate)) {
                    startTimeView.setText(startDate);
                }
                startTimeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//开始时间
                        showDatePicker(startTimeView);
                    }
                });
                //结束时间
                endTimeView = (TextView) popContentView.findViewById(R.id.tv_orderSearchEndTime);
                if (!TextUtils.isEmpty(endDate)) {
                    endTimeView.setText(endDate);
                }
                endTimeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//结束时间
                        showDatePicker(endTimeView);
                    }
                });
                /**
                 * 完成点击事件
                 */
                ((TextView) popContentView.findViewById(R.id.tv_dateSelectComfirm)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both dates must be picked. The range is then checked for order and
                        // length before anything is committed.
                        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                            //开始日期不能大于结束日期
                            if (DateUtils.getInstance().isBefore(endDate, startDate)) {
                                showTip(getString(R.string.saso_start_not_more_end_time));
                                return;
                            }
                            //起止时间不能大于90天
                            if (DateUtils.getInstance().daysBetween(startDate, endDate) > 90) {
                                showTip(getString(R.string.saso_time_not_more_ninety));
                                return;
                            }
                            // A single-day range shows one month-day label. Otherwise the resource
                            // pattern is filled with the formatted start and end dates.
                            if (startDate.equals(endDate)) {
                                dateView.setText(DateUtils.getInstance().formatMonthDay(startDate));
                            } else {
                                dateView.setText(MessageFormat.format(getString(R.string.saso_order_goods_filter_date),
                                        DateUtils.getInstance().formatMonthDay(startDate), DateUtils.getInstance().formatMonthDay(endDate)));
                            }
                            // Only here do the picked dates become the query dates; picking in the
                            // dialog alone never changes what loadData sends.
                            queryEndDate = endDate;
                            queryStartDate = startDate;
                            // A type must also be committed before a request is made; if it is
                            // not, the dates are only stored and the drawer's complete button
                            // triggers the load later.
                            if (!TextUtils.isEmpty(queryEndDate) && !TextUtils.isEmpty(queryStartDate) && !TextUtils.isEmpty(selectedOperType)) {
                                loadData();
                            }
                            // The popup closes only on this success path; a validation tip returns
                            // early and leaves it open for correction.
                            datePopupWindow.dismiss();
                        } else {
                            // If both dates are missing, both tips are shown one after the other.
                            if (TextUtils.isEmpty(startDate)) {
                                showTip(getString(R.string.saso_select_start_time));
                            }
                            if (TextUtils.isEmpty(endDate)) {
                                showTip(getString(R.string.saso_select_end_time));
                            }
                        }
                    }
                });
                grayLayout.setVisibility(View.VISIBLE);
            } else if (id == R.id.tv_type) {
                // Opening the drawer re-checks only the item whose name equals the current type
                // label, so a placeholder label leaves every item unchecked.
                for (int i = 0; i < typeItemMenus.size(); i++) {
                    typeItemMenus.get(i).setChecked(false);
                    if (typeItemMenus.get(i).getCategoryName().equals(typeView.getText().toString())) {
                        typeItemMenus.get(i).setChecked(true);
                    }
                }
                categoryAdapter.notifyDataSetChanged();
                // The label at open time is saved so that reset can restore it.
                previousTypeName = typeView.getText().toString();
                if (drawerLayout.isDrawerOpen(drawerContent)) {
                    drawerLayout.closeDrawer(drawerContent);
                } else {
                    drawerLayout.openDrawer(drawerContent);
                }
            } else if (id == R.id.tv_complete) {
                // Commits the pending code. If nothing was picked, the code is null or empty and
                // the label falls back to the placeholder.
                selectedOperType = selectedCategoryCode;
                if (!TextUtils.isEmpty(selectedOperType)) {
                    typeView.setText(selectedTypeName);
                } else {
                    typeView.setText(R.string.saso_ples_select);
                }
                drawerLayout.closeDrawer(drawerContent);
                // Unlike the date confirm, this path needs only the committed dates, so it can
                // load with an empty type after a reset.
                if (!TextUtils.isEmpty(queryEndDate) && !TextUtils.isEmpty(queryStartDate)) {
                    loadData();
                }
            } else if (id == R.id.tv_reset) {
                for (typeItemMenu menuBody : typeItemMenus) {
                    menuBody.setChecked(false);
                }
                // Reset clears both the pending and the committed code but neither closes the
                // drawer nor reloads. The label stays on the previous name until complete is
                // pressed.
                selectedOperType = "";
                selectedCategoryCode = "";
                if (previousTypeName == null || previousTypeName.equals(getString(R.string.saso_ples_select))) {
                    typeView.setText(R.string.saso_ples_select);
                } else {
                    typeView.setText(previousTypeName);
                }
                categoryAdapter.notifyDataSetChanged();
            } else if (id == R.id.v_gray_layout) {
                // The overlay is made visible only after datePopupWindow has been created, so a
                // tap here always has a popup to dismiss.
                datePopupWindow.dismiss();
            }
        }
    }
    /**
     * 应收数据列表适配器
     */
    private ReceivableDataAdapter receivableAdapter;
    @Override
    protected void initViews() {
        // Type codes are assigned by position, 0 to 3 becoming "1" to "4". Any entry past the
        // fourth in the resource array would keep no code.
        final String[] typeNames = getResources().getStringArray(R.array.saso_receivable_data_type_check);
        for (int i = 0; i < typeNames.length; i++) {
            typeItemMenu itemBean = new typeItemMenu();
            itemBean.setCategoryName(typeNames[i]);
            if (i == 0) {
                itemBean.setCategoryCode("1");
            } else if (i == 1) {
                itemBean.setCategoryCode("2");
            } else if (i == 2) {
                itemBean.setCategoryCode("3");
            } else if (i == 3) {
                itemBean.setCategoryCode("4");
            }
            typeItemMenus.add(itemBean);
        }
        categoryAdapter = new SelectCategoryAdapter(typeItemMenus, this);
        categoryListView.setAdapter(categoryAdapter);
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An item tap marks a single item as checked and stores the name and code as
                // pending; nothing is sent until complete is pressed.
                for (typeItemMenu menuBody : typeItemMenus) {
                    menuBody.setChecked(false);
                }
                typeItemMenus.get(position).setChecked(true);
                categoryAdapter.notifyDataSetChanged();
                // typeNames and typeItemMenus share the same order, so the position indexes both.
                selectedTypeName = typeNames[position];
                selectedCategoryCode = typeItemMenus.get(position).getCategoryCode();
            }
        });
        // The adapter is given the same list that queryCallback clears and refills, and updateData
        // is called on it after each change.
        receivableAdapter = new ReceivableDataAdapter(this, receivableDataBodies);
        //从上到下的布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        /**
         * 详情点击
         */
        receivableAdapter.setListener(new ReceivableDataAdapter.OnDateClickListener() {
            @Override
            public void onItemClick(int position) {
                // Type "1" or no type opens the store daily summary page with only the row's date.
                // Any other code opens the common summary page and also passes the type as
                // operType.
                if (!"1".equals(selectedOperType) && !TextUtils.isEmpty(selectedOperType)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("operType", selectedOperType);
                    // A null count date is sent as an empty string, so the next page always
                    // receives a queryTime key.
                    bundle.putString("queryTime", OperationUtils.nullToEmpty(receivableDataBodies.get(position).getCountDate()));
                    startPage(SasoDailyAummaryDataCommonActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("queryTime", OperationUtils.nullToEmpty(receivableDataBodies.get(position).getCountDate()));
                    startPage(SasoGetStoreDailyDataSummaryActivity.class, bundle);
                }
            }
        });
        recyclerView.setAdapter(receivableAdapter);
    }
    /**
     * 选择时间控件
     *
     * @param textView
     */
    public void showDatePicker(final TextView textView) {
        // The picker opens on a sensible date. For start it uses startDate, or defaultStartDate if
        // start is empty. For end it uses endDate, else startDate, else defaultStartDate.
        DatePickerDialog datePicker = new DatePickerDialog(this);
        //选择的时间
        if (textView.getId() == R.id.tv_orderSearchStartTime) {
            if (TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(defaultStartDate)) {
                datePicker.setSelectedDate(DateUtils.getInstance().parseDate(defaultStartDate, "yyyy-MM-dd"));
            } else {
                datePicker.setSelectedDate(DateUtils.getInstance().parseDate(startDate, "yyyy-MM-dd"));
            }
        } else if (textView.getId() == R.id.tv_orderSearchEndTime) {
            if (TextUtils.isEmpty(endDate)) {
                if (!TextUtils.isEmpty(startDate)) {
                    datePicker.setSelectedDate(DateUtils.getInstance().parseDate(startDate, "yyyy-MM-dd"));
                } else if (!TextUtils.isEmpty(defaultStartDate)) {
                    datePicker.setSelectedDate(DateUtils.getInstance().parseDate(defaultStartDate, "yyyy-MM-dd"));
                }
            } else {
                datePicker.setSelectedDate(DateUtils.getInstance().parseDate(endDate, "yyyy-MM-dd"));
            }
        }
        datePicker.setTitle(getString(R.string.saso_select_time));
        datePicker.setDateType(DateType.TYPE_YMD);
        datePicker.setDateFormat("yyyy-MM-dd HH:mm");
        // init is called after the title, type and format are set, and the select listener is
        // attached before show.
        datePicker.init();
        datePicker.setOnDateSelectListener(new DateSelectListener() {
            @Override
            public void onDateSelected(Date date) {
                try {
                    // The field shows dotted dates, while startDate/endDate keep the dashed form
                    // that parseDate, the range checks and the request use.
                    String displayDate = DateUtils.getInstance().formatDate(date, "yyyy.MM.dd");
                    textView.setText(displayDate);
                    if (textView.getId() == R.id.tv_orderSearchStartTime) {
                        startDate = DateUtils.getInstance().formatDate(date, "yyyy-MM-dd");
                    } else if (textView.getId() == R.id.tv_orderSearchEndTime) {
                        endDate = DateUtils.getInstance().formatDate(date, "yyyy-MM-dd");
                    }
                } catch (Exception e) {
                    // A formatting failure is only printed, and the field and the stored date keep
                    // their earlier values.
                    e.printStackTrace();
                }
            }
        });
        datePicker.show();
    }
    /**
     * 查询结束日期
     */
    String queryEndDate = "";
    /**
     * 查询开始日期
     */
    String queryStartDate = "";
    /**
     * 应收数据信息列表
     */
    List<receivableDataListBody> receivableDataBodies = new ArrayList<receivableDataListBody>();
    /**
     * Shows the loading state and reveals the total amount row on first load. The API is called
     * with the end date before the start date, followed by the committed type.
     */
    private void loadData() {
        loadingView.showLoading();
        //显示汇总金额
        totalAmountLayout.setVisibility(View.VISIBLE);
        ReceivableDataApi.getInstance(this).fetchReceiveData(queryEndDate, queryStartDate, selectedOperType, queryCallback);
    }
    /**
     * ARGB 0x70000000 is black at alpha 0x70 out of 0xFF, a little under half opacity.
     */
    private int scrimColor = 0x70000000;//灰色布局颜色
    /**
     * Handles the response in order. A null body or a missing flag shows the error state. A flag
     * equal to ApiUrls.flagYes, ignoring case, hides loading and then shows no data if the result
     * is null, or sets the total and replaces the list when rows exist. Any other flag clears the
     * list, shows the error state and the server message.
     */
    AjaxCallBackWrapper<receivableDataList> queryCallback = new AjaxCallBackWrapper<receivableDataList>(this) {
        @Override
        public void handleData(receivableDataList data) {
            if (data == null) {
                loadingView.showError();
                return;
            }
            String flag = data.getReturnFlag();
            if (TextUtils.isEmpty(flag)) {
                loadingView.showError();
                return;
            }
            if (ApiUrls.flagYes.equalsIgnoreCase(flag)) {//是否查询成功
                loadingView.hideLoading();
                receivableDataListResult receiveData = data.getReceiveData();
                if (receiveData == null) {
                    loadingView.showNoData();
                    return;
                }
                String totalAmount = receiveData.getTotalAmount();
                totalAmountView.setText(OperationUtils.nullToEmpty(totalAmount));
                List<receivableDataListBody> list = receiveData.getDataList();
                // Rows replace the old contents only when the new list is non-empty; an empty or
                // null list switches to the no-data view instead.
                if (list != null && list.size() != 0) {
                    receivableDataBodies.clear();
                    receivableDataBodies.addAll(list);
                    receivableAdapter.updateData(receivableDataBodies);
                } else {
                    loadingView.showNoData();
                }
            } else {                 //清空列表
                receivableDataBodies.clear();
                receivableAdapter.updateData(receivableDataBodies);
                loadingView.showError();
                showTip(data.getErrorMsg());
            }
        }
        @Override
        public void handleError(int errorNo) {
            // A network failure swaps in the network error text before showing the error state.
            // Retry then calls loadData with the same filters.
            loadingView.setErrorText(getString(R.string.saso_network_error_openplatform));
            loadingView.showError();
            showTip(R.string.network_warn);
        }
    };
    /**
     * 日期筛选
     */
    TextView dateView;
    /**
     * 日期选择
     */
    PopupWindow datePopupWindow;
    /**
     * 开始时间
     */
    TextView startTimeView;
    /**
     * 结束时间
     */
    TextView endTimeView;
    /**
     * 选的类型id
     */
    String selectedOperType;
    /**
     * 弹出时的高度
     */
    private int popupOffsetY;
    /**
     * 筛选灰色布局
     */
    View grayLayout;
    /**
     * 侧滑控件
     */
    public DrawerLayout drawerLayout;
    /**
     * 侧滑控件
     */
    private RelativeLayout drawerContent;
    /**
     * 侧滑选择
     */
    private TextView typeView, completeView, resetView;
    /**
     * 选的类型
     */
    private String selectedTypeName;
    /**
     * Shows typeItemMenus through categoryAdapter. Its item taps only set the pending type until
     * complete is pressed.
     */
    private ListView categoryListView;
    //类型筛选适配器
    private SelectCategoryAdapter categoryAdapter;
    /**
     * 侧滑选择集合
     */
    private List<typeItemMenu> typeItemMenus = new ArrayList<typeItemMenu>();
    /**
     * 加载视图
     */
    OpenplatFormLoadingView loadingView;
    /**
     * 开始日期
     */
    String startDate = "";
    /**
     * 结束日期
     */
    String endDate = "";
    /**
     * 默认开始日期
     */
    private String defaultStartDate = "";
    /**
     * 选的类型编码
     */
    private String selectedCategoryCode;
    /**
     * 上次选的类型
     */
    private String previousTypeName;
}
