/*
 * Edits a store's open days and up to four open-time ranges, then returns them to the caller. The
 * starting values come from the "openDay" and "dayHours" extras; days are shown as names, and
 * hours fill openTimes, which OpenTimeAdapter displays. Day picking goes to
 * StoreSelectWeekActivity with request code 0, and its result replaces weekCodes and the shown
 * names. Both the header back button and the back key call submitResult, which finishes with a
 * "commonParam" result only when days and at least one complete range are set; otherwise the page
 * stays open.
 */
package com.mivaro.snaroundseller.login.settle;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.login.R;
import com.mivaro.snaroundseller.login.settle.adapter.OpenTimeAdapter;
import com.mivaro.snaroundseller.login.settle.entity.selectsaletime.OpenTimeBody;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Desc 填写开店信息选择营业时间
 */
public class StoreEditFillInStoreInfoActivity extends AbsSnaroundsellerActivity {

    private RelativeLayout openDayLayout;
    private RelativeLayout addTimeLayout;
    private TextView openDaysText;
    private RecyclerView timeList;
    private OpenTimeAdapter timeAdapter;
    private String title;

    /**
     * Handed to OpenTimeAdapter and read by submitResult through each row's startTime and endTime.
     * The add button appends to it and re-sets it on the adapter.
     */
    public List<OpenTimeBody> openTimes = new ArrayList<>();

    /**
     * Kept as one string; day names are matched by substring containment, and it is returned
     * verbatim.
     */
    private String weekCodes;

    @Override
    protected final void initData() {
        // Defaults to an empty string; it is used both as this page's title and as the extra for
        // the week picker.
        title = StringUtils.nullToEmpty(getIntent().getStringExtra("title"));
        HeaderBar titleBar = new HeaderBar(this);
        titleBar.setTitle(title);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitResult();
            }
        });

        openDayLayout = (RelativeLayout) findViewById(R.id.rl_selectOpenDay);
        openDaysText = (TextView) findViewById(R.id.tv_openDays);
        addTimeLayout = (RelativeLayout) findViewById(R.id.rl_addOpenTime);
        timeList = (RecyclerView) findViewById(R.id.rv_timeList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        timeList.setLayoutManager(layoutManager);
        openDayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current codes so the picker can start from them; request code 0 is
                // what onActivityResult checks.
                Intent intent = new Intent(StoreEditFillInStoreInfoActivity.this, StoreSelectWeekActivity.class);
                intent.putExtra("weekCodes", weekCodes);
                intent.putExtra("title", title);
                startActivityForResult(intent, 0);
            }
        });
        addTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Caps the list at four rows: a tap at four shows a tip and adds nothing.
                if (openTimes.size() >= 4) {
                    showTip(R.string.login_max_size_is_four_length);
                    return;
                }
                OpenTimeBody openTimeBody = new OpenTimeBody();
                openTimes.add(openTimeBody);
                // Re-sets the same list on the adapter, then scrolls to the new last row.
                timeAdapter.setData(openTimes);
                timeList.scrollToPosition(openTimes.size() - 1);
            }
        });
    }

    @Override
    protected final void initViews() {
        weekCodes = StringUtils.nullToEmpty(getIntent().getStringExtra("openDay"));
        String week = "";
        List<String> weekNames = Arrays.asList(getResources().getStringArray(R.array.login_week_name_arrary));
        List<String> weekCodeList = Arrays.asList(getResources().getStringArray(R.array.login_week_code_arrary));
        // Indexes both arrays by the name index, so the code array must be at least as long as the
        // name array and in the same order. A name is shown, followed by a space, when its code
        // occurs anywhere in weekCodes.
        for (int i = 0; i < weekNames.size(); i++) {
            if (weekCodes.contains(weekCodeList.get(i))) {
                week += weekNames.get(i) + " ";
            }
        }
        openDaysText.setText(week);

        String openHoursList = StringUtils.nullToEmpty(getIntent().getStringExtra("dayHours"));
        // The format is start-end pairs separated by "#". String.split drops trailing empty parts,
        // so "a-b#c-d#" gives two rows: a to b and c to d.
        String[] hourList = openHoursList.split("#");
        if (!StringUtils.isBlankOrNull(openHoursList)) {
            for (String s : hourList) {
                String[] hour = s.split("-");
                OpenTimeBody openTimeBody = new OpenTimeBody();
                openTimeBody.startTime = hour[0];
                // A pair without "-" keeps its whole text as the start and an empty end;
                // submitResult later skips such a row.
                openTimeBody.endTime = hour.length > 1 ? hour[1] : "";
                openTimes.add(openTimeBody);
            }
        } else {
            OpenTimeBody openTimeBody = new OpenTimeBody();
            openTimes.add(openTimeBody);
        }
        timeAdapter = new OpenTimeAdapter(openTimes, this);
        timeList.setAdapter(timeAdapter);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.login_activity_store_edit_fill_in_store_info;
    }

    @Override
    public final String getPageTitle() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick with data from request 0 replaces the shown names and the codes; a
        // cancelled pick keeps the earlier values.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            String week = data.getStringExtra("weekNames");
            String newWeekCodes = data.getStringExtra("weekCodes");
            openDaysText.setText(week);
            weekCodes = newWeekCodes;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to submitResult, so the page finishes only once its
        // input is valid.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            submitResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 选择结果
     */
    public final void submitResult() {
        // Rows missing either time are skipped, and each kept row ends with "#". Example: rows
        // (a,b) and (c, empty) give "a-b#".
        String hourList = "";
        for (OpenTimeBody openTimeBody : openTimes) {
            if (!StringUtils.isBlankOrNull(openTimeBody.startTime) && !StringUtils.isBlankOrNull(openTimeBody.endTime)) {
                hourList += openTimeBody.startTime + "-" + openTimeBody.endTime + "#";
            }
        }
        // Both days and at least one complete range are required; otherwise a tip is shown and the
        // page stays.
        if (StringUtils.isBlankOrNull(weekCodes) || StringUtils.isBlankOrNull(hourList)) {
            showTip(R.string.login_please_select_week_days_hours_message);
            return;
        }

        Intent intent = new Intent();
        // Result is the codes and the hour list, each in double quotes, joined by a comma, with
        // the hour list's trailing "#" kept.
        intent.putExtra("commonParam", "\"" + weekCodes + "\",\"" + hourList + "\"");
        setResult(RESULT_OK, intent);
        finish();
    }
}
