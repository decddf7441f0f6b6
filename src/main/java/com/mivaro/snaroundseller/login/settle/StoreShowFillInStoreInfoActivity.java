/*
 * Shows a store's business hours read-only, from the "openDay" and "dayHours" extras passed by
 * StoreInfoActivity. initData finds the views and sets the layout manager; initViews, which relies
 * on those views, converts openDay codes to weekday names through the same pair of parallel
 * resource arrays and splits dayHours on '#' into the list given to ShowTimeAdapter.
 */
package com.mivaro.snaroundseller.login.settle;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.login.R;
import com.mivaro.snaroundseller.login.settle.adapter.ShowTimeAdapter;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 显示营业时间
 */
public class StoreShowFillInStoreInfoActivity extends AbsSnaroundsellerActivity {

    private TextView openDaysView;
    private RecyclerView timeList;
    private ShowTimeAdapter timeAdapter;
    public List<String> dayHours = new ArrayList<>();

    @Override
    protected void initData() {
        HeaderBar headerBar = new HeaderBar(this);
        headerBar.setTitle(R.string.login_store_business_hours);
        headerBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Found here because initViews writes to openDaysView and timeList.
        openDaysView = (TextView) findViewById(R.id.tv_openDays);
        timeList = (RecyclerView) findViewById(R.id.rv_timeList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        timeList.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initViews() {
        String openDay = StringUtils.nullToEmpty(getIntent().getStringExtra("openDay"));
        String resultOpen = "";
        List<String> weekNames = Arrays.asList(getResources().getStringArray(R.array.login_week_name_arrary));
        List<String> weekCodes = Arrays.asList(getResources().getStringArray(R.array.login_week_code_arrary));
        // Names are added in resource-array order, not in the order the codes appear, and matching
        // is a substring test on the openDay text.
        for (int i = 0; i < weekNames.size(); i++) {
            if (openDay.contains(weekCodes.get(i))) {
                resultOpen += weekNames.get(i) + " ";
            }
        }
        openDaysView.setText(resultOpen);
        String dayHour =StringUtils.nullToEmpty(getIntent().getStringExtra("dayHours"));
       // A blank extra keeps the empty list; otherwise the field is replaced by a fixed-size list,
       // and "p#q#" gives two entries because String.split drops trailing empty strings.
       if (!StringUtils.isBlankOrNull(dayHour)) {
           dayHours = Arrays.asList(dayHour.split("#"));
       }
        timeAdapter = new ShowTimeAdapter(dayHours, this);
        timeList.setAdapter(timeAdapter);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_store_show_fill_in_store_info;
    }

    @Override
    public String getPageTitle() {
        return null;
    }
}
