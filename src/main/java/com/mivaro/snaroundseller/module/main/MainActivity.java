package com.mivaro.snaroundseller.module.main;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.view.View;

import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.goods.module.goodslist.examine.GoodsListFragment;
import com.mivaro.snaroundseller.module.main.helper.MainTabSwitcher;
import com.mivaro.snaroundseller.module.setting.setting.SettingFragment;
import com.mivaro.snaroundseller.module.storeoperation.StoreOperationFragment;
import com.mivaro.snaroundseller.orders.module.goodsorder.ui.GoodsOrderManageFragment;
import com.mivaro.snaroundseller.orders.module.order.OrderModule;
import com.mivaro.snaroundseller.orders.module.serviceorder.ui.manage.ServiceOrderManageFragment;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.module.storeoperation.model.complaintmanage.ComplaintManageDataModel;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

/**
 * 首页: a bottom bar of four tabs (goods orders, goods, store operation, settings), each showing
 * its fragment above the bar. ChooseStoreActivity opens it once a store is picked.
 */
public class MainActivity extends AbsSnaroundsellerActivity implements View.OnClickListener {

    private static final int[] TAB_IDS = {R.id.main_tab_order, R.id.main_tab_goods, R.id.main_tab_store, R.id.main_tab_setting};
    private static final int[] ICON_IDS = {R.id.main_tab_order_icon, R.id.main_tab_goods_icon, R.id.main_tab_store_icon, R.id.main_tab_setting_icon};
    private static final int[] TEXT_IDS = {R.id.main_tab_order_text, R.id.main_tab_goods_text, R.id.main_tab_store_text, R.id.main_tab_setting_text};
    private static final int[] SELECTED_ICONS = {R.drawable.app_main_tab_selected, R.drawable.app_main_tab_selected,
            R.drawable.app_main_tab_selected, R.drawable.app_main_tab_selected};
    private static final int[] NORMAL_ICONS = {R.drawable.app_main_tab_normal, R.drawable.app_main_tab_normal,
            R.drawable.app_main_tab_normal, R.drawable.app_main_tab_normal};

    /**
     * Pending complaint and advance-payment counts that the store-operation tab badges. The tab
     * reads it when it builds its entries, so it is never null.
     */
    public ComplaintManageDataModel complaintManageDataModel = new ComplaintManageDataModel();

    private final MainTabSwitcher tabSwitcher = new MainTabSwitcher();
    /**
     * One fragment a tab, in bar order.
     */
    private final Fragment[] tabFragments = new Fragment[4];
    private int currentTab = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_main;
    }

    @Override
    protected void initData() {
        tabSwitcher.initTabs(this, ICON_IDS, TEXT_IDS, SELECTED_ICONS, NORMAL_ICONS);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initViews() {
        // Service (special-category) stores get the service-order tab in place of the goods-order one.
        tabFragments[0] = SellerPrefs.isSpecialCategory(this) ? new ServiceOrderManageFragment() : new GoodsOrderManageFragment();
        tabFragments[1] = new GoodsListFragment();
        tabFragments[2] = new StoreOperationFragment();
        tabFragments[3] = new SettingFragment();
        selectTab(0);
        // The order tab's pager attaches its pages only at its first layout, after the first tab
        // has sent its load, whose reply the unattached page drops: once laid out, the order
        // pages load again.
        findViewById(R.id.main_content).post(() -> EventBus.getDefault().post(new OrderModule()));
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                selectTab(i);
            }
        }
    }

    /**
     * Highlights the tab and shows its fragment, adding it the first time; the others are hidden
     * and keep their state.
     */
    public void selectTab(int index) {
        if (index == currentTab) {
            return;
        }
        tabSwitcher.selectTab(this, index);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(tabFragments[currentTab]);
        }
        Fragment fragment = tabFragments[index];
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_content, fragment);
        }
        transaction.commitAllowingStateLoss();
        currentTab = index;
    }

    /**
     * Keeps the counts a tab changed (e.g. a badge cleared when its page is opened).
     */
    public void updateComplaintData(ComplaintManageDataModel complaintManageDataModel) {
        this.complaintManageDataModel = complaintManageDataModel;
        if (tabFragments[2].isAdded()) {
            ((StoreOperationFragment) tabFragments[2]).refreshComplaintEntries(complaintManageDataModel);
        }
    }
}
