/*
 * Serves a fixed list of fragments to a ViewPager, with titles from a parallel list. Position n
 * uses fragments[n] and titles[n], so titles needs at least as many entries as fragments.
 */
package com.mivaro.snaroundseller.goods.module.goodslist.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;

import java.util.List;

public final class GoodsPagerAdapter extends FragmentStatePagerAdapter {
	private FragmentManager fragmentManager;
	private List<Fragment> fragments;
	private List<String> titles;

	public GoodsPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
		super(fragmentManager);
		this.fragments = fragments;
		this.titles = titles;
		this.fragmentManager = fragmentManager;
	}

	// Returns the fragment shown on the given page
	@Override
	public final Fragment getItem(int position) {
		// Returns the caller's own instance rather than creating one. The state adapter may
		// destroy its view and ask for it again.
		return this.fragments.get(position);
	}

	@Override
	public final int getCount() {
		return this.fragments.size();
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		return this.titles.get(position);
	}
}
