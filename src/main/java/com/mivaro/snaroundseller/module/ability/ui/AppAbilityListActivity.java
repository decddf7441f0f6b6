/*
 * Hosts two tabs, an ability list fragment and a reservation list fragment, in one container and
 * switches between them when either header button is tapped. A tap restyles both buttons; showTab
 * then pauses the fragment at currentTab and resumes or adds the target, and trackPageEvent shows
 * only the target and updates currentTab. The fragments are created once in initViews and reused,
 * so later switches resume the existing instances instead of adding new ones.
 */
package com.mivaro.snaroundseller.module.ability.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.module.ability.fragment.AppAbilityListFragment;
import com.mivaro.snaroundseller.module.ability.fragment.ReservationListFragment;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

import java.util.ArrayList;
import java.util.List;

/** 能力服务列表页面 */
public class AppAbilityListActivity extends AbsSnaroundsellerActivity implements
        View.OnClickListener {
    /** 服务能力按钮 */
    private Button serviceAbilityButton;
    /** 已预约按钮 */
    private Button reservationButton;
    /** 返回按钮 */
    private View backView;
    /**
     * Index 0 is the ability list and index 1 the reservation list; updateTabStyle and showTab
     * rely on that order.
     */
    private List<Fragment> fragments;
    /**
     * Index into fragments of the tab last shown; it starts at 0 and changes only in
     * trackPageEvent.
     */
    private int currentTab = 0;

    @Override
    public final String getPageTitle() {
        return null;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.app_activity_ability_list;
    }

    @Override
    protected final void initData() {
        serviceAbilityButton = (Button) findViewById(R.id.btn_service_ability);
        reservationButton = (Button) findViewById(R.id.btn_has_reservation);
        backView = findViewById(R.id.iv_back);
        serviceAbilityButton.setOnClickListener(this);
        reservationButton.setOnClickListener(this);

        backView.setOnClickListener(this);
    }

    @Override
    protected final void initViews() {
        fragments = new ArrayList<Fragment>();
        fragments.add(new AppAbilityListFragment());
        fragments.add(new ReservationListFragment());
        showTab(0);
    }

    private void showTab(final int idx) {
        Fragment main = fragments.get(idx);
        FragmentTransaction ft = getFragmentManager()
                .beginTransaction();
        // currentTab still points at the tab being left, because trackPageEvent updates it later.
        // For example, on tab 0, tapping the reservation button pauses fragment 0, adds fragment 1
        // the first time and resumes it on later switches.
        currentFragment().onPause();

        if (main.isAdded()) {
            main.onResume();
        } else {
            ft.add(R.id.tab_content, main);
        }
        trackPageEvent(idx);
        // Committing with state loss allowed lets a switch go through without throwing even after
        // the activity state has been saved.
        ft.commitAllowingStateLoss();
    }

    private Fragment currentFragment() {
        return fragments.get(currentTab);
    }

    /** 只显示指定位置的 Fragment 并记录当前选项卡 */
    private void trackPageEvent(int index) {
        // Each fragment gets its own show or hide transaction, committed one at a time.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction ft = getFragmentManager()
                    .beginTransaction();
            if (index == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commitAllowingStateLoss();
        }
        currentTab = index;
    }

    @Override
    public void onClick(View v) {
        if (v == serviceAbilityButton) {
            updateTabStyle(0);
        } else if (v == reservationButton) {
            updateTabStyle(1);
        } else if (v == backView) {
            finishActivity();
        }
    }

    /**
     * 切换选项卡样式
     *
     * @param position
     * 位置
     */
    private void updateTabStyle(int position) {
        // Only 0 selects the ability tab; any other value, including 1, selects the reservation
        // styling and tab.
        if (position == 0) {
            serviceAbilityButton.setBackgroundResource(R.drawable.top_change_button_left_bg);
            reservationButton.setBackgroundResource(R.drawable.top_change_button_right_bg);
            serviceAbilityButton.setTextColor(getResources().getColor(R.color.app_color_ffffff));
            reservationButton.setTextColor(getResources().getColor(R.color.app_color_0c8ee8));

        } else {
            serviceAbilityButton.setBackgroundResource(R.drawable.top_change_button_left_bg_off);
            reservationButton.setBackgroundResource(R.drawable.top_change_button_right_bg_on);
            serviceAbilityButton.setTextColor(getResources().getColor(R.color.app_color_0c8ee8));
            reservationButton.setTextColor(getResources().getColor(R.color.app_color_ffffff));
        }
        showTab(position);
    }
}
