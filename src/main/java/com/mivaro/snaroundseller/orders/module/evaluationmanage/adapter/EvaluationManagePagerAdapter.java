/*
 * Supplies one EvaluationManageFragment page per table entry, with the tab title taken from the
 * entry's table name.
 */
package com.mivaro.snaroundseller.orders.module.evaluationmanage.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentPagerAdapter;

import com.mivaro.snaroundseller.orders.module.evaluationmanage.ui.EvaluationManageFragment;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceordertable.SoServiceOrderTableBody;

import java.util.ArrayList;
import java.util.List;

public final class EvaluationManagePagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private List<SoServiceOrderTableBody> tableList;

    public EvaluationManagePagerAdapter(Context context, List<SoServiceOrderTableBody> tableList, FragmentManager
            fragmentManager) {
        super(fragmentManager);
        this.context = context;
        // A null table list becomes empty, so getCount returns 0 instead of failing.
        this.tableList = tableList == null ? new ArrayList<SoServiceOrderTableBody>() : tableList;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page is built from its entry's complaint status. For example, the entry at position
        // 1 gives a fragment created with that entry's status code.
        String tableCode = tableList.get(position).getComplaintStatus();
        return EvaluationManageFragment.newInstance(tableCode);
    }

    @Override
    public int getCount() {
        return tableList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tableList.get(position).getTableName();
    }
}
