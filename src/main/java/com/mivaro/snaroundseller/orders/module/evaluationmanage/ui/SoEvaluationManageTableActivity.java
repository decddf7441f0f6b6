/*
 * Shows the review management screen. It has a header bar with a back action, a search icon that
 * opens the order search screen, and a tab strip bound to a pager with four pages. initData builds
 * the four tab descriptors in display order, each with a label and a status string, and hands the
 * list to EvaluationManagePagerAdapter, which decides what each page shows. setupWithViewPager
 * then takes the tab titles and selection from that adapter.
 */
package com.mivaro.snaroundseller.orders.module.evaluationmanage.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.evaluationmanage.adapter.EvaluationManagePagerAdapter;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceordertable.SoServiceOrderTableBody;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价管理页
 */
public class SoEvaluationManageTableActivity extends AbsSnaroundsellerActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private HeaderBar titleBar;

    private EvaluationManagePagerAdapter pagerAdapter;
    private List<SoServiceOrderTableBody> tables = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.so_activity_evaluation_manage_table;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // The header bar is built in code rather than found in the layout, and its back handler
        // closes this screen through finishActivity.
        titleBar = new HeaderBar(this);
        titleBar.setTitle(R.string.so_evaluation_manage_title);
        // 返回事件
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
        //右侧搜索
        titleBar.addRightImage(null);
        titleBar.setRightImageResource(R.drawable.ic_so_order_search);
        titleBar.setRightContainerListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the search screen with no extras; the search screen takes its order number
                // from its own input box.
                startPage(SoEvaluationManageSearchActivity.class, null);
            }
        });
        //加载tableTab
        //三种评价等级的所有数据
        SoServiceOrderTableBody tableGood = new SoServiceOrderTableBody();
        // Tabs appear in the order they are added to tables: good, normal, bad, then all; each
        // status string travels with its descriptor to the pager adapter.
        tableGood.setTableName(getString(R.string.so_service_order_star_good_level));
        tableGood.setComplaintStatus("3");
        tables.add(tableGood);

        SoServiceOrderTableBody tableGeneral = new SoServiceOrderTableBody();
        tableGeneral.setTableName(getString(R.string.so_service_order_star_normal_level));
        tableGeneral.setComplaintStatus("2");
        tables.add(tableGeneral);

        SoServiceOrderTableBody tableBad = new SoServiceOrderTableBody();
        tableBad.setTableName(getString(R.string.so_service_order_star_bad_level));
        tableBad.setComplaintStatus("1");
        tables.add(tableBad);
        //全部评价
        SoServiceOrderTableBody tableAll = new SoServiceOrderTableBody();
        tableAll.setTableName(getString(R.string.so_evaluation_manage_all_order_text));
        tableAll.setComplaintStatus("4");
        tables.add(tableAll);

        tabLayout = (TabLayout) findViewById(R.id.tab_evaluation_manage_manage);
        viewPager = (ViewPager) findViewById(R.id.vp_evaluation_manage_manage);
        // The adapter receives the finished list, so every descriptor must be added before this
        // line for its page to exist.
        pagerAdapter = new EvaluationManagePagerAdapter(SoEvaluationManageTableActivity.this, tables, getFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // 1 is TabLayout's fixed mode, so the four tabs share the strip's width instead of
        // scrolling.
        tabLayout.setTabMode(1);
    }

    @Override
    public String getPageTitle() {
        return null;
    }
}
