/*
 * Shows the detail of one receivable order. The order arrives as a serializable intent extra under
 * the key "orderItemList". Its order id and receipt time fill two text views, and its item list
 * feeds an OrderYsAdapter in a vertical list. initData builds the header and looks up the views,
 * and initViews then reads the extra and fills them, so initViews needs initData to have run
 * first.
 */
package com.mivaro.snaroundseller.store.operation.module.receivabledata.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.store.operation.R;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.adapter.OrderYsAdapter;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.orderdatadetail.orderDataDetailBody;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.orderdatadetail.orderDataDetailItemBody;
import com.mivaro.snaroundseller.store.operation.util.OperationUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 应收款管理-订单明细页
 * </pre>
 */

public class SasoDailyAummaryDataItemOrderActivity extends AbsSnaroundsellerActivity {

    /**
     * 订单编号
     */
    private String o2oOrderId;
    /**
     * 签收时间
     */
    private String confirmReceiptTime;
    /**
     * 订单编号
     */
    private TextView orderIdText;
    /**
     * 签收时间
     */
    private TextView confirmReceiptTimeText;
    /**
     * 订单明细控件
     */
    private RecyclerView recyclerView;
    private OrderYsAdapter adapter;

    /**
     * 商品信息
     */
    private List<orderDataDetailItemBody> orderItems = new ArrayList<>();


    @Override
    protected final int getLayoutId() {
        return R.layout.saso_activity_daily_aummary_data_item_order;
    }

    @Override
    protected final void initData() {
        HeaderBar headerBar = new HeaderBar(this);
        headerBar.setTitle(getString(R.string.saso_details_order));
        headerBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        orderIdText = (TextView) findViewById(R.id.tv_o2oOrderId);
        confirmReceiptTimeText = (TextView) findViewById(R.id.tv_confirmReceiptTime);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
    }


    @Override
    protected final void initViews() {
        orderDataDetailBody orderData = (orderDataDetailBody) getIntent().getSerializableExtra("orderItemList");
        o2oOrderId = orderData.getO2oOrderId();
        confirmReceiptTime = orderData.getConfirmReceiptTime();
        orderIdText.setText(OperationUtils.nullToEmpty(o2oOrderId));
        confirmReceiptTimeText.setText(OperationUtils.nullToEmpty(confirmReceiptTime));
        List<orderDataDetailItemBody> dataList = orderData.getOrderItemList();
        // A null or empty item list leaves orderItems empty; the adapter is still created and the
        // list simply has no rows.
        if (dataList != null && dataList.size() != 0) {
            // Clearing first keeps items from being appended twice if initViews runs again on the
            // same instance.
            orderItems.clear();
            orderItems.addAll(dataList);
        }

        adapter = new OrderYsAdapter(this, orderItems);
        // A default LinearLayoutManager lays the items out in a single vertical scrolling column.
        LinearLayoutManager mlinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mlinearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final String getPageTitle() {
        // Returns null; the visible title is the one set on the HeaderBar in initData.
        return null;
    }
}
