/*
 * Hosts two promotion tabs as fragments in one container and switches between them with a radio
 * group. Each tab change rebinds the search button to that tab's fragment, adds the fragment on
 * its first display, and hides the other one. The create button opens the promotion creation page
 * and records a click event.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.mivaro.snaroundseller.promotion.R;
import com.mivaro.snaroundseller.promotion.base.BasePromotionActivity;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.ui.submanagement.PromotionAllStatusFragment;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.ui.submanagement.PromotionManagementFragment;
import com.mivaro.snaroundsellersdk.permission.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class SPTimeLimitPromotionActivity extends BasePromotionActivity {
    private RadioGroup tabGroup;
    private ImageView backButton;
    private RelativeLayout createButton;
    /**
     * Index 0 holds the all-status fragment and index 1 the management fragment. bindSearchButton
     * casts by these positions, so the order of the adds in initViews has to stay.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private int currentTab = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.sp_activity_time_limit_promotion;
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new BackClickListener());

        createButton = (RelativeLayout) findViewById(R.id.rl_createPromotion);
        tabGroup = (RadioGroup) findViewById(R.id.sp_head_radio_group);
        tabGroup.setOnCheckedChangeListener(tabCheckedListener);

        fragments.add(new PromotionAllStatusFragment());
        fragments.add(new PromotionManagementFragment());
        // Shows the first tab only after both fragments are in the list, because trackPageEvent
        // indexes into it.
        trackPageEvent(0);

        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The creation page receives type "1" and an empty activity code.
                bundle.putString("type", "1");
                bundle.putString("activityCode", "");
                startPage(SPCreatePromotionActivity.class, bundle);
                ClickTracker.trackClick(
                        getString(R.string.pro_page_id_ucth005),
                        getString(R.string.pro_mod_id_ucth005004),
                        getString(R.string.pro_ele_id_ucth0050040302));
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public String getPageTitle() {
        return null;
    }

    private final class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_back) {
                finish();
            }
        }
    }

    /**
     * Rebound on each tab switch, with tabIndex captured by the listener. Tab 0 opens
     * SPSearchActivity with the all-status fragment's current status; any other index opens
     * SPSearchGoodsActivity with the management fragment's status.
     */
    private void bindSearchButton(final int tabIndex) {
        ImageView button = (ImageView) findViewById(R.id.im_right_search_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();

                if (tabIndex == 0) {
                    bundle.putString("promotionStatus", ((PromotionAllStatusFragment)fragments.get(tabIndex)).getCurrentStatus());
                    startPage(SPSearchActivity.class, bundle);
                } else {
                    bundle.putString("promotionStatus", ((PromotionManagementFragment)fragments.get(tabIndex)).getCurrentStatus());
                    startPage(SPSearchGoodsActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Checked ids other than the two tab buttons leave the shown fragment unchanged.
     */
    private RadioGroup.OnCheckedChangeListener tabCheckedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.btn_new_examine) {
                trackPageEvent(0);
            } else if (checkedId == R.id.btn_modify_examine) {
                trackPageEvent(1);
            }
        }
    };

    /**
     * A fragment is added to the container only the first time its tab is shown; later switches
     * call its onResume directly instead. commitAllowingStateLoss lets the commits go through even
     * after the activity state is saved.
     */
    private void trackPageEvent(int tabIndex) {
        // 配置搜索按钮
        bindSearchButton(tabIndex);

        Fragment fragment = fragments.get(tabIndex);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (fragment.isAdded()) {
            fragment.onResume();
        } else {
            ft.add(R.id.tab_content, fragment);
        }
        showFragment(tabIndex);
        ft.commitAllowingStateLoss();
    }

    /**
     * 切换Fragment
     */
    private void showFragment(int tabIndex) {
        // Each fragment gets its own transaction: the chosen index is shown and every other
        // fragment is hidden.
        for (int j = 0; j < fragments.size(); j++) {
            Fragment fragment = fragments.get(j);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (tabIndex == j) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commitAllowingStateLoss();
        }
        currentTab = tabIndex;
    }
}
