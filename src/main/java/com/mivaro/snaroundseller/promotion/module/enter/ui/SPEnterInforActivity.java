/*
 * Lists one activity's sign-up entries across eight tabs. Each tab is an EnterInforListFragment
 * for the same activityCode and a status code from "0" to "7". All setup happens in initData: the
 * header with back and a search icon, then the extra, the fragments and titles, and the pager
 * adapter. initViews is empty. The search icon opens SPEnterInforSearchActivity for the same
 * activity.
 */
package com.mivaro.snaroundseller.promotion.module.enter.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.promotion.R;
import com.mivaro.snaroundseller.promotion.base.BasePromotionActivity;
import com.mivaro.snaroundseller.promotion.module.enter.adapter.EnterFragmentPagerAdapter;
import com.mivaro.snaroundseller.promotion.module.enter.fragment.EnterInforListFragment;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名
 * 报名信息
 */
public class SPEnterInforActivity extends BasePromotionActivity {
    private HeaderBar titleBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Package-private and read by the search listener only when the icon is tapped, by which time
     * initData has set it.
     */
    String activityCode;

    private List<Fragment> fragments;
    private List<String> tabTitles;

    @Override
    protected final int getLayoutId() {
        return R.layout.sp_activity_enter_infor;
    }

    @Override
    protected final void initData() {
        titleBar = new HeaderBar(this);
        titleBar.setTitle(getString(R.string.sp_enter_infor));

        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.addRightImage(null);
        titleBar.setRightImageResource(R.drawable.icon_search_right);
        // The listener reads activityCode at tap time rather than at registration, so it is fine
        // that the field is assigned a few lines later.
        titleBar.setRightContainerListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("activityCode", StringUtils.nullToEmpty(activityCode));
                startPage(SPEnterInforSearchActivity.class, bundle);
            }
        });

        activityCode = getIntent().getStringExtra("activityCode");

        viewPager = (ViewPager) findViewById(R.id.vp_enter_infor);
        tabLayout = (TabLayout) findViewById(R.id.tab_enter_infor);
        tabLayout.setupWithViewPager(viewPager);

        fragments = new ArrayList<>();
        // Fragments and titles pair by list position, so both lists must keep the same order and
        // length; for example, index 2 gets status code "2" and the third title.
        fragments.add(EnterInforListFragment.newInstance("0", activityCode));
        fragments.add(EnterInforListFragment.newInstance("1", activityCode));
        fragments.add(EnterInforListFragment.newInstance("2", activityCode));
        fragments.add(EnterInforListFragment.newInstance("3", activityCode));
        fragments.add(EnterInforListFragment.newInstance("4", activityCode));
        fragments.add(EnterInforListFragment.newInstance("5", activityCode));
        fragments.add(EnterInforListFragment.newInstance("6", activityCode));
        fragments.add(EnterInforListFragment.newInstance("7", activityCode));

        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.sp_tab_enter_all));
        tabTitles.add(getString(R.string.sp_tobe_audited));
        tabTitles.add(getString(R.string.sp_examine_pass));
        tabTitles.add(getString(R.string.sp_examine_no_pass));
        tabTitles.add(getString(R.string.sp_revise_amendment));
        tabTitles.add(getString(R.string.sp_retreat));
        tabTitles.add(getString(R.string.sp_revoke));
        tabTitles.add(getString(R.string.sp_auditing));

        // getFragmentManager is the framework manager, which matches the android.app.Fragment
        // instances in this list.
        viewPager.setAdapter(new EnterFragmentPagerAdapter(getFragmentManager(), fragments, tabTitles));

        // 0 is TabLayout.MODE_SCROLLABLE, so the eight tabs scroll sideways instead of being
        // squeezed into the screen width.
        tabLayout.setTabMode(0);
    }

    @Override
    protected final void initViews() {
    }

    /**
     * Returns null; the screen's title is set on the HeaderBar in initData instead.
     */
    @Override
    public final String getPageTitle() {
        return null;
    }
}
