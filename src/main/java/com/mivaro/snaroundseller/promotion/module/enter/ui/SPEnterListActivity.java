/*
 * Shows the promotion registration list as three tabs in a ViewPager linked to a TabLayout. A
 * header bar built in code finishes the page on back, and its right-hand search icon opens
 * SPEnterListSearchActivity.
 */
package com.mivaro.snaroundseller.promotion.module.enter.ui;

import android.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.promotion.R;
import com.mivaro.snaroundseller.promotion.base.BasePromotionActivity;
import com.mivaro.snaroundseller.promotion.module.enter.adapter.EnterTabPagerAdapter;
import com.mivaro.snaroundseller.promotion.module.enter.fragment.EnterListFragment;

import java.util.ArrayList;
import java.util.List;

public class SPEnterListActivity extends BasePromotionActivity {
    private HeaderBar headerView;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private List<Fragment> fragments;
    private List<String> titles;

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sp_activity_enter_list;
    }

    @Override
    protected void initData() {
        headerView = new HeaderBar(this);
        headerView.setTitle(getString(R.string.sp_enter_title));
        headerView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Adds the right image slot first, then gives it the search icon.
        headerView.addRightImage(null);
        headerView.setRightImageResource(R.drawable.icon_search_right);
        headerView.setRightContainerListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPage(SPEnterListSearchActivity.class, null);
            }
        });

        viewPager = (ViewPager) findViewById(R.id.vp_enter);
        tabLayout = (TabLayout) findViewById(R.id.tab_enter);
        tabLayout.setupWithViewPager(viewPager);

        fragments = new ArrayList<>();
        // Each of the three tabs is an EnterListFragment created with an empty argument. The tab
        // labels come from titles in the same order, so the fragments and titles lists must stay
        // the same length and order.
        fragments.add(EnterListFragment.newInstance(""));
        fragments.add(EnterListFragment.newInstance(""));
        fragments.add(EnterListFragment.newInstance(""));
        titles = new ArrayList<>();
        titles.add(getString(R.string.sp_tab_enter_all));
        titles.add(getString(R.string.sp_tab_enter_enrolment));
        titles.add(getString(R.string.sp_tab_enter_invitation));
        // Uses getFragmentManager because the fragments are framework android.app.Fragment
        // instances.
        viewPager.setAdapter(new EnterTabPagerAdapter(getFragmentManager(), fragments, titles));
        tabLayout.setTabMode(1);
    }

    @Override
    protected void initViews() {
    }
}
