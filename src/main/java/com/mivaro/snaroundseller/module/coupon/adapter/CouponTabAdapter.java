/*
 * Supplies a fixed set of fragments as ViewPager pages, one per tab, with page titles taken from
 * the tabs' names. The constructor first removes the given fragments from the FragmentManager and
 * runs that removal at once, so the pager can then add them itself. The destroyItem overrides are
 * empty, so a page that has been visited stays attached.
 */
package com.mivaro.snaroundseller.module.coupon.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v13.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.snaroundseller.module.coupon.model.CouponListTab;

import java.util.ArrayList;
import java.util.List;

public final class CouponTabAdapter extends FragmentPagerAdapter {


    private FragmentTransaction transaction;
    private FragmentManager fragmentManager;

    private List<Fragment> fragments;

    private List<CouponListTab> tabs;

    public CouponTabAdapter(List<Fragment> fragmentList, List<CouponListTab> tabs,
            FragmentManager fm) {
        super(fm);

        // A null tab list becomes an empty one, which makes getCount zero. Fragments is not
        // defaulted, so it must be non-null whenever tabs is not empty, and it must hold at least
        // as many entries as tabs, in the same order.
        this.tabs = tabs == null ? new ArrayList<CouponListTab>() : tabs;
        this.fragments = fragmentList;
        this.fragmentManager = fm;
        // Begun once here. updateFragments, which is called only from this constructor, commits
        // it.
        transaction = fragmentManager.beginTransaction();

        updateFragments(fragments);
    }

    private void updateFragments(List<Fragment> fragmentList) {

        if (fragmentList != null) {
            //移除已存在的Fragment,并立即执行事务
            for (Fragment fragment : fragmentList) {
                transaction.remove(fragment);
            }
            transaction.commit();
            // Runs the commit now instead of later, so the removals are done before the pager's
            // own transactions add the pages.
            fragmentManager.executePendingTransactions();
        }
        fragments = fragmentList;
    }

    //不销毁页面
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    /**
     * Also left empty, so the older View-based overload does not detach a fragment either.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {

    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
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
