/*
 * Hosts the claim list as two fixed tabs over a ViewPager, one per request status, under a header
 * bar with back and search actions. initData builds the tab descriptors with statuses "0" and "1"
 * and hands them to ClaimPagerAdapter. It then binds the TabLayout to the pager, so each tab's
 * fragment loads its own status. The search action opens ClaimSearchActivity with the status of
 * the tab in view. When asked, the activity also requests the call permission and shows a settings
 * tip if it is refused.
 */
package com.mivaro.snaroundseller.claim.module.claimlist.ui;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mivaro.snaroundseller.claim.R;
import com.mivaro.snaroundseller.claim.model.ClaimTableBody;
import com.mivaro.snaroundseller.claim.module.claimlist.adapter.ClaimPagerAdapter;
import com.mivaro.snaroundseller.claim.ui.ClaimViewHelper;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.permission.PermissionCallback;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.permission.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

public class ClaimManagerActivity extends AbsSnaroundsellerActivity {

    private TabLayout tabLayout;
    /**
     * Package-visible; the search click reads its current item to pick the status.
     */
    ViewPager viewPager;
    private HeaderBar titleBar;
    private ClaimPagerAdapter pagerAdapter;

    /**
     * Tab order matters: index 0 must stay the "0" status tab, because the search action maps
     * position 0 to "0" and every other position to "1".
     */
    private List<ClaimTableBody> tabList = new ArrayList<>();

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        titleBar = new HeaderBar(this);
        titleBar.setTitle(getString(R.string.request_payment_title));
        titleBar.addRightImage(null);
        titleBar.setRightImageResource(R.drawable.ic_so_order_search);
        titleBar.setBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ClaimManagerActivity.this.finishActivity();
            }
        });
        titleBar.setRightClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The extra key must equal ClaimSearchActivity.EXTRA_REQUEST_STATUS; both
                // constants hold the same string.
                Intent intent = new Intent(getApplicationContext(), ClaimSearchActivity.class);
                // 是未申请索赔tab还是已申请索赔tab
                intent.putExtra(EXTRA_REQUEST_STATUS, viewPager.getCurrentItem() == 0 ? "0" : "1");
                startActivity(intent);

            }
        });

        ClaimTableBody unrequestedTab = new ClaimTableBody();
        unrequestedTab.setTableName(getString(R.string.un_request));
        unrequestedTab.setRequestStatus("0");
        tabList.add(unrequestedTab);

        ClaimTableBody requestedTab = new ClaimTableBody();
        requestedTab.setTableName(getString(R.string.requested));
        requestedTab.setRequestStatus("1");
        tabList.add(requestedTab);

        tabLayout = (TabLayout) findViewById(R.id.tab_manage);
        viewPager = (ViewPager) findViewById(R.id.vp_manage);
        pagerAdapter = new ClaimPagerAdapter(this, tabList, getFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager takes the tab titles from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        ClaimViewHelper.adjustTabPadding(tabLayout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.saclaim_activity_claim_manager;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    public static String EXTRA_REQUEST_STATUS = "requestStatus";

    /**
     * A refusal and a refusal with don't-ask-again both show the same tip about enabling the call
     * permission in settings. The caller's callback is passed through as the granted action.
     */
    @Override
    public void requestCallPermission(PermissionCallback granted) {
        PermissionCallback denied = new PermissionCallback() {
            @Override
            public void run() {
                // 在设置里面开启打电话权限
                showTip(R.string.permissions_tip_call_setting_open);
            }
        };

        PermissionCallback noRemind = new PermissionCallback() {
            @Override
            public void run() {
                // 在设置里面开启打电话权限
                showTip(R.string.permissions_tip_call_setting_open);
            }
        };
        PermissionHelper.getInstance().requestCallPermission(this, granted, denied, noRemind);
    }
}
