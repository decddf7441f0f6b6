/*
 * A screen with two radio tabs, today's data and operation analysis, that swap a fragment inside
 * one frame. initData looks up the views, wires the back button and the tab listener, then shows
 * today's data. Each later check change calls switchTab, which replaces the frame's fragment with
 * a new instance.
 */
package com.mivaro.snaroundseller.store.operation.module.operationdata.ui;

import android.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.mivaro.snaroundseller.store.operation.R;
import com.mivaro.snaroundseller.store.operation.module.operationdata.fragment.OperationAnalysisFragment;
import com.mivaro.snaroundseller.store.operation.module.operationdata.fragment.TodayDataFragment;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

/**
 * 今日数据与经营分析
 */

public class OperationDataActivity extends AbsSnaroundsellerActivity {

    /**
     * 返回键
     */
    private ImageView backButton;
    private RadioGroup tabGroup;
    private FrameLayout contentLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.saso_activity_operation_data;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // These lookups need the layout from getLayoutId to be in place before initData runs.
        backButton = (ImageView) findViewById(R.id.iv_back);
        tabGroup = (RadioGroup) findViewById(R.id.saso_head_radio_group);
        contentLayout = (FrameLayout) findViewById(R.id.saso_frame_layout);

        backButton.setOnClickListener(backViewClick);
        tabGroup.setOnCheckedChangeListener(tabCheckListener);

        // Shows today's data without touching which radio button is checked.
        switchTab(1);
    }

    @Override
    public String getPageTitle() {
        return null;
    }


    private RadioGroup.OnCheckedChangeListener tabCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // Any other checked id, such as -1 after the group is cleared, changes nothing.
            if (i == R.id.btn_today_data) {
                switchTab(1);
            } else if (i == R.id.btn_operation_analysis) {
                switchTab(2);
            }
        }
    };

    private void switchTab(int i) {

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        /**
         * 今日数据
         */
        TodayDataFragment todayDataFragment = new TodayDataFragment();
        /**
         *经营分析
         */
        OperationAnalysisFragment operationAnalysisFragment = new OperationAnalysisFragment();

        // Only 1 shows today's data. Any other value, such as 2, shows operation analysis.
        if (1 == i) {
            transaction.replace(R.id.saso_frame_layout, todayDataFragment);
        } else {
            transaction.replace(R.id.saso_frame_layout, operationAnalysisFragment);
        }
        // replace drops the frame's current fragment, so switching tabs starts the other fragment
        // fresh. commit is queued and runs later on the main thread.
        transaction.commit();
    }

    private View.OnClickListener backViewClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };
}
