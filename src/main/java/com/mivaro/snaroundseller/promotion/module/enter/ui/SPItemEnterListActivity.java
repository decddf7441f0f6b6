/*
 * Lists the sub-entries passed in the "mSubList" intent extra under a header titled with the
 * "activityName" extra. Tapping a row opens SPEnterDetailActivity with that row's activity code,
 * passed through StringUtils.nullToEmpty.
 */
package com.mivaro.snaroundseller.promotion.module.enter.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.promotion.R;
import com.mivaro.snaroundseller.promotion.base.BasePromotionActivity;
import com.mivaro.snaroundseller.promotion.module.enter.adapter.ItemEnterListAdapter;
import com.mivaro.snaroundseller.promotion.module.enter.model.enterlistbean.SPEnterListBodySub;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SPItemEnterListActivity extends BasePromotionActivity {
    private String activityName;

    private HeaderBar titleBar;

    private RecyclerView listView;

    private ItemEnterListAdapter adapter;

    List<SPEnterListBodySub> subList = new ArrayList<SPEnterListBodySub>();

    @Override
    protected final int getLayoutId() {
        return R.layout.sp_activity_item_enter_list;
    }

    @Override
    public final String getPageTitle() {
        return null;
    }

    @Override
    protected final void initData() {
        // Only the list view is looked up here; initViews sets its layout manager and adapter.
        listView = (RecyclerView) this.findViewById(R.id.rv_list);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void initViews() {
        activityName = getIntent().getStringExtra("activityName");
        // Replaces the empty list created at construction with the list sent by the caller, so the
        // adapter and the click handler both read this instance.
        this.subList = (List<SPEnterListBodySub>) getIntent()
                .getSerializableExtra("mSubList");
        titleBar = new HeaderBar(this);
        titleBar.setTitle(activityName);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        adapter = new ItemEnterListAdapter(this, this.subList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(new ItemEnterListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // pos indexes subList, the same list given to the adapter, so it refers to the
                // tapped row.
                String activityCode = subList.get(pos).getActivityCode();
                Bundle bundle = new Bundle();
                bundle.putString("activityCode", StringUtils.nullToEmpty(activityCode));
                startPage(SPEnterDetailActivity.class, bundle);
            }
        });

        listView.setAdapter(adapter);
    }

}
