/*
 * Shows goods audit lists as tabs in a ViewPager. A radio group switches between two kinds of
 * audit. setupTabs builds a new list of fragments and titles and sets a new GoodsPagerAdapter each
 * time it runs. Type "01" gives three AuditFragment tabs in fixed mode, and any other type gives
 * four SasgExamineFragment tabs in scrollable mode.
 */
package com.mivaro.snaroundseller.goods.module.goodslist.ui;

import android.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.mivaro.snaroundseller.goods.R;
import com.mivaro.snaroundseller.goods.module.goodslist.adapter.GoodsPagerAdapter;
import com.mivaro.snaroundseller.goods.module.goodslist.examine.AuditFragment;
import com.mivaro.snaroundseller.goods.module.goodslist.examine.SasgExamineFragment;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品审核
 */
public class SasgExamineActivity extends AbsSnaroundsellerActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView backButton;
    private RadioGroup radioGroup;


    private List<Fragment> fragments;
    private List<String> titles;

    /**
     * Starts at "01", so the first build shows the AuditFragment tabs; the radio group changes it.
     */
    private String examineType = "01";

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sasg_activity_examine;
    }

    @Override
    protected void initData() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new ExamineBackClickListener());
        radioGroup = (RadioGroup) findViewById(R.id.sasg_head_radio_group);

        radioGroup.setOnCheckedChangeListener(checkedChangeListener);

        tabLayout = (TabLayout) findViewById(R.id.sasg_tab_examine);
        viewPager = (ViewPager) findViewById(R.id.vp_examine);
        // The TabLayout is linked to the pager before setupTabs sets the pager's first adapter.
        tabLayout.setupWithViewPager(viewPager);
        setupTabs();
    }

    @Override
    protected void initViews() {

    }

    /**
     * New lists are created on every call, so fragments from the previous build are not reused.
     */
    private void setupTabs() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        if ("01".equals(examineType)) {
            // The status codes passed here follow the same order as the titles added below.
            fragments.add(AuditFragment.newInstance("00"));
            fragments.add(AuditFragment.newInstance("01"));
            fragments.add(AuditFragment.newInstance("02"));
            titles.add(getString(R.string.sasg_tobe_audited));
            titles.add(getString(R.string.sasg_examine_pass));
            titles.add(getString(R.string.sasg_examine_not_pass));
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            fragments.add(SasgExamineFragment.newInstance("00"));
            // In this branch the "03" status sits second, under the part-pass title.
            fragments.add(SasgExamineFragment.newInstance("03"));
            fragments.add(SasgExamineFragment.newInstance("01"));
            fragments.add(SasgExamineFragment.newInstance("02"));
            titles.add(getString(R.string.sasg_tobe_audited));
            titles.add(getString(R.string.sasg_part_pass));
            titles.add(getString(R.string.sasg_examine_pass));
            titles.add(getString(R.string.sasg_examine_not_pass));
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        viewPager.setAdapter(new GoodsPagerAdapter(getFragmentManager(), fragments, titles));
    }

    private final class ExamineBackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_back) {
                finish();
            }

        }
    }

    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // An id matching neither button leaves examineType as it is, but the tabs are still
            // rebuilt.
            if (i == R.id.btn_new_examine) {
                examineType = "01";
            } else if (i == R.id.btn_modify_examine) {
                examineType = "02";
            }
            setupTabs();
        }
    };
}
