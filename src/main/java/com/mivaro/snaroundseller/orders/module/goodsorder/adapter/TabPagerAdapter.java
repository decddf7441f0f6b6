/*
 * Backs a pager with fragments added in order through addTab, each paired with a title at the same
 * index. It also builds the custom view for a tab from a title.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mivaro.snaroundseller.orders.R;

import java.util.ArrayList;
import java.util.List;

public final class TabPagerAdapter extends android.support.v13.app.FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Adding a tab after the pager has read the count needs notifyDataSetChanged from the caller,
     * since this method does not call it.
     */
    public void addTab(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public static View createTabView(Context context, String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tab_layout, null);
        TextView tvTab = (TextView) view.findViewById(R.id.tv_tab_title);
        tvTab.setText(title);
        return view;
    }

}
