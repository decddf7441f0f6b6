/*
 * Shows one order's details: the order number taken from the "b2cOrderId" extra, its pay method,
 * and its items fetched with OrderRequests.queryOrderDetails. initData binds the views and puts
 * the adapter over the items list, and initViews reads the id and calls loadDetail. loadDetail
 * opens a cancelable loading dialog and sends the request; detailCallback closes it and either
 * fills the list or swaps in an error panel whose tap calls loadDetail again. Tapping an item
 * opens FinacilCenterCostGoodsActivity with that item's orderItemId and returnType.
 */
package com.mivaro.snaroundseller.store.operation.module.finacilcenter.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.store.operation.R;
import com.mivaro.snaroundseller.store.operation.base.ApiUrls;
import com.mivaro.snaroundseller.store.operation.module.finacilcenter.adapter.OrderDetailsAdapter;
import com.mivaro.snaroundseller.store.operation.module.finacilcenter.model.FinacilCenterorderDetailBean;
import com.mivaro.snaroundseller.store.operation.module.finacilcenter.model.OrderDetailsBean;
import com.mivaro.snaroundseller.store.operation.module.finacilcenter.request.OrderRequests;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情页
 */
public class FinacilCenterOrderDetailActivity extends AbsSnaroundsellerActivity {
    // 订单信息布局
    LinearLayout orderMessageLayout;
    // 订单号text
    private TextView orderSnText;
    // 支付方式
    private TextView payTypeText;
    // listView
    private ListView listView;
    // 商品信息布局
    LinearLayout goodsLayout;
    //  加载失败布局
    LinearLayout errorLayout;
    // 加载失败text
    private TextView errorText;
    // 订单id
    private String orderId;
    // 订单详情适配器
    private OrderDetailsAdapter adapter;
    // 订单详情列表
    private List<OrderDetailsBean.OmsItem> items = new ArrayList<>();
    /**
     * 订单详情请求
     */
    AjaxCallBackWrapper<FinacilCenterorderDetailBean> detailCallback = new
            AjaxCallBackWrapper<FinacilCenterorderDetailBean>(this) {
        @Override
        public void handleData(FinacilCenterorderDetailBean output) {
            // The dialog is closed first so that every branch, including the early returns, ends
            // it.
            dismissLoading();
            // A null reply shows a network tip and replaces the order and goods layouts with the
            // error panel. Tapping the panel restores them and requests again.
            if (output == null) {
                showTip(ErrorMessageUtils.getErrorMessage(FinacilCenterOrderDetailActivity.this,
                        getString(R.string.saso_network_error_openplatform)));
                errorLayout.setVisibility(View.VISIBLE);
                orderMessageLayout.setVisibility(View.GONE);
                goodsLayout.setVisibility(View.GONE);
                errorText.setText(ErrorMessageUtils.getErrorMessage(FinacilCenterOrderDetailActivity.this,
                        getString(R.string.saso_load_error_to_reload)));
                errorText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderMessageLayout.setVisibility(View.VISIBLE);
                        goodsLayout.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        loadDetail();
                    }
                });
                return;
            }
            String returnFlag = output.returnFlag;
            String errorMsg = output.errorMsg;
            if (TextUtils.isEmpty(returnFlag)) {
                // Here the tip shows the raw server errorMsg, unlike the null case, which goes
                // through ErrorMessageUtils.
                showTip(errorMsg);
                errorLayout.setVisibility(View.VISIBLE);
                orderMessageLayout.setVisibility(View.GONE);
                goodsLayout.setVisibility(View.GONE);
                errorText.setText(ErrorMessageUtils.getErrorMessage(FinacilCenterOrderDetailActivity.this,
                        getString(R.string.saso_load_error_to_reload)));
                errorText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderMessageLayout.setVisibility(View.VISIBLE);
                        goodsLayout.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        loadDetail();
                    }
                });
                return;
            }
            // 请求成功
            if (ApiUrls.flagYes.equalsIgnoreCase(returnFlag)) {
                // A success with no items returns without touching the layouts, so the list stays
                // empty and the pay method keeps its current text.
                if (output.orderDetails.omsItem == null || output.orderDetails.omsItem.size() == 0) {
                    return;
                }
                // The pay method is only overwritten when it is non-empty; otherwise the text from
                // the layout stays.
                if (!TextUtils.isEmpty(output.orderDetails.payMethod)) {
                    payTypeText.setText(output.orderDetails.payMethod);
                }
                // New items are appended to items without clearing it first. The adapter shares
                // this list, so the notify call redraws it.
                items.addAll(output.orderDetails.omsItem);
                adapter.notifyDataSetChanged();
            } else {
                // The flag was set but was not flagYes, which gets the same error panel as above
                // with the server message as a tip.
                showTip(errorMsg);
                errorLayout.setVisibility(View.VISIBLE);
                orderMessageLayout.setVisibility(View.GONE);
                goodsLayout.setVisibility(View.GONE);
                errorText.setText(ErrorMessageUtils.getErrorMessage(FinacilCenterOrderDetailActivity.this,
                        getString(R.string.saso_load_error_to_reload)));
                errorText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderMessageLayout.setVisibility(View.VISIBLE);
                        goodsLayout.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        loadDetail();
                    }
                });
            }
        }

        @Override
        public void handleError(int errorType) {
            // Transport failures also close the dialog and show the error panel with tap-to-retry.
            dismissLoading();
            showTip(ErrorMessageUtils.getErrorMessage(FinacilCenterOrderDetailActivity.this,
                    getString(R.string.saso_network_error_openplatform)));
            errorLayout.setVisibility(View.VISIBLE);
            orderMessageLayout.setVisibility(View.GONE);
            goodsLayout.setVisibility(View.GONE);
            errorText.setText(ErrorMessageUtils.getErrorMessage(FinacilCenterOrderDetailActivity.this,
                    getString(R.string.saso_load_error_to_reload)));
            errorText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderMessageLayout.setVisibility(View.VISIBLE);
                    goodsLayout.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    loadDetail();
                }
            });
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.saso_activity_store_operation_finacil_center_order_details;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    protected void initData() {
        HeaderBar headerBar = new HeaderBar(this);
        headerBar.setTitle(getString(R.string.saso_finacil_center_order_detailed));
        headerBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        orderSnText = (TextView) findViewById(R.id.tv_order_sn);
        payTypeText = (TextView) findViewById(R.id.tv_pay_type);
        listView = (ListView) findViewById(R.id.list_view_order_details);
        goodsLayout = (LinearLayout) findViewById(R.id.ll_goods_message);
        orderMessageLayout = (LinearLayout) findViewById(R.id.ll_order_message);
        errorLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        errorText = (TextView) findViewById(R.id.tv_no_data);
        adapter = new OrderDetailsAdapter(this, items);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setAdapter(adapter);
        // The position indexes items directly, which matches the rows because the adapter was
        // built on the same list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("orderItemId", items.get(position).orderItemId);
                bundle.putString("returnType", items.get(position).returnType);
                startPage(FinacilCenterCostGoodsActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initViews() {
        // Without extras orderId stays null, so the order number shows empty and the request is
        // sent with a null id.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString("b2cOrderId");
        }
        orderSnText.setText(orderId);
        loadDetail();
    }

    /**
     * 加载订单详情
     */
    void loadDetail() {
        showCancelableLoading();
        OrderRequests.getInstance(this).queryOrderDetails(orderId, detailCallback);
    }
}
