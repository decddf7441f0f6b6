/*
 * Shows a store's details in two tabs, basic info at index 0 and business info at index 1, each
 * held by a fragment in the fragments list. The radio group maps its two buttons to those indices
 * and calls trackPageEvent, which also runs once from initData for tab 0. trackPageEvent adds the
 * fragment on first use or calls onResume on it again, then shows it and hides the other. It also
 * refreshes the edit button, which appears only on tab 0 and opens the web edit page for the store
 * code from the launching intent. initData must fill the fragments list before that first
 * trackPageEvent(0) call.
 */
package com.mivaro.snaroundseller.module.storemanage.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.login.config.ServerUrls;
import com.mivaro.snaroundseller.login.settle.web.SettleWebViewActivity;
import com.mivaro.snaroundseller.login.wrapper.SellerLoginWrapper;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺信息界面
 * 修改：查询信息，拼接URL，跳转到修改页面
 * 新店信息查询
 */

public class StoreInfoActivity extends AbsSnaroundsellerActivity {

    private ImageView backButton;
    private RadioGroup tabGroup;
    /**
     * 01：新店审核  02：修改审核
     */
    private String examineType = "01";
    /**
     * Index 0 is the basic-info fragment and index 1 the business-info fragment; the radio
     * listener's indices 0 and 1 depend on this order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Holds the last index passed to selectTab.
     */
    private int currentTab = 0;

    @Override
    protected final int getLayoutId() {
        return R.layout.app_store_activity_information;
    }

    @Override
    protected final void initData() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new BackClickListener());

        tabGroup = (RadioGroup) findViewById(R.id.sasg_head_radio_group);
        // The first tab is opened directly by trackPageEvent(0) below rather than through this
        // listener.
        tabGroup.setOnCheckedChangeListener(tabCheckListener);
        fragments.add(new StoreBasicInfoFragment());
        fragments.add(new StoreBusinessInfoFragment());
        // Must come after both fragments are added, because trackPageEvent calls fragments.get(0).
        trackPageEvent(0);
    }

    @Override
    public final String getPageTitle() {
        return null;
    }

    @Override
    protected final void initViews() {
    }

    /**
     * 点击事件
     * 修改信息：跳转到H5页面，传递店铺Code
     */
    private void refreshEditButton(int index) {
        // The button is hidden first, so switching to tab 1 leaves it hidden; only tab 0 with an
        // approveStatus other than "0", including a missing (null) extra, makes it visible again.
        TextView et_button = (TextView) findViewById(R.id.tv_store_info_edit_btn);
        et_button.setVisibility(View.GONE);
        if (index == 0) {
            String approveStatus = getIntent().getStringExtra("approveStatus");
            String text = getString(R.string.app_ability_list_modify);
            if ("0".equals(approveStatus)) {
                text = getString(R.string.app_store_checking);
            } else {
                text = getString(R.string.app_ability_list_modify);
            }
            if (!"0".equals(approveStatus)) {
                et_button.setVisibility(View.VISIBLE);
                et_button.setText(text);
                et_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The store code is read from the intent when the button is clicked and
                        // passed through String.format into ServerUrls.updateStoreInfoUrl.
                        String storeCode = getIntent().getStringExtra("storeCode");
                        Bundle bundle = new Bundle();
                        bundle.putString("url", String.format(ServerUrls.updateStoreInfoUrl, storeCode));
                        startPage(SettleWebViewActivity.class, bundle);
                    }
                });
            }
        }
    }

    /**
     * Closes the screen whenever it is called with a SellerLoginWrapper; the wrapper's contents
     * are not read.
     */
    public void onSuningEvent(SellerLoginWrapper wrapper) {
        finishActivity();
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only a click on the iv_back view finishes the activity; any other id falls through
            // to default and does nothing.
            switch (v.getId()) {
                case R.id.iv_back:
                    StoreInfoActivity.this.finish();
                    break;
                default:
                    break;
            }
        }

    }

    private RadioGroup.OnCheckedChangeListener tabCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // A checked id other than the two tab buttons changes nothing.
            if (checkedId == R.id.btn_new_examine) {
                examineType = "01";
                trackPageEvent(0);

            } else if (checkedId == R.id.btn_modify_examine) {
                examineType = "02";
                trackPageEvent(1);
            }
        }
    };

    private void trackPageEvent(int pageIndex) {
        refreshEditButton(pageIndex);
        Fragment currentFragment = fragments.get(pageIndex);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // On a tab's first selection the fragment is queued into tab_content through ft; on later
        // selections it is already added, so its onResume is called directly and runs again each
        // time the user returns to that tab.
        if (currentFragment.isAdded()) {
            currentFragment.onResume();
        } else {
            ft.add(R.id.tab_content, currentFragment);
        }
        selectTab(pageIndex);
        // commitAllowingStateLoss lets the commit go through even after the activity state is
        // saved, at the cost of the change possibly not surviving a restore.
        ft.commitAllowingStateLoss();
    }

    private void selectTab(int index) {
        // Each fragment gets its own transaction: the one at index is shown and the rest are
        // hidden, e.g. index 1 shows the business-info fragment and hides the basic-info one.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment baseFragment = fragments.get(i);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (index == i) {
                ft.show(baseFragment);
            } else {
                ft.hide(baseFragment);
            }
            ft.commitAllowingStateLoss();
        }
        currentTab = index;
    }
}
