/*
 * Opens the next page for a tapped search result. The row position indexes the activity's items,
 * and the chosen item's sub-list is stored on the activity. An item without sub-items opens its
 * detail page with its activity code; one with sub-items opens a second-level list that is given
 * its name and the sub-list.
 */
package com.mivaro.snaroundseller.promotion.module.enter.ui;

import android.os.Bundle;

import com.mivaro.snaroundseller.promotion.module.enter.adapter.EnterListAdapter;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;

import java.io.Serializable;

/**
 * 报名点击监听
 */
final class SPEnterListSearchEnterClickListener implements EnterListAdapter.OnEnterClickListener {
    final SPEnterListSearchActivity owner;

    SPEnterListSearchEnterClickListener(SPEnterListSearchActivity activity) {
        owner = activity;
    }

    @Override
    public final void onItemClick(int position) {
        String activityCode = owner.items.get(position).getActivityCode();
        String activityName = owner.items.get(position).getActivityName();
        owner.subList = owner.items.get(position).getSubList();

        // Null and empty sub-lists both count as having none, and lead to the detail page.
        if (owner.subList == null || owner.subList.size() == 0) {
            // 跳转到活动详情页
            Bundle bundle = new Bundle();
            bundle.putString("activityCode", StringUtils.nullToEmpty(activityCode));
            owner.startPage(SPEnterDetailActivity.class, bundle);
        } else {
            // 跳转到二级列表
            Bundle bundle = new Bundle();
            bundle.putString("activityName", StringUtils.nullToEmpty(activityName));
            bundle.putSerializable("mSubList", (Serializable) owner.subList);
            owner.startPage(SPItemEnterListActivity.class, bundle);
        }
    }
}
