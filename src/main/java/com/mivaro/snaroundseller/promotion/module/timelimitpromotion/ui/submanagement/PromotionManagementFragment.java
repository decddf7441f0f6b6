/*
 * Tab host for the three management tabs of a promotion list. initViews builds descriptors of type
 * 1, each pairing a label with a status string, and gives them to PromotionPagerAdapter. It then
 * links the TabLayout to the ViewPager. getCurrentStatus maps the selected tab back to its status
 * through the same list order.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.ui.submanagement;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.mivaro.snaroundseller.promotion.R;
import com.mivaro.snaroundseller.promotion.base.BasePromotionFragment;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.adapter.PromotionPagerAdapter;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotiontable.SpPromotionManagementTableBody;

import java.util.ArrayList;
import java.util.List;

public final class PromotionManagementFragment extends BasePromotionFragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PromotionPagerAdapter tabAdapter;
    private List<SpPromotionManagementTableBody> tableBodies = new ArrayList();

    @Override
    public final String getPageTitle() {
        return null;
    }

    @Override
    protected final View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.sp_fragment_promotion_management, null);
    }

    @Override
    protected final void initViews() {
        SpPromotionManagementTableBody spPromotionManagementTableBody = new SpPromotionManagementTableBody();
        spPromotionManagementTableBody.setTableName(getString(R.string.sp_non_withdrawal_activities));
        // This status string joins two codes with a comma, so this one tab covers both; the string
        // is passed on as a single value.
        spPromotionManagementTableBody.setStatus("01,03");
        spPromotionManagementTableBody.setType(1);
        tableBodies.add(spPromotionManagementTableBody);
        SpPromotionManagementTableBody spPromotionManagementTableBody2 = new SpPromotionManagementTableBody();
        spPromotionManagementTableBody2.setTableName(getString(R.string.sp_withdrawal_activities));
        spPromotionManagementTableBody2.setStatus("02");
        spPromotionManagementTableBody2.setType(1);
        tableBodies.add(spPromotionManagementTableBody2);
        SpPromotionManagementTableBody spPromotionManagementTableBody3 = new SpPromotionManagementTableBody();
        spPromotionManagementTableBody3.setTableName(getString(R.string.sp_processing));
        spPromotionManagementTableBody3.setStatus("04");
        spPromotionManagementTableBody3.setType(1);
        tableBodies.add(spPromotionManagementTableBody3);
        tabLayout = (TabLayout) this.rootView.findViewById(R.id.tab_promotion_manage);
        viewPager = (ViewPager) this.rootView.findViewById(R.id.vp_promotion_manage);
        tabAdapter = new PromotionPagerAdapter(this.hostActivity, tableBodies, getChildFragmentManager());
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // 1 is TabLayout.MODE_FIXED, so the three tabs share the bar's width instead of scrolling.
        tabLayout.setTabMode(1);
    }

    /**
     * The tab position is used directly as an index, so this is valid only after initViews and
     * while a tab is selected.
     */
    public final String getCurrentStatus() {
        int currentItem = tabLayout.getSelectedTabPosition();
        return tableBodies.get(currentItem).getStatus();
    }

    @Override
    protected final void initData() {
    }
}
