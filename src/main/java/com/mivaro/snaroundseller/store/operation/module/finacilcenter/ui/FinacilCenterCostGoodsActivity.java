/*
 * Order cost page with two tabs over one frame: a goods-amount fragment and a cost fragment.
 * initViews reads orderItemId and returnType from the intent extras, then shows the first tab;
 * each radio-button change swaps the matching fragment into the frame. Both fragments are built
 * once, on the first switchTab call, and reused afterwards.
 */
package com.mivaro.snaroundseller.store.operation.module.finacilcenter.ui;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.mivaro.snaroundseller.store.operation.R;
import com.mivaro.snaroundseller.store.operation.module.finacilcenter.fragment.CostInformationFragment;
import com.mivaro.snaroundseller.store.operation.module.finacilcenter.fragment.GoodsMoneyInformationFragment;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

/**
 * 订单费用页面
 */

public class FinacilCenterCostGoodsActivity extends AbsSnaroundsellerActivity {
    private ImageView backButton;
    private RadioGroup tabGroup;
    private FrameLayout contentFrame;
    /**
     * Tab number, 1 or 2, and the channel code paired with it are updated together on each tab
     * change.
     */
    private int selectedTab = 1;
    private String channelCode = "HK";
    private GoodsMoneyInformationFragment specificGoodsFragment;
    private CostInformationFragment expenditureFragment;

    private String  orderItemId;
    private String  returnType;





    @Override
    protected final int getLayoutId() {
        return R.layout.saso_activity_store_operation_finacil_cecter_choose_specific_goods;
    }

    @Override
    protected final void initData() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        tabGroup = (RadioGroup) findViewById(R.id.saso_head_radio_group);
        contentFrame = (FrameLayout) findViewById(R.id.saso_frame_layout);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabGroup.setOnCheckedChangeListener(tabChangeListener);
    }

    @Override
    protected final void initViews() {

        // Extras must be read before switchTab, because the fragments are created once with these
        // values; without extras both stay null and the fragments receive null.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            orderItemId = bundle.getString("orderItemId");
            returnType = bundle.getString("returnType");
        }
        switchTab(1);
    }

    @Override
    public final String getPageTitle() {
        return null;
    }

    private RadioGroup.OnCheckedChangeListener tabChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {


            // Any checked id other than the two tab buttons is ignored.
            if (checkedId == R.id.btn_choose_specific_goods) {
                selectedTab = 1;
                channelCode = "HK";
                switchTab(1);
            } else if (checkedId == R.id.btn_expenditure) {
                selectedTab = 2;
                channelCode = "ZC";
                switchTab(2);
            }
        }

    };

    /**
     * 根据当前选中的选项卡索引来切换显示的页面
     */
    private void switchTab(int index) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // Created only when still null, so later tab switches reuse the same instances and their
        // arguments.
        if (expenditureFragment == null) {
            expenditureFragment = CostInformationFragment.newInstance(orderItemId, returnType);
        }
        if (specificGoodsFragment == null) {
            specificGoodsFragment = GoodsMoneyInformationFragment.newInstance(orderItemId, returnType);
        }
        // Index 2 shows the cost fragment; every other index shows the goods-amount fragment.
        if(2 == index){
            fragmentTransaction.replace(R.id.saso_frame_layout, expenditureFragment);
        }else{
            fragmentTransaction.replace(R.id.saso_frame_layout, specificGoodsFragment);
        }
        // replace removes whatever fragment the frame held before adding the chosen one.
        fragmentTransaction.commit();
    }

}
