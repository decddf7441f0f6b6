/*
 * Feeds a ViewPager one ClaimListFragment per tab descriptor. Each tab's request status becomes
 * the fragment's argument, and its table name becomes the tab title. The tab list is kept by
 * reference, not copied. A null list becomes an empty one, so the pager shows no pages.
 */
package com.mivaro.snaroundseller.claim.module.claimlist.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentPagerAdapter;

import com.mivaro.snaroundseller.claim.model.ClaimTableBody;
import com.mivaro.snaroundseller.claim.module.claimlist.ui.ClaimListFragment;

import java.util.ArrayList;
import java.util.List;

public final class ClaimPagerAdapter extends FragmentPagerAdapter {

    private List<ClaimTableBody> tabs;
    private Context context;

    public ClaimPagerAdapter(Context context, List<ClaimTableBody> tabs, FragmentManager fm) {
        super(fm);
        this.context = context;
        if (tabs == null) {
            this.tabs = new ArrayList<ClaimTableBody>();
        } else {
            this.tabs = tabs;
        }

    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
        // each status gets one fragment that is then kept and reused.
        return ClaimListFragment.newInstance(tabs.get(position).getRequestStatus());
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTableName();
    }

}
