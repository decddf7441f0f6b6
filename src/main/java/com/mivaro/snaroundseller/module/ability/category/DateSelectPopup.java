/*
 * Drives a sliding date-range panel that filters a reservation list. Tapping the start or end
 * field fetches selectable dates through DateListTask, and a list tap stores the chosen date into
 * whichever field was tapped last. The confirm button hides the panel and hands both dates to the
 * Callback2 listener. The start date must be picked first, because the end-date query is built
 * from it. Reset empties the list and both dates, and tapping the mask only hides the panel.
 */
package com.mivaro.snaroundseller.module.ability.category;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.module.ability.adapter.AbilityCategoryAdapter;
import com.mivaro.snaroundseller.module.ability.api.AbilityRequests;
import com.mivaro.snaroundseller.module.ability.model.AbilityResponse;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 预约列表的日期筛选
 */
public class DateSelectPopup implements View.OnClickListener{



    /**
     * Receives the range on confirm; either date may be an empty string when none was picked.
     */
    public interface Callback2 {
        void onDateRangeConfirmed(String startDate, String endDate);
    }

    private View rootView;
    AbsSnaroundsellerActivity activity;
    private Callback2 listener;
    AbilityCategoryAdapter adapter;
    private View maskView;
    public  View panel;
    private TextView startDateView;
    private TextView endDateView;
    private ListView listView;
    private Button confirmButton;
    private Button resetButton;
    /**
     * Shared with DateListTask, which replaces this list on each successful load; each item's
     * getErrorMsg holds a date, and setSuccess marks the row currently selected.
     */
    List<AbilityResponse> dateItems = new ArrayList<>();
    /**
     * 1 while picking the start date and 2 while picking the end date; it decides which field a
     * list tap fills.
     */
    private int selectType = 1;
    private String startDate = "";
    private String endDate = "";




    public DateSelectPopup(View rootView, AbsSnaroundsellerActivity activity,
                                    Callback2 listener) {
        this.rootView = rootView;
        this.activity = activity;
        this.listener = listener;
        maskView = this.rootView.findViewById(R.id.app_layout_date_bg);
        panel = this.rootView.findViewById(R.id.app_layout_selector_date);
        startDateView = (TextView) this.rootView.findViewById(R.id.app_abiliby_select_date_start);
        endDateView = (TextView) this.rootView.findViewById(R.id.app_abiliby_select_date_end);
        listView = (ListView) this.rootView.findViewById(R.id.rv_list_date_one);
        confirmButton = (Button) this.rootView.findViewById(R.id.btn_ability_date_confirm);
        resetButton = (Button) this.rootView.findViewById(R.id.btn_ability_date_reset);

        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        maskView.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Single selection: every row is unmarked before the tapped one is marked, so at
                // most one row shows as selected.
                for(AbilityResponse item : dateItems){
                    item.setSuccess(false);
                }
                dateItems.get(position).setSuccess(true);
                adapter.notifyDataSetChanged();
                if(selectType == 1){
                    startDate = dateItems.get(position).getErrorMsg();
                    startDateView.setText(dateItems.get(position).getErrorMsg());
                }else{
                    endDate = dateItems.get(position).getErrorMsg();
                    endDateView.setText(dateItems.get(position).getErrorMsg());
                }
            }
        });
        adapter = new AbilityCategoryAdapter(dateItems, activity);
        listView.setAdapter(adapter);
    }


    public final void show() {
        Animation show = AnimationUtils.loadAnimation(activity,
                R.anim.pop_right_in);
        panel.setVisibility(View.VISIBLE);
        panel.startAnimation(show);
    }

    private void hide() {
        Animation hide = AnimationUtils.loadAnimation(activity,
                R.anim.pop_right_out);
        panel.setVisibility(View.INVISIBLE);
        panel.startAnimation(hide);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.btn_ability_date_confirm:
                hide();
                // Confirm reports the dates exactly as currently held, empty strings included.
                listener.onDateRangeConfirmed(startDate, endDate);
                break;
            case R.id.btn_ability_date_reset:
                // Both the contents and the reference are reset, and the adapter is pointed at the
                // new empty list, so the row count drops to zero.
                dateItems.clear();
                dateItems = new ArrayList<>();
                adapter.setCategories(dateItems);
                startDateView.setText("");
                endDateView.setText("");
                startDate = "";
                endDate = "";
                break;


            case R.id.app_abiliby_select_date_start:
                selectType = 1;
                // Picking a new start clears the old one, so the query runs with an empty start,
                // while a previously chosen end date is kept.
                startDate = "";
                AbilityRequests.queryServiceDates(startDate, new DateListTask(this, activity));
                break;
            case R.id.app_abiliby_select_date_end:
                selectType = 2;
                // The end-date list is queried from the chosen start date, so without one the user
                // only gets a tip and no request is sent; selectType has already become 2.
                if(TextUtils.isEmpty(startDate)){
                    activity.showTip(activity.getString(R.string.app_ability_start_date_not_select));
                    return;
                }
                AbilityRequests.queryServiceDates(startDate, new DateListTask(this, activity));
                break;
            case R.id.app_layout_date_bg:
                hide();
                break;
        }
    }


}
