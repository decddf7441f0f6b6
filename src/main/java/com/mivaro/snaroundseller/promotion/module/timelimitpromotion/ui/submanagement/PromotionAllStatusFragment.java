/*
 * Tab host that shows one promotion list per status filter. initViews builds seven descriptors,
 * each pairing a label string with a status code and type 0, and gives them to
 * PromotionPagerAdapter with the child fragment manager. It then binds the TabLayout to the
 * ViewPager, so tabs follow the adapter's pages. getCurrentStatus turns the selected tab back into
 * its status code through the same list, so tab order and list order must stay aligned. initData
 * loads nothing here.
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

public final class PromotionAllStatusFragment extends BasePromotionFragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PromotionPagerAdapter tabAdapter;
    /**
     * Descriptor list in tab order; tab index i maps to tableBodies.get(i), which getCurrentStatus
     * relies on, so entries must only be added in initViews.
     */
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
        // The first descriptor has an empty status, set next, while every other tab carries a
        // non-empty code; each status is passed through unchanged as the filter for that tab's
        // page. All seven use type 0, unlike the type 1 tabs in PromotionManagementFragment.
        SpPromotionManagementTableBody spPromotionManagementTableBody = new SpPromotionManagementTableBody();
        spPromotionManagementTableBody.setTableName(getString(R.string.sp_all));
        spPromotionManagementTableBody.setStatus("");
        spPromotionManagementTableBody.setType(0);
        tableBodies.add(spPromotionManagementTableBody);
        SpPromotionManagementTableBody spPromotionManagementTableBody2 = new SpPromotionManagementTableBody();
        spPromotionManagementTableBody2.setTableName(getString(R.string.sp_processing));
        spPromotionManagementTableBody2.setStatus("s01");
        spPromotionManagementTableBody2.setType(0);
        tableBodies.add(spPromotionManagementTableBody2);
        SpPromotionManagementTableBody spPromotionManagementTableBody3 = new SpPromotionManagementTableBody();
        spPromotionManagementTableBody3.setTableName(getString(R.string.sp_to_start));
        spPromotionManagementTableBody3.setStatus("s02");
        spPromotionManagementTableBody3.setType(0);
        tableBodies.add(spPromotionManagementTableBody3);
        SpPromotionManagementTableBody spPromotionManagementTableBody4 = new SpPromotionManagementTableBody();
        spPromotionManagementTableBody4.setTableName(getString(R.string.sp_have_in_hand));
        spPromotionManagementTableBody4.setStatus("s03");
        spPromotionManagementTableBody4.setType(0);
        tableBodies.add(spPromotionManagementTableBody4);
        SpPromotionManagementTableBody spPromotionManagementTableBody5 = new SpPromotionManagementTableBody();
        spPromotionManagementTableBody5.setTableName(getString(R.string.sp_terminated));
        spPromotionManagementTableBody5.setStatus("s04");
        spPromotionManagementTableBody5.setType(0);
        tableBodies.add(spPromotionManagementTableBody5);
        SpPromotionManagementTableBody spPromotionManagementTableBody6 = new SpPromotionManagementTableBody();
        spPromotionManagementTableBody6.setTableName(getString(R.string.sp_finished));
        spPromotionManagementTableBody6.setStatus("s05");
        spPromotionManagementTableBody6.setType(0);
        tableBodies.add(spPromotionManagementTableBody6);
        SpPromotionManagementTableBody spPromotionManagementTableBody7 = new SpPromotionManagementTableBody();
        spPromotionManagementTableBody7.setTableName(getString(R.string.sp_coming_end));
        spPromotionManagementTableBody7.setStatus("s09");
        spPromotionManagementTableBody7.setType(0);
        tableBodies.add(spPromotionManagementTableBody7);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_promotion_manage);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_promotion_manage);
        // The adapter receives the filled list, so every descriptor must be added before this line
        // for its tab to exist.
        tabAdapter = new PromotionPagerAdapter(hostActivity, tableBodies, getChildFragmentManager());
        viewPager.setAdapter(tabAdapter);
        // Binding after setAdapter lets the TabLayout create one tab per adapter page.
        tabLayout.setupWithViewPager(viewPager);
    }


    /**
     * Callable only after initViews and while a tab is selected, because the selected position is
     * used directly as a list index.
     */
    public final String getCurrentStatus() {
        return tableBodies.get(tabLayout.getSelectedTabPosition()).getStatus();
    }

    @Override
    protected final void initData() {
    }
}
