/*
 * Shows the fee breakdown for one order item. It reads orderItemId and returnType from its
 * arguments and requests order-set info through OrderRequests.queryOrderSetInfos every time it
 * resumes. The reply goes to a fresh callback from requestTask, which hides the loading indicator
 * and then calls either showEmptyState or showCostDetails. Those two methods only switch the
 * visibility of the goods, cost, no-cost and no-data layouts and fill text views. They therefore
 * depend on initViews having bound every view before a reply arrives.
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
import com.mivaro.snaroundseller.store.operation.module.finacilcenter.adapter.CostInformationAdapter;
import com.mivaro.snaroundseller.store.operation.module.finacilcenter.request.OrderRequests;
import com.mivaro.snaroundseller.store.operation.module.finacilcenter.model.CostGoodsBean;
import com.mivaro.snaroundseller.store.operation.widget.ListViewForScrollView;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerFragment;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

public final class CostInformationFragment extends AbsSnaroundsellerFragment {
    private LinearLayout goodsInfoLayout;
    private TextView goodsNameText;
    private TextView salesAmountText;
    private TextView totalDiscountText;
    private TextView buyerPaymentText;
    private ListViewForScrollView costListView;
    private LinearLayout costInfoLayout;
    private LinearLayout noCostInfoLayout;
    private LinearLayout noDataLayout;
    private TextView orderStatusText;

    private CostInformationAdapter costAdapter;

    /**
     * This field is never reassigned in this class, so every request sends an empty string as
     * queryType.
     */
    private String queryType = "";
    private String orderItemId;
    private String returnType;
    /**
     * A new callback is built for each request. The cast throws ClassCastException if the host
     * activity is not an AbsSnaroundsellerActivity.
     */
    AjaxCallBackWrapper<CostGoodsBean> requestTask() { return new AjaxCallBackWrapper<CostGoodsBean>(
            (AbsSnaroundsellerActivity) getActivity()) {

        @Override
        public void handleData(CostGoodsBean entity) {
            // Loading is dismissed first, so the indicator started in onResume ends whichever
            // branch follows.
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
            // The flag is matched case-insensitively, so "Y" and "y" would both count if flagYes
            // were "Y". A null or any other flag leads to the no-data layout and shows errorMsg as
            // a tip.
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
            // The int error code is ignored. Every failure looks the same to the user: the no-data
            // layout.
            CostInformationFragment.this.dismissLoading();
            showEmptyState();
        }
    }; }

    /**
     * These argument keys must match the keys read back in initData.
     */
    public static CostInformationFragment newInstance(String orderItemId, String returnType) {
        CostInformationFragment fragment = new CostInformationFragment();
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
        return inflater.inflate(R.layout.saso_fragment_store_operation_finacific_center_cost_information,
                null);
    }

    @Override
    protected void initViews() {
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_data);
        goodsInfoLayout = (LinearLayout) rootView.findViewById(R.id.ll_goods_information);
        costInfoLayout = (LinearLayout) rootView.findViewById(R.id.ll_cost_information);
        noCostInfoLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_cost_information);
        goodsNameText = (TextView) rootView.findViewById(R.id.tv_goods_name);
        salesAmountText = (TextView) rootView.findViewById(R.id.tv_sales_amount);
        totalDiscountText = (TextView) rootView.findViewById(R.id.tv_total_discount);
        buyerPaymentText = (TextView) rootView.findViewById(R.id.tv_buyer_payment);
        costListView = (ListViewForScrollView) rootView.findViewById(R.id.list_view_cost_information);
        orderStatusText = (TextView) rootView.findViewById(R.id.tv_order_status);
    }

    @Override
    protected void initData() {
        // Without arguments, orderItemId and returnType stay null and are passed to the request as
        // null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderItemId = bundle.getString("orderItemId");
            returnType = bundle.getString("returnType");
        }
    }

    /**
     * This runs on each resume, so coming back to the page refetches the data and redraws it.
     */
    public void onResume() {
        super.onResume();
        showCancelableLoading();
        if (getActivity() != null) {
            // getInstance is called for its side effect of storing the activity as the shared
            // context. The request itself is a static call.
            OrderRequests.getInstance(getActivity());
            OrderRequests.queryOrderSetInfos(orderItemId, queryType, returnType, requestTask());
        }
    }

    /**
     * This hides every content section and leaves only the no-data layout visible.
     */
    public void showEmptyState() {
        goodsInfoLayout.setVisibility(View.GONE);
        costInfoLayout.setVisibility(View.GONE);
        noCostInfoLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * data.orderSetInfos is dereferenced without a check. Only orderStatus 1, 2 and 3 set the
     * status text and colour. For example, status 3 shows orderStatusDesc in saso_color_999999,
     * while any other value leaves whatever text and colour were there before.
     */
    public void showCostDetails(CostGoodsBean data) {
        noDataLayout.setVisibility(View.GONE);
        goodsInfoLayout.setVisibility(View.VISIBLE);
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
        // All three amounts are formatted through the same saso_operation_amount_of_money
        // template.
        String totalAmount = String.format(getActivity().getResources().getString(R.string.saso_operation_amount_of_money),
                data.orderSetInfos.totalAmount);
        salesAmountText.setText(totalAmount);
        String totalDiscount = String.format(getActivity().getResources().getString(R.string.saso_operation_amount_of_money),
                data.orderSetInfos.couponTotalMoney);
        totalDiscountText.setText(totalDiscount);
        String payAmount = String.format(getActivity().getResources().getString(R.string.saso_operation_amount_of_money),
                data.orderSetInfos.payAmount);
        buyerPaymentText.setText(payAmount);
        // A null or empty fee list shows the no-cost layout instead of the list. Otherwise a new
        // adapter replaces the previous one on every refresh.
        if (data.orderSetInfos.feeExpenditure == null || data.orderSetInfos.feeExpenditure.size() == 0) {
            costInfoLayout.setVisibility(View.GONE);
            noCostInfoLayout.setVisibility(View.VISIBLE);
        } else {
            costInfoLayout.setVisibility(View.VISIBLE);
            noCostInfoLayout.setVisibility(View.GONE);
            costAdapter = new CostInformationAdapter(hostActivity, data.orderSetInfos.feeExpenditure);
            costListView.setAdapter(costAdapter);
        }
    }
}
