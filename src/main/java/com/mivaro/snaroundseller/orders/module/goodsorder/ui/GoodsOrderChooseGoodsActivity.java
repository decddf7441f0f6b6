/*
 * Shows which goods of an order can be refunded and opens the consult-record screen for the one
 * tapped. The goods list and the order number arrive as intent extras. Only items whose refund
 * flag is "1" are kept, and the adapter and the tap callback share that filtered list. The code
 * needs initData to run before initViews, since initViews hands the adapter to the RecyclerView
 * found in initData.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.goodsorder.adapter.ChooseGoodsAdapter;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.orderbean.OrderGoodsInfo;
import com.mivaro.snaroundseller.orders.module.goodsorder.dialog.IndexCallback;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

import java.util.ArrayList;
import java.util.List;

public class GoodsOrderChooseGoodsActivity extends AbsSnaroundsellerActivity {

    /**
     * 选择商品列表控件
     */
    private RecyclerView recyclerView;

    /**
     * 退货商品列表
     */
    private List<OrderGoodsInfo> refundGoods = new ArrayList<>();

    /**
     * b2c订单号
     */
    private String b2cOrderNo;

    @Override
    public String getPageTitle() {
        // Returns no title; the visible title comes from the HeaderBar built in initData.
        return null;
    }

    @Override
    protected void initData() {
        HeaderBar headerBar = new HeaderBar(this);
        headerBar.setTitle(getString(R.string.so_order_choose_goods_title));
        headerBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.rv_order_goods_list);
        recyclerView.setHasFixedSize(true);
        // Vertical list; the following cast assumes the default animator is a SimpleItemAnimator,
        // and turning off its change animations stops changed rows from cross-fading.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((android.support.v7.widget.SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

    }

    @Override
    protected void initViews() {

        if (getIntent().hasExtra("goodsList")) {
            List<OrderGoodsInfo> goodsInfos = (List<OrderGoodsInfo>) getIntent().getSerializableExtra("goodsList");
            //退货标识为1时可退货
            for (int i = 0; i < goodsInfos.size(); i++) {
                // Writing "1".equals(flag) means an item with a null refund flag is simply
                // skipped; for example, flags 1, 0 and null keep only the first item.
                if ("1".equals(goodsInfos.get(i).getRefundFlag())) {
                    refundGoods.add(goodsInfos.get(i));
                }
            }
        }


        // If the extra is absent, the order number stays null and is still put into the bundle
        // passed on.
        if (getIntent().hasExtra("b2cOrderNo")) {
            b2cOrderNo = getIntent().getStringExtra("b2cOrderNo");
        }

        ChooseGoodsAdapter chooseGoodsAdapter = new ChooseGoodsAdapter(this, refundGoods);
        chooseGoodsAdapter.setIndexCallback(new IndexCallback() {
            @Override
            public void onItemSelected(int index) {

                Bundle bundle = new Bundle();
                // The index is read from refundGoods, the same list the adapter was given, so a
                // tapped row maps to the filtered item rather than to a position in the original
                // intent list.
                bundle.putSerializable("goodsInfo", refundGoods.get(index));
                bundle.putString("b2cOrderNo", b2cOrderNo);

                GoodsOrderChooseGoodsActivity.this.startPage(GoodsOrderConsultRecordActivity.class, bundle);

            }
        });
        recyclerView.setAdapter(chooseGoodsAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.so_activity_goods_order_choose_goods;
    }

}
