/*
 * Lets the user pick business weekdays and returns them to the caller. A WeekBody is built for
 * each entry of two parallel resource arrays, one of names and one of codes, and it is preselected
 * when its code appears in the incoming "weekCodes" extra. Both the hardware back key and the
 * header back button go through submitSelection, which refuses to leave until at least one day is
 * selected. initData must run before initViews, because weekList is found there.
 */
package com.mivaro.snaroundseller.login.settle;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.login.R;
import com.mivaro.snaroundseller.login.settle.adapter.SelectWeekAdapter;
import com.mivaro.snaroundseller.login.settle.entity.selectsaletime.WeekBody;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择营业时间
 *
 */
public class StoreSelectWeekActivity extends AbsSnaroundsellerActivity {

    private RecyclerView weekList;
    private SelectWeekAdapter weekAdapter;
    /**
     * Rows shown by SelectWeekAdapter; submitSelection reads each row's isSelected flag from here.
     */
    public List<WeekBody> weekBodies = new ArrayList<>();

    @Override
    protected void initViews() {
        String weekCodes = StringUtils.nullToEmpty(getIntent().getStringExtra("weekCodes"));
        List<String> weekNames = Arrays.asList(getResources().getStringArray(R.array.login_week_name_arrary));
        List<String> weekCodeList = Arrays.asList(getResources().getStringArray(R.array.login_week_code_arrary));
        // The code array is indexed by the name array's positions, so it must be at least as long
        // as the name array or get(i) throws.
        for (int i = 0; i < weekNames.size(); i++) {
            WeekBody body = new WeekBody();
            body.weekName = weekNames.get(i);
            body.weekCode = weekCodeList.get(i);
            // Preselection is a substring test on the raw extra, so a code that appears inside
            // another code's text also counts as selected.
            body.isSelected = weekCodes.contains(body.weekCode);
            weekBodies.add(body);
        }

        weekAdapter = new SelectWeekAdapter(weekBodies, this);
        weekList.setAdapter(weekAdapter);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_store_select_week;
    }

    @Override
    public String getPageTitle() {
        return null;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and routed through submitSelection, so the screen closes only with
        // a non-empty result.
        if  (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            submitSelection();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void submitSelection() {
        String weekName = "";
        String weekCode = "";
        for (WeekBody body : weekBodies) {
            if (body.isSelected) {
                // Example: selecting rows named A and B with codes x and y gives names "A B " and
                // codes "x#y#", each with a trailing separator.
                weekName = weekName + body.weekName + " ";
                weekCode = weekCode + body.weekCode + "#";
            }
        }
        // No selected row leaves weekCode empty, so a tip is shown and the screen stays open.
        if (StringUtils.isBlankOrNull(weekCode)) {
            showTip(R.string.login_please_select_week_days_message);
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("weekNames", weekName);
        intent.putExtra("weekCodes", weekCode);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initData() {
        String title = StringUtils.nullToEmpty(getIntent().getStringExtra("title"));
        HeaderBar headerBar = new HeaderBar(this);
        headerBar.setTitle(title);

        headerBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSelection();
            }
        });

        // Set here, before initViews attaches the adapter to it.
        weekList = (RecyclerView) findViewById(R.id.rv_weekList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        weekList.setLayoutManager(linearLayoutManager);
    }
}
