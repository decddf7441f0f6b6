/*
 * Supplies one tab page per table entry, choosing the fragment class from that entry's complaint
 * status and using its table name as the tab title. The entry list is kept by reference, so
 * getCount, getItem and getPageTitle all index the same list.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceordertable.SoServiceOrderTableBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.ui.manage.RefundAuditListFragment;
import com.mivaro.snaroundseller.orders.module.serviceorder.ui.manage.ServiceOrderListFragment;
import com.mivaro.snaroundseller.orders.module.serviceorder.ui.manage.UnansweredOrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务工单列表页的ViewPager适配器
 */
public final class ServiceOrderTablePagerAdapter extends android.support.v13.app.FragmentPagerAdapter {

    private Context context;
    private List<SoServiceOrderTableBody> tableList;

    public ServiceOrderTablePagerAdapter(Context context, List<SoServiceOrderTableBody> tableList, FragmentManager
            fm) {
        super(fm);
        this.context = context;
        // A null list becomes an empty one, which gives zero pages instead of a null dereference
        // in getCount.
        this.tableList = null == tableList ? new ArrayList<SoServiceOrderTableBody>() : tableList;
    }

    @Override
    public final Fragment getItem(int position) {
        // Status "05" gives the unanswered order page, "6" gives the refund audit page, and any
        // other value, null included, gives the general order list. Each fragment is handed the
        // status string.
        String complaintStatus = tableList.get(position).getComplaintStatus();
        if ("05".equals(complaintStatus)) {
            return UnansweredOrderFragment.newInstance(complaintStatus);
        } else if ("6".equals(complaintStatus)) {
            return RefundAuditListFragment.newInstance(complaintStatus);

        } else {
            return ServiceOrderListFragment.newInstance(complaintStatus);

        }

    }

    @Override
    public final int getCount() {

        return tableList.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return tableList.get(position).getTableName();
    }

}
