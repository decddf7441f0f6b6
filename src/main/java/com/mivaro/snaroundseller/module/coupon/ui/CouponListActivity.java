/*
 * Presents coupon activities as six status tabs over a ViewPager. Each tab pairs a label with a
 * status code from "0" to "5", and one CouponListFragment is created per tab with that same code,
 * so each page lists one status. The header's search image opens the search page, and the create
 * button opens the create page and then records a click event.
 */
package com.mivaro.snaroundseller.module.coupon.ui;

import android.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.module.coupon.adapter.CouponTabAdapter;
import com.mivaro.snaroundseller.module.coupon.model.CouponListTab;
import com.mivaro.snaroundseller.module.coupon.ui.fragment.CouponListFragment;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.permission.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class CouponListActivity extends AbsSnaroundsellerActivity implements View.OnClickListener {

    private CouponTabAdapter pagerAdapter;
    private TextView createButton;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private List<Fragment> fragments;
    private List<CouponListTab> tabs;

    /**
     * Left empty because all setup, including the header, tabs and pager, happens in initData.
     */
    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        HeaderBar headerBar = new HeaderBar(this);
        headerBar.setTitle(getString(R.string.app_coupon_list));
        headerBar.addRightImage(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPage(CouponSearchActivity.class, null);
            }
        });
        headerBar.setRightImageResource(R.drawable.icon_coupon_search_right);
        headerBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              finishActivity();
            }
        });

        // The order of the add calls below sets the tab order, with "0" for all, then in progress,
        // to start, ended, paused and destroyed.
        tabs = new ArrayList<>();
        CouponListTab tabAll = new CouponListTab();
        tabAll.setTableName(getString(R.string.app_coupon_list_all));
        tabAll.setCouponStatus("0");
        CouponListTab tabIng = new CouponListTab();
        tabIng.setTableName(getString(R.string.app_coupon_list_ing));
        tabIng.setCouponStatus("1");
        CouponListTab tabToStart = new CouponListTab();
        tabToStart.setTableName(getString(R.string.app_coupon_list_tostart));
        tabToStart.setCouponStatus("2");
        CouponListTab tabEnd = new CouponListTab();
        tabEnd.setTableName(getString(R.string.app_coupon_list_end));
        tabEnd.setCouponStatus("3");
        CouponListTab tabPause = new CouponListTab();
        tabPause.setTableName(getString(R.string.app_coupon_list_pause));
        tabPause.setCouponStatus("4");
        CouponListTab tabDestory = new CouponListTab();
        tabDestory.setTableName(getString(R.string.app_coupon_list_destory));
        tabDestory.setCouponStatus("5");
        tabs.add(tabAll);
        tabs.add(tabIng);
        tabs.add(tabToStart);
        tabs.add(tabEnd);
        tabs.add(tabPause);
        tabs.add(tabDestory);

        fragments = new ArrayList<>();
        // Fragments are built in the same order as the tabs, so the fragment at index i belongs to
        // the tab at index i when both lists go to the adapter.
        for (CouponListTab tab : tabs) {
            String couponStatus = tab.getCouponStatus();
            fragments.add(CouponListFragment.newInstance(couponStatus));
        }
        tabLayout = (TabLayout) findViewById(R.id.tab_coupon_list);
        viewPager = (ViewPager) findViewById(R.id.vp_coupon_list);
        // Uses getFragmentManager rather than a support manager because the fragments are
        // android.app.Fragment instances.
        pagerAdapter = new CouponTabAdapter(fragments, tabs, getFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The TabLayout builds its tabs from the pager's adapter and keeps tab selection and
        // swipes in step with it.
        tabLayout.setupWithViewPager(viewPager);

        createButton = (TextView) findViewById(R.id.btn_create_coupon);
        createButton.setOnClickListener(this);
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_coupon_activity_coupon_list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_create_coupon:
                startPage(CouponCreateActivity.class, null);
                // Records the create-button click with page, module and element ids from string
                // resources, after the create page has been started.
                ClickTracker.trackClick(getString(R.string.app_page_id_ucth005), getString(R.string.app_mod_id_ucth005004),
                        getString(R.string.app_ele_id_ucth0050040102));
                break;
            default:
                break;
        }
    }
}
