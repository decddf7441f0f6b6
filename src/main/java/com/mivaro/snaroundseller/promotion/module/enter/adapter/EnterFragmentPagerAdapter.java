/*
 * Pager adapter that serves fragments and tab titles by index from two parallel lists. The
 * fragments list sets the page count, so the titles list needs at least as many entries or
 * getPageTitle throws IndexOutOfBoundsException. Both lists are kept by reference, not copied.
 */
package com.mivaro.snaroundseller.promotion.module.enter.adapter;

import android.app.Fragment;
import android.app.FragmentManager;

import java.util.List;

/**
 * 列表tab
 */
public final class EnterFragmentPagerAdapter extends android.support.v13.app.FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;
    private FragmentManager fragmentManager;

    public EnterFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
        this.fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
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
