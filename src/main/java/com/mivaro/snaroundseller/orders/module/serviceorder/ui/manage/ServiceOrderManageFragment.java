/*
 * Hosts the service order management page: a tab bar and pager with one tab per order status, a
 * store name header, a search button, and a calendar popup that filters by date range. The
 * listener classes in this package read and write this fragment's package-private fields, so the
 * fragment owns that state and the listeners change it. Date filter changes reach the order lists
 * only through refreshOrderList, which posts an event instead of calling the pager. initData
 * creates orderService and starts a repeating timer that keeps the current date synced until
 * onDestroy removes it.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.ui.manage;

import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.componentwiget.picktime.DatePickerDialog;
import com.mivaro.snaroundseller.componentwiget.picktime.DateSelectListener;
import com.mivaro.snaroundseller.componentwiget.picktime.bean.DateType;
import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.serviceorder.adapter.ServiceOrderTablePagerAdapter;
import com.mivaro.snaroundseller.orders.module.serviceorder.event.ServiceOrderEntity;
import com.mivaro.snaroundseller.orders.module.serviceorder.event.ServiceOrderItemEntity;
import com.mivaro.snaroundseller.orders.module.serviceorder.operation.ServiceOrderActions;
import com.mivaro.snaroundseller.orders.module.serviceorder.operation.ServiceOrderHelper;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.SoServiceOrderListRefreshByDateBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceordertable.SoServiceOrderTableBody;
import com.mivaro.snaroundseller.service.event.type.ConnectEvent;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerFragment;
import com.mivaro.snaroundsellersdk.permission.ClickTracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>功能描述：服务单管理Fragment类</p>
 *
 */


public final class ServiceOrderManageFragment extends AbsSnaroundsellerFragment {

    /** 门店标识图标 */
    private ImageView storeDownIcon;


    /** 门店名字存放 */
    private TextView merchantNameText;


    /** 搜索按钮 */
    private ImageView searchButton;


    /**
     * The tabs are kept in display order; the pager adapter receives this same list, and a
     * ServiceOrderEntity tab index refers to what remains after the technician filter.
     */
    private List<SoServiceOrderTableBody> tableBodies = new ArrayList<SoServiceOrderTableBody>();

    /** 服务单表格 */
    private TabLayout tabLayout;

    /** 服务单表格内容 */
    private ViewPager viewPager;

    private ServiceOrderTablePagerAdapter pagerAdapter;

    /** 日历弹窗 */
    private ImageView calendarButton;

    // 搜索根布局
    RelativeLayout searchRoot;

    // 弹窗的偏移量，用于弹窗动画
    int popupOffset;

    // 日历弹窗
    PopupWindow datePopup;

    // 日历弹窗下方的灰色区域
    View grayLayout;

    // 开始日期
    String startTime = "";

    // 结束日期
    String endTime = "";

    // 时间搜索栏
    LinearLayout dateRangeLayout;

    /**
     * Shows "start - end" once a range is confirmed; tapping it clears the filter through
     * ClearDateClickListener.
     */
    TextView dateRangeText;

    /**
     * Created in initData, not initViews; CalendarClickListener and refreshTask both call
     * syncCurrentDate on it.
     */
    ServiceOrderActions orderService;

    /** 门店模块 */
    private LinearLayout merchantLayout;

    /**
     * Bound to the looper of the thread that constructs the fragment, and refreshTask runs on that
     * thread.
     */
    private Handler handler = new Handler();

    /** 定时刷新服务单的当前时间 */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            orderService.syncCurrentDate();
            // 17280000 ms is 4.8 hours (17280000 / 3600000); the task reposts itself, so it
            // repeats until onDestroy removes it.
            handler.postDelayed(this, 17280000L);
        }
    };


    /**
     * 功  能：初始化fargment创建所需view
     * 参  数：[inflater]
     * 返回值：android.view.View
     * @param inflater
     * @return android.view.View
     */
    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.so_activity_service_order_manage, null);
    }


    /**
     * 功  能：初始化View的组件
     * 参  数：[]
     * 返回值：void
     * @return void
     */
    @Override
    protected void initViews() {
        searchRoot =(RelativeLayout)  rootView.findViewById(R.id.layout_search_root);
        merchantLayout = (LinearLayout) rootView.findViewById(R.id.ln_merchantName);
        storeDownIcon = (ImageView) rootView.findViewById(R.id.ic_store_down);
        merchantNameText = (TextView) rootView.findViewById(R.id.tv_merchantName);
        searchButton = (ImageView) rootView.findViewById(R.id.tv_orderSearch);
        calendarButton = (ImageView) rootView.findViewById(R.id.tv_orderCalendar);
        dateRangeLayout = (LinearLayout)rootView.findViewById(R.id.ln_serviceOrderSelectDateRangeItem);
        dateRangeText = (TextView)rootView.findViewById(R.id.tv_serviceOrderSelectDateRange);

        searchButton.setOnClickListener(new SearchClickListener(this));
        calendarButton.setOnClickListener(new CalendarClickListener(this));
        dateRangeText.setOnClickListener(new ClearDateClickListener(this));

        // Seven tabs are built in this order, each with a title and a status code string that is
        // passed through as written.
        SoServiceOrderTableBody unreceivedBody = new SoServiceOrderTableBody();
        unreceivedBody.setTableName(getString(R.string.so_service_order_tag_order_unreceived));
        unreceivedBody.setComplaintStatus("05");
        tableBodies.add(unreceivedBody);

        SoServiceOrderTableBody receivedBody = new SoServiceOrderTableBody();
        receivedBody.setTableName(getString(R.string.so_service_order_tag_order_received));
        receivedBody.setComplaintStatus("1");
        tableBodies.add(receivedBody);

        SoServiceOrderTableBody reassignedBody = new SoServiceOrderTableBody();
        reassignedBody.setTableName(getString(R.string.so_service_order_tag_order_rassigned));
        reassignedBody.setComplaintStatus("2");
        tableBodies.add(reassignedBody);

        SoServiceOrderTableBody signInBody = new SoServiceOrderTableBody();
        signInBody.setTableName(getString(R.string.so_service_order_tag_singin));
        signInBody.setComplaintStatus("3");
        tableBodies.add(signInBody);

        SoServiceOrderTableBody completedBody = new SoServiceOrderTableBody();
        completedBody.setTableName(getString(R.string.so_service_order_tag_order_completed));
        completedBody.setComplaintStatus("4");
        tableBodies.add(completedBody);

        SoServiceOrderTableBody cancelledBody = new SoServiceOrderTableBody();
        cancelledBody.setTableName(getString(R.string.so_service_order_tag_order_cancel));
        cancelledBody.setComplaintStatus("5");
        tableBodies.add(cancelledBody);

        SoServiceOrderTableBody refundReviewBody = new SoServiceOrderTableBody();
        refundReviewBody.setTableName(getString(R.string.so_service_order_tag_order_refund_review));
        refundReviewBody.setComplaintStatus("6");
        tableBodies.add(refundReviewBody);

        // Technicians lose the unreceived and refund-review tabs, which leaves five; removing by
        // reference keeps the rest in order, so for example "received" moves from index 0 to index
        // 1... rather from index 1 to index 0.
        if (SellerPrefs.getInstance().isTechnician(getHostActivity())) {
            tableBodies.remove(unreceivedBody);
            tableBodies.remove(refundReviewBody);
        }

        grayLayout = rootView.findViewById(R.id.v_gray_layout);

        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_service_order_manage);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_service_order_manage);

        // The adapter is built after filtering, so its pages match the remaining tabs.
        pagerAdapter = new ServiceOrderTablePagerAdapter(hostActivity, tableBodies, getFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Tabs are created from the adapter's page titles, so the tab order follows tableBodies.
        tabLayout.setupWithViewPager(viewPager);
        grayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is made visible only alongside a new popup in CalendarClickListener,
                // and dismissing the popup hides it again.
                datePopup.dismiss();
            }
        });

        // Store and branch names are joined with no separator.
        String storeText = SellerPrefs.getInstance().getStoreName(hostActivity) + SellerPrefs.getInstance().getBranchName(hostActivity);
        merchantNameText.setText(storeText);
        merchantLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(getString(R.string.ac_aseller_UCTH003),
                        getString(R.string.ac_msop_UCTH003001),
                        getString(R.string.ac_msop_UCTH0030010101));
                // The store chooser is opened by package and class name; apart from initViews,
                // only onSuningEvent(ConnectEvent) rewrites the header text.
                startComponent(hostActivity.getPackageName(), "com.mivaro.snaroundseller.module.storemanage.ui.ChooseStoreActivity");
            }
        });

        // For this user type, an empty combined name is replaced by the unselected-store prompt
        // instead of a blank header.
        if (SellerPrefs.getInstance().isLoginUserTypeThree(hostActivity)
                && TextUtils.isEmpty(storeText)) {
            merchantNameText.setText(R.string.so_service_order_unselect_store_text);
        }
    }

    /**
     * Sends the current startTime and endTime (empty strings once cleared) on the event bus;
     * subscribers to ServiceOrderItemEntity do the reload, and this fragment does not touch the
     * pager.
     */
    public void refreshOrderList() {
        SoServiceOrderListRefreshByDateBody body = new SoServiceOrderListRefreshByDateBody();
        body.setStartTime(startTime);
        body.setEndTime(endTime);

        // 发送事件，更新现有的列表
        EventBus.getDefault().post(new ServiceOrderItemEntity(body));
    }

    /**
     * Opens a year-month-day picker preset to the stored current date. On selection it writes the
     * day as "yyyy-MM-dd" into the given view and stores it in startTime or endTime according to
     * the view id; any other id only updates the text. The date order is checked later, by
     * ConfirmDateClickListener.
     */
    public void showDatePicker(final TextView dateView) {
        final DatePickerDialog pickDlg = new DatePickerDialog(hostActivity);
        pickDlg.setMode(1);
        Date currentDate = ServiceOrderHelper.parseDate(ServiceOrderHelper.loadCurrentDate(hostActivity));
        pickDlg.setSelectedDate(currentDate);
        pickDlg.setTitle(getString(R.string.so_service_order_date_dialog_title_text));
        pickDlg.setDateType(DateType.TYPE_YMD);
        // The dialog format includes hours and minutes, but the handler reformats to the day only,
        // so a pick at 14:30 keeps just its date.
        pickDlg.setDateFormat("yyyy-MM-dd HH:mm");
        pickDlg.init();
        pickDlg.setOnDateSelectListener(new DateSelectListener() {
            @Override
            public void onDateSelected(Date date) {
                try {
                    SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
                    String dateString = formatDate.format(date);
                    dateView.setText(dateString);
                    if (dateView.getId() == R.id.tv_orderSearchStartTime) {
                        startTime = dateString;
                    } else if (dateView.getId() == R.id.tv_orderSearchEndTime) {
                        endTime = dateString;
                    }
                } catch (Exception e) {
                    // Failures are only printed, so the fields keep their previous values when
                    // formatting throws.
                    e.printStackTrace();
                }
            }
        });

        pickDlg.show();
    }

    /**
     * 功  能：初始化fargment的数据
     * 参  数：[]
     * 返回值：void
     * @return void
     */
    @Override
    protected void initData() {
        orderService = new ServiceOrderActions(getHostActivity());
        orderService.syncCurrentDate();

        // 定时刷新服务单的当前时间
        handler.postDelayed(refreshTask, 17280000L);
    }

    
    /**
     * 功  能：当切换页面时会进行调用
     * 参  数：[hidden]
     * 返回值：void
     * @param hidden
     * @return void
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment closes an open popup, and that dismissal also hides the overlay
        // through PopupDismissListener.
        if (hidden && datePopup != null && datePopup.isShowing()) {
            datePopup.dismiss();
        }
    }
    
    

    /**
     * 功  能：当服务单被销毁调用
     * 参  数：[]
     * 返回值：void
     * @return void
     */

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending repeat; the anonymous Runnable holds a reference to this fragment,
        // so without this the handler queue would keep it reachable.
        handler.removeCallbacks(refreshTask);
    }

    
    /**
     * 功  能：当刷新服务单账号名字时调用
     * 参  数：[connectEvent]
     * 返回值：void
     * @param connectEvent
     * @return void
     */
    
    public void onSuningEvent(ConnectEvent connectEvent) {
        // Unlike initViews, this does not fall back to the unselected-store prompt when the names
        // are empty.
        merchantNameText.setText(SellerPrefs.getInstance().getStoreName(getHostActivity()) + SellerPrefs.getInstance().getBranchName(hostActivity));
    }

    public void onSuningEvent(ServiceOrderEntity orderEntity) {
        // The payload is unboxed as an Integer tab index: a non-Integer payload throws
        // ClassCastException, and a null one throws NullPointerException.
        final int tabIndex = (Integer) orderEntity.payload;
        TabLayout.Tab tab =tabLayout.getTabAt(tabIndex);
        // getTabAt returns null for an index outside the current tabs, which can happen because
        // technicians have only five, and then nothing is selected.
        if (tab != null) {
            tab.select();
        }
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.ac_aseller_UCTH003_Title);
    }

    @Override
    public String getPageId() {
        return getString(R.string.ac_aseller_UCTH003);
    }
}
