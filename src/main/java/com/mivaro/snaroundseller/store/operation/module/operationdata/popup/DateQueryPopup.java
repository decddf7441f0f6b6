/*
 * Lets the user choose a date range: a last-seven or last-thirty-day preset, one calendar day, a
 * month or a week. Complete reports the choice as start day, end day and label through
 * OnDateSelectedListener. The three tabs share one ListView; on the first tab a pick moves from
 * months, to the days of the chosen month, to that day alone. The choice is held in startDay,
 * endDay and selectedLabel and in isSelect flags on the shared list items. resetSelections clears
 * those flags before every new pick.
 */
package com.mivaro.snaroundseller.store.operation.module.operationdata.popup;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mivaro.snaroundseller.store.operation.R;
import com.mivaro.snaroundseller.store.operation.module.operationdata.adapter.SelectDateAdapter;
import com.mivaro.snaroundseller.store.operation.module.operationdata.model.OperationQueryDateBean;
import com.mivaro.snaroundseller.store.operation.module.operationdata.model.PopRightSelectDate;
import com.mivaro.snaroundseller.store.operation.util.OperationUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Class description: 日期查询
 */
public final class DateQueryPopup extends BasePopup implements View.OnClickListener {
    private TabLayout dateTabs;
    private Button resetButton;
    private Button completeButton;
    private RadioGroup rangeGroup;
    private RadioButton sevenDayRadio;
    private RadioButton thirtyDayRadio;
    private View rightView;
    private ListView dateListView;
    private SelectDateAdapter dateAdapter;
    private List<PopRightSelectDate> monthDateList;
    private List<PopRightSelectDate> weekDateList;
    private List<PopRightSelectDate> presetDateList;
    private Context context;
    /**
     * Label passed to the listener with the range: a preset string, the picked day's key, a
     * month's key or a week's value.
     */
    private String selectedLabel;
    private String startDay;
    private String endDay;
    private List<String> tabTitles;
    /**
     * Selected tab: 0 shows presetDateList and its day drill-down, 1 shows monthDateList, 2 shows
     * weekDateList.
     */
    private int tabIndex = 0;
    private List<OperationQueryDateBean.DaysOfMonths> daysOfMonths;
    private List<PopRightSelectDate> dayItems;//日历选择时的每月中的天数
    private List<PopRightSelectDate> selectedDays = new ArrayList<>();
    /**
     * Progress on tab 0. At 1 the months are shown, at 2 the days of the picked month, at 3 only
     * the picked day. Tab switches, preset picks and Reset all put it back to 1.
     */
    private int step = 1;
    private OperationQueryDateBean.LastSevenDay sevenDay;
    private OperationQueryDateBean.LastThirtyDay thirtyDay;
    private OnDateSelectedListener listener;

    public DateQueryPopup(Activity context, OperationQueryDateBean.LastSevenDay sevenDay, OperationQueryDateBean.LastThirtyDay thirtyDay,
                          List<PopRightSelectDate> weekDateList,
                          List<PopRightSelectDate> monthDateList,
                          List<OperationQueryDateBean.DaysOfMonths> daysOfMonths,
                          OnDateSelectedListener listener) {
        super(context, R.layout.saso_pop_from_right_operation_data_time);
        this.listener = listener;
        this.context = context;
        this.weekDateList = weekDateList;
        this.monthDateList = monthDateList;
        this.daysOfMonths = daysOfMonths;
        this.sevenDay = sevenDay;
        this.thirtyDay = thirtyDay;
        // The popup opens on the seven-day preset, so pressing Complete with no other choice
        // reports sevenDay's range; sevenDay must not be null.
        selectedLabel = this.context.getString(R.string.saso_operation_data_seven_day);
        startDay = sevenDay.startDay;
        endDay = sevenDay.endDay;

        dateTabs = (TabLayout) contentView.findViewById(R.id.tab_layout);
        resetButton = (Button) contentView.findViewById(R.id.bt_reset);
        completeButton = (Button) contentView.findViewById(R.id.bt_complete);
        rangeGroup = (RadioGroup) contentView.findViewById(R.id.rg_speed_query);
        sevenDayRadio = (RadioButton) contentView.findViewById(R.id.rb_nearly_seven_day);
        thirtyDayRadio = (RadioButton) contentView.findViewById(R.id.rb_nearly_thirty_day);
        rightView = contentView.findViewById(R.id.view_pop_right);
        dateListView = (ListView) contentView.findViewById(R.id.list_view_date);

        rightView.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);

        rangeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checking a radio picks its preset range and label, then clears every flag and
                // rebuilds the tabs so the list returns to tab 0. The guard skips all of this when
                // the group changes while neither radio is checked.
                if (sevenDayRadio.isChecked() || thirtyDayRadio.isChecked()) {
                    step = 1;
                    if (checkedId == R.id.rb_nearly_seven_day) {
                        startDay = DateQueryPopup.this.sevenDay.startDay;
                        endDay = DateQueryPopup.this.sevenDay.endDay;
                        selectedLabel = DateQueryPopup.this.context.getString(R.string.saso_operation_data_seven_day);
                    } else if (checkedId == R.id.rb_nearly_thirty_day) {
                        startDay = DateQueryPopup.this.thirtyDay.startDay;
                        endDay = DateQueryPopup.this.thirtyDay.endDay;
                        selectedLabel = DateQueryPopup.this.context.getString(R.string.saso_operation_data_thirty_day);
                    }
                    resetSelections();
                    dateTabs.removeAllTabs();
                    setupTabs();
                }
            }
        });
        // Tab 0's month rows are built from daysOfMonths, and a step-1 click indexes daysOfMonths
        // by the clicked position. Both lists therefore need the same order and length.
        presetDateList = OperationUtils.toDaySelectDates(DateQueryPopup.this.daysOfMonths);
        dateAdapter = new SelectDateAdapter(activity, presetDateList);
        dateListView.setAdapter(dateAdapter);
        dateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any list pick drops the preset radio selection, so the range set below replaces
                // the preset.
                rangeGroup.check(0);
                if (0 == tabIndex) {
                    // Flags are cleared before every tab-0 click, so at most one month or day
                    // stays marked. At step 3 a click only clears the flags and changes nothing
                    // else.
                    resetSelections();
                    if (1 == step) {
                        //视图-当前月中的天数
                        DateQueryPopup.this.daysOfMonths.get(position).isSelect = true;
                        OperationQueryDateBean.DaysOfMonths daysOfMonthTmp = DateQueryPopup.this.daysOfMonths.get(position);
                        List<PopRightSelectDate> datesTmp = new ArrayList<>();
                        // Each day row swaps roles: the day's no goes into value, its value into
                        // key for display, and its key into dayKey, which later becomes the range.
                        for (int i = 0; i < daysOfMonthTmp.days.size(); i++) {
                            PopRightSelectDate popRightSelectDate = new PopRightSelectDate();
                            popRightSelectDate.value = daysOfMonthTmp.days.get(i).no;//数字形式的天
                            popRightSelectDate.key = daysOfMonthTmp.days.get(i).value;//表示天
                            popRightSelectDate.dayKey = daysOfMonthTmp.days.get(i).key;
                            popRightSelectDate.isSelect = daysOfMonthTmp.days.get(i).isSelect;
                            datesTmp.add(popRightSelectDate);
                        }
                        dayItems = datesTmp;
                        dateAdapter.setItems(dayItems);
                        step++;
                    } else if (2 == step) {
                        //视图-当前天数
                        selectedDays.clear();
                        // The picked day becomes the list's only row, with dayKey moved back into
                        // key. The range is that single day, since startDay and endDay both take
                        // its dayKey.
                        PopRightSelectDate popRightSelectDate = new PopRightSelectDate();
                        popRightSelectDate.isSelect = true;
                        popRightSelectDate.key = dayItems.get(position).dayKey;
                        popRightSelectDate.value = dayItems.get(position).key;
                        selectedDays.add(popRightSelectDate);
                        dateAdapter.setItems(selectedDays);
                        startDay = dayItems.get(position).dayKey;
                        endDay = dayItems.get(position).dayKey;
                        selectedLabel = dayItems.get(position).key;
                        step++;
                    }
                }
                if (1 == tabIndex) {
                    step = 1;
                    resetSelections();
                    //选择月
                    monthDateList.get(position).isSelect = true;
                    startDay = monthDateList.get(position).value;
                    List<String> monthItemList = new ArrayList<>();
                    // A month key holds start and end joined by "_": a key "A_B" gives startDay
                    // "A" and endDay "B", replacing the value set just above. StringTokenizer
                    // drops empty tokens, so the key needs two non-empty parts or get(1) throws.
                    StringTokenizer tokenizer = new StringTokenizer(monthDateList.get(position).key, "_");
                    while (tokenizer.hasMoreElements()) {
                        monthItemList.add(tokenizer.nextToken());
                    }
                    startDay = monthItemList.get(0);
                    endDay = monthItemList.get(1);
                    dateAdapter.setItems(monthDateList);
                    // Months are labelled by their key; weeks below are labelled by their value.
                    selectedLabel = monthDateList.get(position).key;
                }
                if (2 == tabIndex) {
                    step = 1;
                    resetSelections();
                    //选择周
                    weekDateList.get(position).isSelect = true;
                    List<String> weekItemList = new ArrayList<>();
                    // Week keys are split like month keys: the first token is the start and the
                    // second the end.
                    StringTokenizer tokenizer = new StringTokenizer(weekDateList.get(position).key, "_");
                    while (tokenizer.hasMoreElements()) {
                        weekItemList.add(tokenizer.nextToken());
                    }
                    startDay = weekItemList.get(0);
                    endDay = weekItemList.get(1);
                    dateAdapter.setItems(weekDateList);
                    selectedLabel = weekDateList.get(position).value;
                }
            }
        });
        // Runs last because setupTabs calls dateAdapter.setItems, so the adapter must exist first.
        setupTabs();
    }

    public interface OnDateSelectedListener {
        /**
         * Receives the range's start day, end day and display label, in that order.
         */
        void onDateSelected(String startDay, String endDay, String currentSelectedDate);
    }

    @Override
    public void onClick(View v) {
        if (R.id.view_pop_right == v.getId()) {
            // Tapping the area beside the panel closes the popup without calling the listener.
            dismiss();
        } else if (R.id.bt_complete == v.getId()) {
            // Reports whatever range is current, which may still be the seven-day preset from the
            // constructor or from the last Reset.
            listener.onDateSelected(startDay, endDay, selectedLabel);
            dismiss();
        } else if (R.id.bt_reset == v.getId()) {
            // Puts the popup back in its opening state: seven-day range and label, step 1,
            // seven-day radio checked, no flags and freshly built tabs.
            selectedLabel = context.getString(R.string.saso_operation_data_seven_day);
            startDay = sevenDay.startDay;
            endDay = sevenDay.endDay;
            step = 1;
            sevenDayRadio.setChecked(true);
            thirtyDayRadio.setChecked(false);
            resetSelections();
            dateTabs.removeAllTabs();
            setupTabs();
        }
    }

    private void setupTabs() {
        dateTabs.setTabMode(TabLayout.MODE_FIXED);
        dateTabs.setSelectedTabIndicatorColor(activity.getResources().getColor(R.color.saso_color_0C8EE8));
        // Old tab listeners are removed first because this runs again after every preset pick and
        // every Reset, and each run adds a new listener.
        dateTabs.clearOnTabSelectedListeners();
        tabTitles = new ArrayList<>();
        // The titles are reread from resources on each rebuild, and one tab is added per array
        // entry.
        tabTitles.addAll(Arrays.asList(activity.getResources().getStringArray(R.array.saso_operation_data)));
        for (int i = 0; i < tabTitles.size(); i++) {
            dateTabs.addTab(dateTabs.newTab().setText(tabTitles.get(i)));
        }
        dateTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Switching tabs restarts the tab-0 drill-down at step 1 and clears the other
                // tabs' flags but keeps this tab's own, so an earlier month or week pick stays
                // marked when its tab is shown again.
                step = 1;
                tabIndex = position;
                if (position == 0) {
                    clearWeekSelection();
                    clearMonthSelection();
                    dateAdapter.setItems(presetDateList);
                } else if (1 == position) {
                    clearDayItemSelection();
                    clearDaysOfMonthSelection();
                    clearWeekSelection();
                    dateAdapter.setItems(monthDateList);
                } else if (2 == position) {
                    clearDayItemSelection();
                    clearDaysOfMonthSelection();
                    clearMonthSelection();
                    dateAdapter.setItems(weekDateList);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The first tab is selected while tabs are added, before this listener exists.
        tabIndex = 0;
        // Puts the popup on tab 0 at step 1 with the month rows shown, matching the tab that is
        // already selected.
        step = 1;
        dateAdapter.setItems(presetDateList);

    }


    /**
     * Clears isSelect on every list the popup uses. The week, month and daysOfMonths lists come
     * from the caller and are changed in place.
     */
    private void resetSelections() {
        clearDayItemSelection();
        clearWeekSelection();
        clearMonthSelection();
        clearDaysOfMonthSelection();
    }

    private void clearDaysOfMonthSelection() {
        for (int i = 0; i < daysOfMonths.size(); i++) {
            daysOfMonths.get(i).isSelect = false;
        }
    }

    private void clearDayItemSelection() {
        // dayItems stays null until a month is picked on tab 0, so this guard covers every clear
        // before that.
        if (dayItems == null || dayItems.size() == 0) {
            return;
        }
        for (int i = 0; i < dayItems.size(); i++) {
            dayItems.get(i).isSelect = false;
        }
    }

    private void clearWeekSelection() {
        for (int i = 0; i < weekDateList.size(); i++) {
            weekDateList.get(i).isSelect = false;
        }
    }

    private void clearMonthSelection() {
        for (int i = 0; i < monthDateList.size(); i++) {
            monthDateList.get(i).isSelect = false;
        }
    }

}
