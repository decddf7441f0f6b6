/*
 * Supplies one tab page per SpPromotionManagementTableBody entry. Each page is titled by the
 * entry's table name and built by newInstance with the entry's status. The entry's type chooses
 * the fragment class. A null list gives no pages.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentPagerAdapter;

import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotiontable.SpPromotionManagementTableBody;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.ui.submanagement.SubPromotionManagementFragment;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.ui.submanagement.SubPromotionListFragment;

import java.util.ArrayList;
import java.util.List;

public final class PromotionPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private List<SpPromotionManagementTableBody> items;

    public PromotionPagerAdapter(Context context, List<SpPromotionManagementTableBody> items, FragmentManager fm) {
        super(fm);
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 and the pager shows no tabs.
        this.items = items == null ? new ArrayList<SpPromotionManagementTableBody>() : items;
    }

    @Override

    public Fragment getItem(int i) {
        // FragmentPagerAdapter calls getItem only when no fragment for this position is already
        // held by the FragmentManager. Changing an entry later does not rebuild a page that was
        // already created.
        String status = items.get(i).getStatus();
        // Entries of type 0 get SubPromotionListFragment, and every other type gets
        // SubPromotionManagementFragment. Both are given the entry's status string.
        if (items.get(i).getType()==0){
            return SubPromotionListFragment.newInstance(status);
        }else {
            return SubPromotionManagementFragment.newInstance(status);
        }

    }

    @Override
    public int getCount() {
        // The page count follows the list size, so every position from 0 to size-1 is valid in
        // getItem and getPageTitle.
        return items.size();
    }

    @Override

    public CharSequence getPageTitle(int position) {
        // Returned without a null check. A null table name gives the tab a null title.
        return items.get(position).getTableName();
    }


}
