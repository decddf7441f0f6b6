/*
 * Shows the seller's goods orders as a pager of tabs, one GoodsOrderTabFragment per entry of the
 * so_goods_order_deal_type array, under a header with the store name and search and calendar
 * buttons. initViews looks up the views that initData later wires, so it has to run first:
 * initData builds the adapter, binds it to the TabLayout, then puts a custom view on each tab,
 * whose title color and red dot show selection and unseen pushes. Header clicks are logged through
 * ClickTracker and then open the store chooser, the search page or the filter page. onSuningEvent
 * keeps the store name current and turns order pushes into either a reload of the visible tab or a
 * red dot on another tab.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.openplatform.push.model.PushMsg;
import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.goodsorder.adapter.TabPagerAdapter;
import com.mivaro.snaroundseller.orders.module.goodsorder.action.OrderRequest;
import com.mivaro.snaroundseller.orders.module.goodsorder.dialog.OrderOperationHelper;
import com.mivaro.snaroundseller.orders.module.goodsorder.manage.GoodsOrderTabFragment;
import com.mivaro.snaroundseller.orders.module.order.OrderModuleWithId;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.SoOrderDataModel;
import com.mivaro.snaroundseller.service.event.BaseEvent;
import com.mivaro.snaroundseller.service.event.type.ConnectEvent;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerFragment;
import com.mivaro.snaroundsellersdk.permission.ClickTracker;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.Date;

public final class GoodsOrderManageFragment extends AbsSnaroundsellerFragment implements View.OnClickListener {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TextView merchantNameView;
    private ImageView storeArrowView;
    /**
     * Stays null until initData creates it, which is why the tab listener and the push handler
     * check it before use; its item at index i is the fragment built with newInstance(i).
     */
    TabPagerAdapter orderPagerAdapter;

    @Override
    public final String getPageId() {
        return getString(R.string.ac_aseller_UCTH003);
    }

    @Override
    public final String getPageTitle() {
        return getString(R.string.ac_aseller_UCTH003_Title);
    }

    @Override
    protected final View createView(LayoutInflater inflater) {
        // With no parent passed, the inflated root is not attached to a container here; the caller
        // decides where it goes.
        return inflater.inflate(R.layout.so_activity_goods_order_manage, null);
    }

    @Override
    protected final void initViews() {
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        merchantNameView = (TextView) rootView.findViewById(R.id.tv_merchantName);
        storeArrowView = (ImageView) rootView.findViewById(R.id.ic_store_down);
        LinearLayout goodsLayout = (LinearLayout) rootView.findViewById(R.id.ln_merchantName);
        ImageView searchView = (ImageView) rootView.findViewById(R.id.tv_orderSearch);
        ImageView calendarView = (ImageView) rootView.findViewById(R.id.tv_orderCalendar);
        goodsLayout.setOnClickListener(this);
        searchView.setOnClickListener(this);
        calendarView.setOnClickListener(this);
    }

    /**
     * Shows the dot that onTabSelected hides again, so it stays visible until the user opens that
     * tab. The null check only covers a call made before initViews has run.
     */
    private void showTabRedDot(int position) {
        if (tabLayout != null) {
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            tab.getCustomView().findViewById(R.id.iv_tab_red).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected final void initData() {
        // For the tab passed to onTabSelected, its fragment gets the tab index as order type and reloads,
        // the red dot is hidden and the title takes the highlight color; onTabUnselected sets the title back
        // to the normal color.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (orderPagerAdapter != null) {
                    // getItem returns the fragment added at this index in initData, so passing the
                    // position again as order type keeps fragment and tab in step.
                    GoodsOrderTabFragment tabFragment = (GoodsOrderTabFragment) orderPagerAdapter.getItem(position);
                    tabFragment.setOrderType(position);
                    tabFragment.loadOrders(false, GoodsOrderManageFragment.this.getHostActivity());
                    View tabView = tab.getCustomView();
                    if (tabView != null) {
                        tabView.findViewById(R.id.iv_tab_red).setVisibility(View.INVISIBLE);
                        TextView textView = (TextView) tabView.findViewById(R.id.tv_tab_title);
                        // Only the title color changes; onTabUnselected below restores the normal
                        // color on the tab that lost the selection.
                        textView.setTextColor(getResources().getColor(R.color.so_color_0C8EE8));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);
                textView.setTextColor(getResources().getColor(R.color.so_color_333333));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The length of this array sets the number of tabs, and each index 0..n-1 becomes that
        // tab's order type.
        String[] orderTypes = getResources().getStringArray(R.array.so_goods_order_deal_type);
        orderPagerAdapter = new TabPagerAdapter(getFragmentManager());
        for (int i = 0; i < orderTypes.length; i++) {
            orderPagerAdapter.addTab(GoodsOrderTabFragment.newInstance(i), orderTypes[i]);
        }
        viewPager.setAdapter(orderPagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's titles. Custom views set before
        // this call would be discarded, which is why the loop below comes after it.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Each custom view gets the same title string that the adapter holds for that index.
            tabLayout.getTabAt(i).setCustomView(TabPagerAdapter.createTabView(getActivity(), orderTypes[i]));
        }
        // Custom views are attached only after setup, so if onTabSelected fired while the first
        // tab was being selected during setup, its null check found no custom view. The first
        // tab's highlight color is therefore set directly here.
        TabLayout.Tab firstTab = tabLayout.getTabAt(0);
        TextView tvTitle = (TextView) firstTab.getCustomView().findViewById(R.id.tv_tab_title);
        tvTitle.setTextColor(getResources().getColor(R.color.so_color_0C8EE8));
        SellerPrefs.getInstance();
        // On first display the header shows only the store name, while a ConnectEvent later adds
        // the branch name.
        merchantNameView.setText(SellerPrefs.getStoreName(getHostActivity()));
    }

    @Override
    public final void onClick(View v) {
        // Each branch logs the page id, a shared module code and its own button code before it
        // navigates.
        int id = v.getId();
        if (id == R.id.ln_merchantName) {
            ClickTracker.trackClick(getString(R.string.ac_aseller_UCTH003), getString(R.string.ac_msop_UCTH003001),
                    getString(R.string.ac_msop_UCTH0030010101));
            // Starts the chooser by package and class name rather than by class reference.
            startComponent("com.mivaro.snaroundseller", "com.mivaro.snaroundseller.module.storemanage.ui.ChooseStoreActivity");
        } else if (id == R.id.tv_orderSearch) {
            ClickTracker.trackClick(getString(R.string.ac_aseller_UCTH003), getString(R.string.ac_msop_UCTH003001),
                    getString(R.string.ac_msop_UCTH0030020101));
            startPage(GoodsOrderSearchActivity.class);
        } else if (id == R.id.tv_orderCalendar) {
            ClickTracker.trackClick(getString(R.string.ac_aseller_UCTH003), getString(R.string.ac_msop_UCTH003001),
                    getString(R.string.ac_msop_UCTH0030020201));
            // The loading indicator stays up until one of the two callbacks below dismisses it.
            showCancelableLoading();
            OrderRequest.getInstance(getHostActivity());
            OrderRequest.queryRefundOverview(new AjaxCallBackWrapper<SoOrderDataModel>(getHostActivity()) {
                @Override
                public void handleData(SoOrderDataModel data) {
                    dismissLoading();
                    // If the data is null, only the loading is dismissed and no page opens.
                    if (data != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("currentDate", data.getCurrentDate());
                        startPage(GoodsOrderFilterActivity.class, bundle);
                    }
                }

                @Override
                public void handleError(int errorNo) {
                    dismissLoading();
                    Bundle bundle = new Bundle();
                    OrderOperationHelper.getInstance();
                    // On a failed request the filter page still opens, with the device's current
                    // date in yyyy-MM-dd form in place of the server's date.
                    bundle.putString("currentDate", OrderOperationHelper.formatDate(new Date(), "yyyy-MM-dd"));
                    startPage(GoodsOrderFilterActivity.class, bundle);
                }
            });
        }
    }

    /**
     * Called with app events. A ConnectEvent refreshes the header, and an OrderModuleWithId
     * carries a push message whose notice type selects a tab.
     */
    public final void onSuningEvent(BaseEvent suningEvent) {
        if (suningEvent instanceof ConnectEvent) {
            SellerPrefs.getInstance();
            String storeName = SellerPrefs.getStoreName(getHostActivity());
            SellerPrefs.getInstance();
            // The store name and branch name are joined with no separator between them.
            merchantNameView.setText(storeName + SellerPrefs.getBranchName(getHostActivity()));
        } else if (suningEvent instanceof OrderModuleWithId) {
            // The event's payload is read as a PushMsg; its notice type alone decides the tab.
            PushMsg event = (PushMsg) suningEvent.payload;
            if (tabLayout != null) {
                int currentTabPosition = tabLayout.getSelectedTabPosition();
                // each notice type refreshes its tab, or marks it with a red dot when another tab is shown
                switch (event.getNoticeType()) {
                    case "01":
                        if (0 != currentTabPosition) {
                            showTabRedDot(0);
                        } else if (orderPagerAdapter != null) {
                            GoodsOrderTabFragment tabFragment = (GoodsOrderTabFragment) orderPagerAdapter.getItem(0);
                            if (tabFragment != null) {
                                tabFragment.setOrderType(0);
                                tabFragment.loadOrders(false, getHostActivity());
                            }
                        }
                        break;
                    case "02":
                        // Type "02", like any type not listed, changes neither a tab nor a dot.
                        break;
                    case "03":
                        if (1 != currentTabPosition) {
                            showTabRedDot(1);
                        } else if (orderPagerAdapter != null) {
                            GoodsOrderTabFragment tabFragment = (GoodsOrderTabFragment) orderPagerAdapter.getItem(1);
                            if (tabFragment != null) {
                                tabFragment.setOrderType(1);
                                tabFragment.loadOrders(false, getHostActivity());
                            }
                        }
                        break;
                    case "04":
                        if (3 != currentTabPosition) {
                            showTabRedDot(3);
                        } else if (orderPagerAdapter != null) {
                            GoodsOrderTabFragment tabFragment = (GoodsOrderTabFragment) orderPagerAdapter.getItem(3);
                            if (tabFragment != null) {
                                tabFragment.setOrderType(3);
                                tabFragment.loadOrders(false, getHostActivity());
                            }
                        }
                        break;
                    case "05":
                        if (4 != currentTabPosition) {
                            showTabRedDot(4);
                        } else if (orderPagerAdapter != null) {
                            GoodsOrderTabFragment tabFragment = (GoodsOrderTabFragment) orderPagerAdapter.getItem(4);
                            if (tabFragment != null) {
                                tabFragment.setOrderType(4);
                                tabFragment.loadOrders(false, getHostActivity());
                            }
                        }
                        break;
                    case "06":
                        if (5 != currentTabPosition) {
                            showTabRedDot(5);
                        } else if (orderPagerAdapter != null) {
                            GoodsOrderTabFragment tabFragment = (GoodsOrderTabFragment) orderPagerAdapter.getItem(5);
                            if (tabFragment != null) {
                                tabFragment.setOrderType(5);
                                tabFragment.loadOrders(false, getHostActivity());
                            }
                        }
                        break;
                    case "08":
                        if (2 != currentTabPosition) {
                            showTabRedDot(2);
                        } else if (orderPagerAdapter != null) {
                            GoodsOrderTabFragment tabFragment = (GoodsOrderTabFragment) orderPagerAdapter.getItem(2);
                            if (tabFragment != null) {
                                tabFragment.setOrderType(2);
                                tabFragment.loadOrders(false, getHostActivity());
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
