/*
 * Lists goods orders in tabs, with one GoodsOrderManageFragment page per entry of the
 * so_goods_order_type array, and filters them by a date range. Selecting a tab hands its fragment
 * the tab position together with the start, end and current dates, and asks it to load. Tapping
 * the title drops down a popup whose start and end fields open a date picker; confirm validates
 * the range, sets the title text and reloads the selected page with the new filter. The dates live
 * in string fields that the getters expose; currentDate comes from the intent and seeds both the
 * title and the picker.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.ui;

import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.picktime.DatePickerDialog;
import com.mivaro.snaroundseller.componentwiget.picktime.DateSelectListener;
import com.mivaro.snaroundseller.componentwiget.picktime.bean.DateType;
import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.goodsorder.adapter.TabPagerAdapter;
import com.mivaro.snaroundseller.orders.module.goodsorder.dialog.OrderOperationHelper;
import com.mivaro.snaroundseller.orders.module.goodsorder.manage.GoodsOrderManageFragment;
import com.mivaro.snaroundseller.orders.module.serviceorder.operation.AnimationUtil;
import com.mivaro.snaroundseller.orders.module.serviceorder.operation.ServiceOrderHelper;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

import java.text.MessageFormat;
import java.util.Date;

public class GoodsOrderFilterActivity extends AbsSnaroundsellerActivity {
    /**
     * 切换item viewpage
     */
    private ViewPager viewPager;
    /**
     * 切换item tablayout
     */
    TabLayout tabLayout;
    /***
     * 切换item PagerAdapter
     */
    TabPagerAdapter tabAdapter;
    /**
     * 日期筛选弹窗
     */
    PopupWindow dateSelectPopup;
    /**
     * 标题容器，点击显示日历弹窗
     */
    private LinearLayout titleContainer;
    /**
     * 日历弹窗的锚点布局
     */
    private RelativeLayout filterHead;
    /**
     * 显示当前日期的TextView
     */
    TextView titleView;
    /**
     * 页面后退图标
     */
    private ImageView backView;
    /**
     * 页面搜索图标
     */
    private ImageView searchView;
    /**
     * 弹窗进入动画的偏移量
     */
    private int animOffset;
    /**
     * 日历弹窗中的开始时间TextView
     */
    TextView startTimeView;
    /**
     * 日历弹窗中的结束时间TextView
     */
    TextView endTimeView;

    /**
     * 选择的开始时间
     */
    String startDate = "";
    /**
     * 选择的结束时间
     */
    String endDate = "";
    /**
     * 页面TextView初始时间
     */
    String currentDate = "";

    /**
     * 灰色蒙层
     */
    View grayLayout;

    /**
     * TabLayout
     */
    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public ViewPager getPager() {
        return viewPager;
    }

    /**
     * Empty until a date is picked for the start field, and set back to empty when the confirm
     * step rejects the range; the value is kept as yyyy-MM-dd.
     */
    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * Comes from the launching intent and is null when that extra is missing.
     */
    public String getCurrentDate() {
        return currentDate;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.so_activity_goods_order_filter;
    }

    @Override
    protected void initData() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        filterHead = (RelativeLayout) findViewById(R.id.layout_filter_head);
        backView = (ImageView) findViewById(R.id.iv_back);
        searchView = (ImageView) findViewById(R.id.iv_orderSearch);
        titleContainer = (LinearLayout) findViewById(R.id.fl_title_container);
        titleView = (TextView) findViewById(R.id.tv_title);
        grayLayout = findViewById(R.id.v_gray_layout);

        //获取当前时间
        currentDate = getIntent().getStringExtra("currentDate");
        // TextUtils.isEmpty covers both a missing extra (null) and an empty one; in either case
        // the title keeps its layout text.
        if (!TextUtils.isEmpty(currentDate)) {
            titleView.setText(OrderOperationHelper.getInstance().formatShortDate(currentDate));
        }
    }

    @Override
    protected void initViews() {

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // tab选中时，按筛选条件加载对应页面的订单
                int position = tab.getPosition();
                // tabAdapter is assigned only further down in initViews, so a selection reported
                // before that is ignored.
                if (null != tabAdapter) {
                    GoodsOrderManageFragment fragment = (GoodsOrderManageFragment) tabAdapter
                            .getItem(position);
                    // The tab position doubles as the filter's order type, passed alongside the
                    // current start, end and intent dates.
                    fragment.setFilter(position, startDate, endDate, currentDate);
                    fragment.loadOrders(false,GoodsOrderFilterActivity.this);

                    // The first selection, made when setupWithViewPager fills the tabs, happens
                    // before the loop below installs the custom views, so it skips this styling;
                    // tab 0's title colour is therefore set by hand further down.
                    View tabView = tab.getCustomView();
                    if (tabView != null) {
                        View redPoint = tabView.findViewById(R.id.iv_tab_red);
                        // Selecting a tab hides its red dot and gives its title the selected
                        // colour; onTabUnselected restores the plain colour.
                        redPoint.setVisibility(View.GONE);
                        TextView title = (TextView) tabView.findViewById(R.id.tv_tab_title);
                        title.setTextColor(getResources().getColor(R.color.so_color_0C8EE8));
                    }
                }


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                TextView title = (TextView) tabView.findViewById(R.id.tv_tab_title);
                title.setTextColor(getResources().getColor(R.color.so_color_333333));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // One fragment page is created per entry of the so_goods_order_type array, in order, so
        // tab i and titles[i] line up in the loop below.
        String[] titles = getResources().getStringArray(R.array.so_goods_order_type);
        //adapter
        tabAdapter = new TabPagerAdapter(getFragmentManager());
        // Add nav title
        for (String title : titles) {
            GoodsOrderManageFragment fragment = GoodsOrderManageFragment.newInstance();
            fragment.setContext(this);
            tabAdapter.addTab(fragment, title);
        }
        // setupWithViewPager creates one tab per page and selects the current one, which triggers
        // onTabSelected and the first load.
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The pager attaches its pages only at its first layout, after tab 0's selection above has
        // sent its load, whose reply the unattached page drops: the shown page loads again then.
        viewPager.post(() -> ((GoodsOrderManageFragment) tabAdapter.getItem(viewPager.getCurrentItem())).loadOrders(false, this));

        // tab  set custom view
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(TabPagerAdapter.createTabView(this, titles[i]));
        }
        // Sets the first tab's selected colour by hand, because its selection happened before it
        // had a custom view.
        TextView title = (TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R
                .id.tv_tab_title);
        title.setTextColor(getResources().getColor(R.color.so_color_0C8EE8));

        // 灰色蒙层点击事件
        grayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay becomes visible only after a popup has been created and shown, so
                // dateSelectPopup is set whenever this runs; dismissing the popup also hides the
                // overlay through the dismiss listener.
                dateSelectPopup.dismiss();
            }
        });
        // 返回图标点击事件
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        // 搜索图标点击事件
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPage(GoodsOrderSearchActivity.class, null);
            }
        });
        //点击显示日历弹窗
        final GoodsOrderFilterActivity activity = this;
        titleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while the popup is open closes it; otherwise a fresh view and popup are
                // built on every open, and startTimeView and endTimeView are rebound to the new
                // view's fields.
                if (dateSelectPopup != null && dateSelectPopup.isShowing()) {
                    dateSelectPopup.dismiss();
                    return;
                }

                View dateSelectView = LayoutInflater.from(activity).inflate(R
                        .layout.so_popup_service_order_date_range_select, null);
                dateSelectPopup = new PopupWindow(dateSelectView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dateSelectPopup.setBackgroundDrawable(new BitmapDrawable());
                // Outside touches and focus are turned off, so closing is left to the overlay tap,
                // a second title tap or confirm.
                dateSelectPopup.setOutsideTouchable(false);
                dateSelectPopup.setFocusable(false);
                // The content is measured before showing, and its negated height becomes the enter
                // animation offset; a view measured at 300 pixels gives an offset of -300.
                int height = ServiceOrderHelper.measureHeight(dateSelectView);
                dateSelectPopup.showAsDropDown(filterHead, 0, 0);
                animOffset = -height;
                dateSelectPopup.getContentView().startAnimation(AnimationUtil.createEnterAnimation(activity, animOffset));
                dateSelectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        grayLayout.setVisibility(View.GONE);
                    }
                });
                startTimeView = (TextView) dateSelectView.findViewById(R.id
                        .tv_orderSearchStartTime);
                // Reopening the popup shows the dates already chosen, in their stored yyyy-MM-dd
                // form rather than the dotted form the picker writes.
                if (!TextUtils.isEmpty(startDate)) {
                    startTimeView.setText(startDate);
                }
                startTimeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePicker(startTimeView);
                    }
                });
                endTimeView = (TextView) dateSelectView.findViewById(R.id.tv_orderSearchEndTime);
                if (!TextUtils.isEmpty(endDate)) {
                    endTimeView.setText(endDate);
                }
                endTimeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePicker(endTimeView);
                    }
                });
                TextView comfirmView = (TextView) dateSelectView.findViewById(R.id
                        .tv_dateSelectComfirm);
                comfirmView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When both dates are missing, both tips are shown one after the other and
                        // nothing is loaded.
                        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
                            if (TextUtils.isEmpty(startDate)) {
                                showTip(getString(R.string.so_order_goods_filter_start_date));
                            }
                            if (TextUtils.isEmpty(endDate)) {
                                showTip(getString(R.string.so_order_goods_filter_end_date));
                            }
                            return;
                        }
                        // 比较选择日期是否合法
                        if (OrderOperationHelper.getInstance().isBeforeDate(endDate, startDate)) {
                            // The range is rejected when isBeforeDate(endDate, startDate) holds or
                            // when daysBetween(startDate, endDate) exceeds 7, so a result of 7
                            // passes and 8 is refused. Both dates and their fields are then
                            // cleared, and the title reverts to currentDate.
                            showTip(getString(R.string.so_order_goods_filter_bigger));
                            startDate = "";
                            endDate = "";
                            startTimeView.setText("");
                            endTimeView.setText("");
                            if (!TextUtils.isEmpty(currentDate)) {
                                titleView.setText(OrderOperationHelper.getInstance().formatShortDate(currentDate));
                            }
                        } else if (OrderOperationHelper.getInstance().daysBetween(startDate, endDate) > 7) {
                            //选择日期过长
                            showTip(getString(R.string.so_order_goods_filter_week_search));
                            startDate = "";
                            endDate = "";
                            startTimeView.setText("");
                            endTimeView.setText("");
                            if (!TextUtils.isEmpty(currentDate)) {
                                titleView.setText(OrderOperationHelper.getInstance().formatShortDate(currentDate));
                            }
                        } else {
                            // 设置选择日期文本显示
                            if (startDate.equals(endDate)) {
                                // If start and end are the same, the title shows one short date;
                                // otherwise both short dates are placed into the
                                // so_order_goods_filter_date pattern through MessageFormat.
                                titleView.setText(OrderOperationHelper.getInstance().formatShortDate(startDate));
                            } else {
                                titleView.setText(MessageFormat.format(getString(R.string
                                        .so_order_goods_filter_date), OrderOperationHelper.getInstance().formatShortDate(startDate),
                                        OrderOperationHelper.getInstance().formatShortDate(endDate)));
                            }
                        }
                        //执行筛选操作
                        ((GoodsOrderManageFragment) tabAdapter.getItem(tabLayout.getSelectedTabPosition()))
                                .setFilter(tabLayout.getSelectedTabPosition(), startDate, endDate, currentDate);
                        ((GoodsOrderManageFragment) tabAdapter.getItem(tabLayout.getSelectedTabPosition())).loadingView.showLoading();
                        ((GoodsOrderManageFragment) tabAdapter.getItem(tabLayout.getSelectedTabPosition()))
                                .loadOrders(false,GoodsOrderFilterActivity.this);
                        // The reload above also runs for rejected ranges, using the dates just
                        // cleared, so the selected page then reloads without a date range. The
                        // popup then closes, and its listener hides the overlay.
                        dateSelectPopup.dismiss();
                    }
                });
                // The grey overlay is shown only once the popup is up, which keeps its click
                // handler from meeting a null popup.
                grayLayout.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * 显示选择查询日期
     *
     * @param textView
     */
    public void showDatePicker(final TextView textView) {
        // Seeds the picker. The start field opens on startDate, or on currentDate while no start
        // is chosen. The end field opens on endDate, else startDate, else currentDate, and with
        // none of those set no date is preselected.
        final DatePickerDialog dialog = new DatePickerDialog(this);
        dialog.setMode(1);
        if (textView.getId() == R.id.tv_orderSearchStartTime) {
            if (TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(currentDate)) {
                dialog.setSelectedDate(OrderOperationHelper.getInstance().parseDate(currentDate, "yyyy-MM-dd"));
            } else {
                dialog.setSelectedDate(OrderOperationHelper.getInstance().parseDate(startDate, "yyyy-MM-dd"));
            }
        } else if (textView.getId() == R.id.tv_orderSearchEndTime) {
            if (TextUtils.isEmpty(endDate)) {
                if (!TextUtils.isEmpty(startDate)) {
                    dialog.setSelectedDate(OrderOperationHelper.getInstance().parseDate(startDate, "yyyy-MM-dd"));
                } else if (!TextUtils.isEmpty(currentDate)) {
                    dialog.setSelectedDate(OrderOperationHelper.getInstance().parseDate(currentDate, "yyyy-MM-dd"));
                }
            } else {
                dialog.setSelectedDate(OrderOperationHelper.getInstance().parseDate(endDate, "yyyy-MM-dd"));
            }
        }
        dialog.setTitle("选择时间");
        dialog.setDateType(DateType.TYPE_YMD);
        dialog.setDateFormat("yyyy-MM-dd HH:mm");
        dialog.init();
        dialog.setOnDateSelectListener(new DateSelectListener() {
            @Override
            public void onDateSelected(Date date) {
                try {
                    // The field shows the date dotted, as yyyy.MM.dd, while the stored start or
                    // end keeps yyyy-MM-dd, the form that parseDate above and the filter receive.
                    String depDate = OrderOperationHelper.getInstance().formatDate(date, "yyyy.MM.dd");
                    textView.setText(depDate);
                    // The view id decides which date is stored, so the same listener serves both
                    // fields.
                    if (textView.getId() == R.id.tv_orderSearchStartTime) {
                        startDate = OrderOperationHelper.getInstance().formatDate(date,"yyyy-MM-dd");
                    } else if (textView.getId() == R.id.tv_orderSearchEndTime) {
                        endDate = OrderOperationHelper.getInstance().formatDate(date,"yyyy-MM-dd");
                    }
                } catch (Exception e) {
                    // A failure in either format call is only logged; if it comes from the second
                    // call, the field already shows the new date while the stored value keeps the
                    // old one.
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }
    @Override
    public String getPageTitle() {
        return null;
    }
}
