/*
 * Shows the money side of one order item: goods amounts, real-time settlement, refunds and two
 * settlement lists. It reads orderItemId and returnType from its arguments and requests order-set
 * info through OrderRequests.queryOrderSetInfos on each resume. The reply goes to a callback from
 * requestTask that picks showEmptyState or showCostDetails. The three list adapters are created
 * once in initViews and attached in initData. Each reply then pushes new lists into them through
 * their setters rather than building new adapters, so initViews must run before initData and
 * before any reply arrives.
 */
package com.mivaro.snaroundseller.store.operation.module.finacilcenter.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.store.operation.R;
import com.mivaro.snaroundseller.store.operation.base.ApiUrls;
import com.mivaro.snaroundseller.store.operation.module.finacilcenter.adapter.BillSettlementAdapter;
import com.mivaro.snaroundseller.store.operation.module.finacilcenter.adapter.NoNeedSettlementAdapter;
import com.mivaro.snaroundseller.store.operation.module.finacilcenter.adapter.RefoundInfoAdapter;
import com.mivaro.snaroundseller.store.operation.module.finacilcenter.request.OrderRequests;
import com.mivaro.snaroundseller.store.operation.module.finacilcenter.model.CostGoodsBean;
import com.mivaro.snaroundseller.store.operation.widget.ListViewForScrollView;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerFragment;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

public final class GoodsMoneyInformationFragment extends AbsSnaroundsellerFragment {
    private LinearLayout goodsInfoLayout;
    private TextView goodsNameText;
    private TextView salesAmountText;
    private TextView totalDiscountText;
    private TextView buyerPaymentText;
    private LinearLayout realTimeSettlementLayout;
    private TextView settlementStatusText;
    private TextView payMethodText;
    private TextView settlementTimeText;
    private TextView payAmountText;
    private TextView settlementAmountText;
    private ListViewForScrollView billSettlementListView;
    private ListViewForScrollView noNeedSettleListView;
    private BillSettlementAdapter billSettlementAdapter;
    private LinearLayout billSettlementLayout;
    private NoNeedSettlementAdapter noNeedSettleAdapter;
    private LinearLayout noNeedSettleLayout;
    private ListViewForScrollView refundListView;
    private LinearLayout refundLayout;
    private RefoundInfoAdapter refundAdapter;
    private LinearLayout noDataLayout;
    private TextView orderStatusText;

    /**
     * This field is never reassigned in this class, so every request sends an empty queryType.
     */
    private String queryType = "";
    private String returnType;
    private String orderItemId;
    /**
     * A fresh callback is built per request. The cast throws ClassCastException if the host is not
     * an AbsSnaroundsellerActivity.
     */
    AjaxCallBackWrapper<CostGoodsBean> requestTask() { return new AjaxCallBackWrapper<CostGoodsBean>(
            (AbsSnaroundsellerActivity) getActivity()) {

        @Override
        public void handleData(CostGoodsBean entity) {
            // Dismissing first ensures the loading indicator from onResume ends on every data
            // path.
            dismissLoading();
            if (entity == null) {
                showEmptyState();
                return;
            }
            String returnFlag = entity.returnFlag;
            String errorMsg = entity.errorMsg;
            if (TextUtils.isEmpty(returnFlag)) {
                showEmptyState();
                showTip(errorMsg);
            }
            // The flag is compared case-insensitively with ApiUrls.flagYes. A null or any other
            // value falls to the no-data layout and shows errorMsg as a tip.
            if (ApiUrls.flagYes.equalsIgnoreCase(returnFlag)) {
                if (entity == null) {
                    showEmptyState();
                } else {
                    showCostDetails(entity);
                }
            } else {
                showEmptyState();
                showTip(errorMsg);
            }
        }

        @Override
        public void handleError(int i) {
            // The error code is ignored, so any failure shows the no-data layout.
            dismissLoading();
            showEmptyState();
        }
    }; }

    /**
     * The keys written here are the same keys initData reads.
     */
    public static GoodsMoneyInformationFragment newInstance(String orderItemId, String returnType) {
        GoodsMoneyInformationFragment fragment = new GoodsMoneyInformationFragment();
        Bundle args = new Bundle();
        args.putString("orderItemId", orderItemId);
        args.putString("returnType", returnType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.saso_fragment_store_operation_finacific_center_goods_money_information,
                null);
    }

    @Override
    protected void initViews() {
        // Each findViewById result is cast to the layout's widget type, so a type mismatch in the
        // layout fails here with ClassCastException.
        orderStatusText = (TextView) rootView.findViewById(R.id.tv_order_status);
        goodsInfoLayout = (LinearLayout) rootView.findViewById(R.id.ll_goods_information);
        goodsNameText = (TextView) rootView.findViewById(R.id.tv_goods_name);
        salesAmountText = (TextView) rootView.findViewById(R.id.tv_sales_amount);
        totalDiscountText = (TextView) rootView.findViewById(R.id.tv_total_discount);
        buyerPaymentText = (TextView) rootView.findViewById(R.id.tv_buyer_payment);

        realTimeSettlementLayout = (LinearLayout) rootView.findViewById(R.id.ll_real_time_settlement);
        settlementStatusText = (TextView) rootView.findViewById(R.id.tv_settlement_status);
        payMethodText = (TextView) rootView.findViewById(R.id.tv_pay_method);
        settlementTimeText = (TextView) rootView.findViewById(R.id.tv_settlement_time);
        payAmountText = (TextView) rootView.findViewById(R.id.tv_pay_amount);
        settlementAmountText = (TextView) rootView.findViewById(R.id.tv_settlement_amount);

        refundLayout = (LinearLayout) rootView.findViewById(R.id.ll_refound_information);
        refundListView = (ListViewForScrollView) rootView.findViewById(R.id.list_view_refound);

        billSettlementLayout = (LinearLayout) rootView.findViewById(R.id.ll_bill_settlement);
        billSettlementListView = (ListViewForScrollView) rootView.findViewById(R.id.list_view_bill_settlement);

        noNeedSettleLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_need_settle);
        noNeedSettleListView = (ListViewForScrollView) rootView.findViewById(R.id.list_view_no_need_settle);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_data);
        // These adapters are created once and reused across refreshes. Later replies only replace
        // their items.
        billSettlementAdapter = new BillSettlementAdapter(hostActivity);
        noNeedSettleAdapter = new NoNeedSettlementAdapter(hostActivity);
        refundAdapter = new RefoundInfoAdapter(hostActivity);
    }

    @Override
    protected void initData() {
        // With no arguments, both ids stay null and are sent as null in the request.
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderItemId = bundle.getString("orderItemId");
            returnType = bundle.getString("returnType");
        }
        // The list views are dereferenced here, so initViews must already have bound them.
        billSettlementListView.setAdapter(billSettlementAdapter);
        noNeedSettleListView.setAdapter(noNeedSettleAdapter);
        refundListView.setAdapter(refundAdapter);
    }

    /**
     * Each resume refetches, so returning to the page redraws with the latest data.
     */
    public void onResume() {
        super.onResume();
        showCancelableLoading();
        if (getActivity() != null) {
            // This call stores the activity as the shared context in OrderRequests. The request
            // itself is static.
            OrderRequests.getInstance(getActivity());
            OrderRequests.queryOrderSetInfos(orderItemId, queryType, returnType, requestTask());
        }
    }

    /**
     * The four detail sections are hidden and the no-data layout is shown. goodsInfoLayout is not
     * touched here.
     */
    public void showEmptyState() {
        realTimeSettlementLayout.setVisibility(View.GONE);
        refundLayout.setVisibility(View.GONE);
        billSettlementLayout.setVisibility(View.GONE);
        noNeedSettleLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * All four sections are made visible first. The list sections are then hidden again below when
     * their lists are null or empty. orderSetInfos is used without a null check.
     */
    public void showCostDetails(CostGoodsBean data) {
        realTimeSettlementLayout.setVisibility(View.VISIBLE);
        billSettlementLayout.setVisibility(View.VISIBLE);
        noNeedSettleLayout.setVisibility(View.VISIBLE);
        refundLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        // Only statuses 1, 2 and 3 update the text and colour. For example, status 1 shows
        // orderStatusDesc in saso_color_ff6f00, and other values keep the previous text.
        if (1 == data.orderSetInfos.orderStatus) {
            orderStatusText.setText(data.orderSetInfos.orderStatusDesc);
            orderStatusText.setTextColor(hostActivity.getResources().getColor(R.color.saso_color_ff6f00));
        } else if (2 == data.orderSetInfos.orderStatus) {
            orderStatusText.setText(data.orderSetInfos.orderStatusDesc);
            orderStatusText.setTextColor(hostActivity.getResources().getColor(R.color.saso_color_42c81a));
        } else if (3 == data.orderSetInfos.orderStatus) {
            orderStatusText.setText(data.orderSetInfos.orderStatusDesc);
            orderStatusText.setTextColor(hostActivity.getResources().getColor(R.color.saso_color_999999));
        }
        goodsNameText.setText(data.orderSetInfos.cmmdtyName);
        // The three goods amounts share the saso_operation_amount_of_money template.
        String totalAmount = String.format(getActivity().getResources().getString(R.string.saso_operation_amount_of_money),
                data.orderSetInfos.totalAmount);
        salesAmountText.setText(totalAmount);
        String totalDiscount = String.format(getActivity().getResources().getString(R.string.saso_operation_amount_of_money),
                data.orderSetInfos.couponTotalMoney);
        totalDiscountText.setText(totalDiscount);
        String payAmount = String.format(getActivity().getResources().getString(R.string.saso_operation_amount_of_money),
                data.orderSetInfos.payAmount);
        buyerPaymentText.setText(payAmount);

        // Only eppPayStatus 0 and 1 are handled. Any other value leaves the settlement status text
        // and colour unchanged.
        if (data.orderSetInfos.eppPayStatus == 0) {
            settlementStatusText.setText(data.orderSetInfos.eppPayStatusDesc);
            settlementStatusText.setTextColor(hostActivity.getResources().getColor(R.color.saso_color_ff6f00));
        } else if (1 == data.orderSetInfos.eppPayStatus) {
            settlementStatusText.setText(data.orderSetInfos.eppPayStatusDesc);
            settlementStatusText.setTextColor(hostActivity.getResources().getColor(R.color.saso_color_42c81a));
        }
        // Unlike the goods amounts above, these four values are shown as given, without the amount
        // template.
        payMethodText.setText(data.orderSetInfos.payMethod);
        payAmountText.setText(data.orderSetInfos.eppPayAmount);
        settlementAmountText.setText(data.orderSetInfos.settleAmount);
        settlementTimeText.setText(data.orderSetInfos.eppPayTime);
        // The refund section is shown only when refundInfo has at least one entry, and those
        // entries replace the adapter's previous items.
        if (data.orderSetInfos.refundInfo == null || data.orderSetInfos.refundInfo.size() == 0) {
            refundLayout.setVisibility(View.GONE);
        } else {
            refundLayout.setVisibility(View.VISIBLE);
            refundAdapter.setRefoundInfos(data.orderSetInfos.refundInfo);
        }
        // zqSettlement feeds the bill-settlement list. For example, an empty list hides that
        // section even though it was made visible above.
        if (data.orderSetInfos.zqSettlement == null || data.orderSetInfos.zqSettlement.size() == 0) {
            billSettlementLayout.setVisibility(View.GONE);
        } else {
            billSettlementLayout.setVisibility(View.VISIBLE);
            billSettlementAdapter.setItems(data.orderSetInfos.zqSettlement);

        }
        // wxSettlement feeds the no-need-settlement list, with the same rule: null or empty hides
        // the section.
        if (data.orderSetInfos.wxSettlement == null || data.orderSetInfos.wxSettlement.size() == 0) {
            noNeedSettleLayout.setVisibility(View.GONE);
        } else {
            noNeedSettleLayout.setVisibility(View.VISIBLE);
            noNeedSettleAdapter.setItems(data.orderSetInfos.wxSettlement);
        }
    }
}
