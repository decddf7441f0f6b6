/*
 * Supplies one pager page per tab entry. Each page is a ComplaintManageListFragment built from
 * that tab's complaint status, and the tab's name serves as its page title.
 */
package com.mivaro.snaroundseller.orders.module.complaintmanage.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

import com.mivaro.snaroundseller.orders.module.complaintmanage.ui.ComplaintManageListFragment;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceordertable.SoServiceOrderTableBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉管理适配器
 *
 */
public final class ComplaintPagerAdapter extends android.support.v13.app.FragmentPagerAdapter {
    /**
     * 数据源
     */
    private List<SoServiceOrderTableBody> tabs;
    /**
     * 上下文对象
     */
    private Context context;

    public ComplaintPagerAdapter(Context aContext, List<SoServiceOrderTableBody> aOrders,
                                  FragmentManager aFragmentManager) {
        super(aFragmentManager);
        this.context = aContext;
        // A null tab list becomes an empty one, so getCount returns 0 and no pages are created.
        this.tabs = aOrders == null ? new ArrayList<SoServiceOrderTableBody>() : aOrders;
    }


    @Override
    public final Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the fragment for a position is not already
        // held by the fragment manager.
        return ComplaintManageListFragment.newInstance(tabs.get(position).getComplaintStatus());
    }

    @Override
    public final int getCount() {
        return this.tabs.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return this.tabs.get(position).getTableName();
    }
}
