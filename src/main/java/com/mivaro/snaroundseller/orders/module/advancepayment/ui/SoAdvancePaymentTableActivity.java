/*
 * Shows advance-payment orders in two tabs through ServiceOrderPagerAdapter. Each tab is described
 * by a SoServiceOrderTableBody carrying a tab name and a complaint status of "01" or "02". A
 * header bar closes the page with its back button and opens SoAdvancePaymentSearchActivity from
 * its right-hand search icon. Call-permission requests go through PermissionHelper, and both the
 * denied and never-ask-again paths show the same settings tip.
 */
package com.mivaro.snaroundseller.orders.module.advancepayment.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.advancepayment.adapter.ServiceOrderPagerAdapter;
import com.mivaro.snaroundseller.orders.module.complaintmanage.util.ComplaintUtils;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceordertable.SoServiceOrderTableBody;
import com.mivaro.snaroundseller.permission.PermissionCallback;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.permission.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 垫款订单界面
 *
 */
public class SoAdvancePaymentTableActivity extends AbsSnaroundsellerActivity {

    /**
     * Built in code rather than found in the layout, then given a title, a back action and a
     * search action.
     */
    private HeaderBar headerView;

    //订单列表相关控件和参数
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ServiceOrderPagerAdapter pagerAdapter;
    /**
     * The tab order here is the order the pager adapter receives. The status "01" tab comes first
     * and "02" second.
     */
    private List<SoServiceOrderTableBody> tableBodies = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.so_activity_advance_payment_table;
    }

    @Override
    protected void initData() {
        headerView = new HeaderBar(this);
        headerView.setTitle(this.getString(R.string.so_advance_payment_title));
        // The right-hand image is added first and given its icon on the next line. Tapping it
        // starts the search page with no extras.
        headerView.addRightImage(null);
        headerView.setRightImageResource(R.drawable.ic_so_order_search);
        headerView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        headerView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPage(SoAdvancePaymentSearchActivity.class, null);
            }
        });
        SoServiceOrderTableBody soServiceOrderTableBodyOne = new SoServiceOrderTableBody();
        soServiceOrderTableBodyOne.setTableName(getString(R.string.so_complain_manage_undo_title));
        // Each status string is kept in the tab's body object, which is passed to the pager
        // adapter along with the tab name.
        soServiceOrderTableBodyOne.setComplaintStatus("01");
        tableBodies.add(soServiceOrderTableBodyOne);
        SoServiceOrderTableBody soServiceOrderTableBodyTwo = new SoServiceOrderTableBody();
        soServiceOrderTableBodyTwo.setTableName(getString(R.string.so_complain_manage_has_do_title));
        soServiceOrderTableBodyTwo.setComplaintStatus("02");
        tableBodies.add(soServiceOrderTableBodyTwo);
        tabLayout = (TabLayout) this.findViewById(R.id.tab_manage);
        viewPager = (ViewPager) this.findViewById(R.id.vp_manage);
        pagerAdapter = new ServiceOrderPagerAdapter(this, tableBodies, getFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Links the tabs to the pager, so both show the same selection and the tab titles come
        // from the adapter.
        tabLayout.setupWithViewPager(viewPager);
        // The value 1 is TabLayout.MODE_FIXED, so the two tabs share the bar's width instead of
        // scrolling.
        tabLayout.setTabMode(1);
        ComplaintUtils.adjustTabPadding(tabLayout);
    }

    @Override
    protected void initViews() {

    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void requestCallPermission(PermissionCallback okRunnable) {
        PermissionCallback denyRunnable = new PermissionCallback() {
            @Override
            public void run() {
                showTip(R.string.permissions_tip_call_setting_open);
            }
        };
        // The same tip is shown whether the user denied the permission once or chose never to be
        // asked again.
        PermissionCallback neverAskAgainRunnable = new PermissionCallback() {
            @Override
            public void run() {
                showTip(R.string.permissions_tip_call_setting_open);
            }
        };
        PermissionHelper permissionHelper = PermissionHelper.getInstance();
        permissionHelper.requestCallPermission(this, okRunnable, denyRunnable, neverAskAgainRunnable);
    }
}
