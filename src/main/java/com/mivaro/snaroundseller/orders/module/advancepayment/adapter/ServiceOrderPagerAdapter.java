/*
 * Builds one AdvancePaymentListFragment page per SoServiceOrderTableBody, passing that entry's
 * complaint status, and uses the entry's table name as the tab title. A null list gives zero
 * pages.
 */
package com.mivaro.snaroundseller.orders.module.advancepayment.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

import com.mivaro.snaroundseller.orders.module.advancepayment.ui.AdvancePaymentListFragment;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceordertable.SoServiceOrderTableBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的描述：售后单状态表格列表
 */
public final class ServiceOrderPagerAdapter extends android.support.v13.app.FragmentPagerAdapter {
    private List<SoServiceOrderTableBody> serviceOrders;
    private Context context;

    public ServiceOrderPagerAdapter(Context context, List<SoServiceOrderTableBody> serviceOrders, FragmentManager fm) {
        super(fm);
        this.context = context;
        this.serviceOrders = serviceOrders == null ? new ArrayList<SoServiceOrderTableBody>() : serviceOrders;
    }

    @Override
    public final Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment for the position yet, so
        // changing the list later does not replace pages already created.
        return AdvancePaymentListFragment.newInstance(serviceOrders.get(position).getComplaintStatus());
    }

    @Override
    public final int getCount() {
        return serviceOrders.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return serviceOrders.get(position).getTableName();
    }

}
