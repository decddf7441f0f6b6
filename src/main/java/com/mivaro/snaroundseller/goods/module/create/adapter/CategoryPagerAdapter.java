/*
 * Supplies a ViewPager with prebuilt framework fragments and their tab titles, with both lists
 * indexed by page position. The page count comes from the fragment list, so the title list needs
 * at least as many entries, or getPageTitle will throw.
 */
package com.mivaro.snaroundseller.goods.module.create.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import java.util.List;

/**
 * 类目pagerAdapter
 */
public final class CategoryPagerAdapter extends android.support.v13.app.FragmentPagerAdapter {

    private List<String>              titles;
    private List<Fragment>            fragments;
    private FragmentManager           fragmentManager;
    private FragmentTransaction       transaction;

    /**
     * 构造pagerAdapter
     */
    public CategoryPagerAdapter(FragmentManager fm, List<Fragment> fragmentsList, List<String> titlesList) {
        super(fm);

        fragments = fragmentsList;
        titles = titlesList;

        fragmentManager = fm;
        transaction = fragmentManager.beginTransaction();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance; the base adapter calls this only when no fragment for the
        // page is already attached.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
