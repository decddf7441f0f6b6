/*
 * Builds a complaint management screen with two tabs backed by a ViewPager. initData describes
 * each tab as a SoServiceOrderTableBody holding a title and a complaint status code, hands that
 * list to ComplaintPagerAdapter, and then links the TabLayout to the pager. The header's back
 * button closes the page, and its right image opens SoComplaintManageSearchActivity. Call
 * permission requests go through PermissionHelper, which is also given two callbacks that show a
 * settings tip.
 */
package com.mivaro.snaroundseller.orders.module.complaintmanage.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.complaintmanage.adapter.ComplaintPagerAdapter;
import com.mivaro.snaroundseller.orders.module.complaintmanage.util.ComplaintUtils;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceordertable.SoServiceOrderTableBody;
import com.mivaro.snaroundseller.permission.PermissionCallback;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.permission.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 投诉管理tab页面
 */

public class SoComplaintManageTableActivity extends AbsSnaroundsellerActivity {
    private HeaderBar headerView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ComplaintPagerAdapter pagerAdapter;
    /**
     * Tab order follows insertion order: index 0 is status "01" and index 1 is status "02".
     */
    private List<SoServiceOrderTableBody> tableBodies = new ArrayList<>();

    @Override
    protected void initData() {

        headerView = new HeaderBar(this);
        headerView.setTitle("投诉管理");
        headerView.addRightImage(null);
        headerView.setRightImageResource(R.drawable.ic_so_order_search);

        headerView.setBackListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View view) {
                                           finishActivity();
                                       }
                                   }
        );

        headerView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPage(SoComplaintManageSearchActivity.class, null);
            }

        });

        //数据值
        SoServiceOrderTableBody undoTableBody = new SoServiceOrderTableBody();
        undoTableBody.setTableName(getString(R.string.so_complain_manage_undo_title));
        // Status "01" goes with the undo title and "02", below, with the has-done title; the
        // adapter receives these bodies as its tab data.
        undoTableBody.setComplaintStatus("01");
        tableBodies.add(undoTableBody);
        SoServiceOrderTableBody hasDoTableBody = new SoServiceOrderTableBody();
        hasDoTableBody.setTableName(getString(R.string.so_complain_manage_has_do_title));
        hasDoTableBody.setComplaintStatus("02");
        tableBodies.add(hasDoTableBody);
        //初始化TABLAYOUT
        tabLayout = (TabLayout) findViewById(R.id.tab_manage);
        viewPager = (ViewPager) findViewById(R.id.vp_manage);

        // The list is already filled when it is passed in, so both tabs exist when the pager first
        // asks the adapter for its count.
        pagerAdapter = new ComplaintPagerAdapter(this,tableBodies,getFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // setupWithViewPager builds the tabs from the pager's adapter and keeps tab and page
        // selection in step, so it has to come after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        // 1 is TabLayout.MODE_FIXED, which spreads the tabs over the bar's width instead of
        // letting them scroll.
        tabLayout.setTabMode(1);
        // Called last, once setupWithViewPager has created the tabs it will work on.
        ComplaintUtils.adjustTabPadding(tabLayout);

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.so_activity_complaint_manage_table;
    }
    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void requestCallPermission(PermissionCallback permissionCallback) {
        // The caller's permissionCallback is passed through unchanged; both extra callbacks show
        // the same tip, R.string.permissions_tip_call_setting_open.
        PermissionHelper.getInstance().requestCallPermission(this, permissionCallback, new PermissionCallback() {
                    @Override
                    public void run() {
                        showTip(R.string.permissions_tip_call_setting_open);
                    }
                }
                , new PermissionCallback() {
                    @Override
                    public void run() {
                        showTip(R.string.permissions_tip_call_setting_open);
                    }
                });
    }
}
