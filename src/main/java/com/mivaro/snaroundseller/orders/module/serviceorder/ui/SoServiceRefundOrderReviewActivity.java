/*
 * Lets a seller approve or refuse a customer's refund request for a service order. initViews reads
 * the RefundAuditOrderBean from the launching Intent, fills the amount and reason views and calls
 * loadOrderCount. That request's callback replaces orderItems with the per-item refundable
 * quantities and hands them to RefundOrderAdapter. Tapping a row opens a number picker that stores
 * the chosen cancel count on that item, and the agree/refuse radio group switches auditStatus and
 * swaps the item list for the reject-reason field. The header's submit button validates, builds a
 * JSON request from auditStatus, the comment and orderItems, and refundAuditCallback closes the
 * screen on success.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.ui;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.picktime.NumberPickListener;
import com.mivaro.snaroundseller.componentwiget.picktime.NumberPickerDialog;
import com.mivaro.snaroundseller.componentwiget.picktime.bean.PickOption;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.serviceorder.adapter.RefundOrderAdapter;
import com.mivaro.snaroundseller.orders.module.serviceorder.network.returnquest.ReturnQuestRequest;
import com.mivaro.snaroundseller.orders.module.serviceorder.event.ServiceOrderItemEntity;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.SoServiceOrderOperation.SoServiceOrderOperationRefundAuditModel;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.refund.RefundAuditOrderBean;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.refund.RefundOrderCountResult;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.refund.RefundOrderCountResultBean;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.refund.RefundSourceOrderItemBean;
import com.mivaro.snaroundseller.orders.module.serviceorder.operation.ServiceOrderHelper;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoServiceRefundOrderReviewActivity extends AbsSnaroundsellerActivity {

    private TextView actualAmountView;
    private TextView requestRefundAmountView;
    private TextView requestRefundReasonView;
    private RadioGroup reviewRadioGroup;
    TextView rejectReasonEdit;
    private RecyclerView cancelOrdersRecycler;
    private NumberPickerDialog numberPickerDialog;
    /**
     * Row whose count picker is open; cancelCountListener sets it before building the dialog, and
     * the dialog's onPick writes the chosen number back onto it.
     */
    private RefundOrderCountResultBean.DataBean.SourceOrderItemListBean selectedItem;
    /**
     * Order under review, read from the Intent in initViews; loading and submitting both read its
     * order number, return quest id and source items from it.
     */
    RefundAuditOrderBean auditOrder;
    private RefundOrderAdapter adapter;
    private OpenplatFormLoadingView loadingView;
    /**
     * Starts as AGREE, so the cancel-count check on submit applies until the refuse button is
     * checked; the string is sent unchanged as auditStatus.
     */
    String auditStatus = "AGREE";//审核状态 AGREE / REFUSE
    /**
     * Shared by the adapter, the picker and submit; orderCountCallback replaces it with the
     * server's list, and from then on the submit loops read that new list.
     */
    List<RefundOrderCountResultBean.DataBean.SourceOrderItemListBean> orderItems = new ArrayList<>();
    AjaxCallBackWrapper<SoServiceOrderOperationRefundAuditModel> refundAuditCallback = new AjaxCallBackWrapper<SoServiceOrderOperationRefundAuditModel>(this) {
        @Override
        public void handleData(SoServiceOrderOperationRefundAuditModel refundAuditModel) {
            // Success needs both the top-level returnFlag and the nested request's returnFlag to
            // equal OrderUrls.flagYes; when getRequest() is null requestFlag stays empty and the
            // response counts as a failure.
            dismissLoading();
            String flags = refundAuditModel.getReturnFlag();
            String requestFlag = "";
            if (refundAuditModel.getRequest() != null){
                requestFlag = refundAuditModel.getRequest().getReturnFlag();
            }
            if (OrderUrls.flagYes.equals(flags) && OrderUrls.flagYes.equals(requestFlag)){
                showTip(R.string.common_commit_success);
                // The ServiceOrderItemEntity event is posted before the screen closes so
                // subscribers learn the order was audited.
                EventBus.getDefault().post(new ServiceOrderItemEntity());
                finishActivity();
            } else {
                String errorMsg = refundAuditModel.getErrorMsg();
                // The server's error text is run through ErrorMessageUtils to get the message
                // shown to the seller.
                String error = ErrorMessageUtils.getErrorMessage(SoServiceRefundOrderReviewActivity.this, errorMsg);
                showTip(error);
            }
        }

        @Override
        public void handleError(int errorCode) {
            dismissLoading();
            showTip(R.string.so_network_warn);
        }
    };

    @Override
    protected void initData() {
        HeaderBar headerBar = new HeaderBar(this);
        headerBar.setTitle(R.string.so_service_order_operation_review_title_text);
        headerBar.addEmptyRightText();
        headerBar.setRightText(R.string.so_submit_text);
        headerBar.setRightTextColor(ContextCompat.getColor(this,R.color.so_color_0C8EE8));
        headerBar.setRightTextSize();
        headerBar.setBackListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        //提交数据
        headerBar.setRightClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an approval needs counts: every item must have a picked cancel number, so
                // with three rows and one left unpicked submit stops at the hint. An empty
                // orderItems passes and sends an empty sourceOrderItemList.
                if ("AGREE".equals(auditStatus)){
                    boolean mark = true;
                    for(RefundOrderCountResultBean.DataBean.SourceOrderItemListBean item : orderItems){
                        String hasFlag = item.getHasCancelNumber();
                        if (StringUtils.isBlankOrNull(hasFlag)){
                            mark = false;
                            break;
                        }
                    }
                    if (!mark){
                        showTip(getString(R.string.so_service_order_operation_cancel_orders_count_hint_text));
                        return;
                    }
                }
                showLoading();
                String storeCode = SellerPrefs.getInstance().getStoreCode(SoServiceRefundOrderReviewActivity.this);
                // Empty after switching back to agree, because the agree branch clears this field.
                String auditComment = rejectReasonEdit.getText().toString();
                String returnQuestId = auditOrder.getReturnQuestId();
                RequestParams params = new RequestParams();
                JSONObject requestJson = new JSONObject();
                try {
                    requestJson.put("merchantCode", storeCode);
                    requestJson.put("auditStatus", auditStatus);
                    requestJson.put("auditComment", auditComment);
                    JSONArray itemArray = new JSONArray();
                    // Items are sent for refusals too, carrying any counts picked before
                    // switching; each entry repeats the order-level returnQuestId.
                    for (RefundOrderCountResultBean.DataBean.SourceOrderItemListBean item : orderItems) {
                        JSONObject itemJson = new JSONObject();
                        itemJson.put("returnQuestId", returnQuestId);
                        itemJson.put("cancelNumber", item.getHasCancelNumber());
                        itemJson.put("sourceOrderItemId", item.getSourceOrderItemId());
                        itemArray.put(itemJson);
                    }
                    requestJson.put("sourceOrderItemList", itemArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The whole payload travels as one serialized string under the "request"
                // parameter.
                params.put("request", requestJson.toString());
                new RequestManager().request(OrderUrls.refundAuditPermitUrl, params, refundAuditCallback);
            }
        });

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setLoadingText(getString(R.string.so_service_order_is_loading_data));
        loadingView.setErrorText(getString(R.string.so_service_order_is_loading_fail));
        // Retry and reload both rerun the count request, the only data this screen loads after
        // opening.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onRetry() {
                loadOrderCount();
            }

            @Override
            public void onReload() {
                loadOrderCount();
            }
        });
        actualAmountView = (TextView) findViewById(R.id.tv_orderRealPaymentAmount);
        requestRefundAmountView = (TextView) findViewById(R.id.tv_requestRefundAmount);
        requestRefundReasonView = (TextView) findViewById(R.id.tv_requestRefundReason);
        reviewRadioGroup = (RadioGroup) findViewById(R.id.rg_reviewagree);
        rejectReasonEdit = (EditText) findViewById(R.id.ed_rejectReason);
        // The listener uses cancelOrdersRecycler, which is assigned further down; this works
        // because it only fires on checks made after initData has finished.
        reviewRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int id = group.getCheckedRadioButtonId();
                if(id == R.id.rb_agree){
                    //审核通过
                    cancelOrdersRecycler.setVisibility(View.VISIBLE);
                    rejectReasonEdit.setVisibility(View.GONE);
                    auditStatus = "AGREE";
                    rejectReasonEdit.setText("");
                }else if(id == R.id.rb_unagree){
                    //审核不通过
                    cancelOrdersRecycler.setVisibility(View.GONE);
                    rejectReasonEdit.setVisibility(View.VISIBLE);
                    auditStatus = "REFUSE";
                }
            }
        });
        cancelOrdersRecycler = (RecyclerView) findViewById(R.id.rv_cancelOrders);
        // The adapter starts with the initial empty list; orderCountCallback later passes the
        // loaded items through setItems.
        adapter = new RefundOrderAdapter(orderItems,cancelCountListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        cancelOrdersRecycler.setLayoutManager(layoutManager);
        cancelOrdersRecycler.setAdapter(adapter);
    }
    /**
     * Row taps arrive here with the row's count TextView, so the picker can show its result
     * directly in that row.
     */
    private RefundOrderAdapter.RefundOrderClickListener cancelCountListener = new RefundOrderAdapter.RefundOrderClickListener() {
        @Override
        public void onItemClick(RefundOrderCountResultBean.DataBean.SourceOrderItemListBean item, TextView countView) {
            selectedItem = item;
            int count = 0;
            try {
                // cancelQty is the upper bound offered; if it does not parse, count stays 0 and
                // the picker offers only "0".
                count = Integer.parseInt(item.getCancelQty());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            showCancelNumberPicker(count,countView);
            if (numberPickerDialog != null){
                numberPickerDialog.show();
            }
        }
    };
    /**
     * Builds a fresh dialog on each call with options 0 through count inclusive, so count 3 gives
     * 0, 1, 2 and 3. The pick is saved as a string on selectedItem, which submit's check reads,
     * and is echoed into countView.
     */
    public void showCancelNumberPicker(int count,final  TextView countView){
        List<PickOption> pickOptions = new ArrayList<>();
        for (int i = 0; i <= count; i++){
            PickOption option = new PickOption();
            option.setValue(String.valueOf(i));
            pickOptions.add(option);
        }
        PickOption[] options = new PickOption[pickOptions.size()];
        pickOptions.toArray(options);
        numberPickerDialog = new NumberPickerDialog(this,options);
        numberPickerDialog.setOnPickListener(new NumberPickListener() {
            @Override
            public void onPick(PickOption pickOption) {
                selectedItem.setHasCancelNumber(pickOption.getValue());
                countView.setText(pickOption.getValue());
            }
        });
    }

    /**
     * Shows the loading state, collects the audit order's source item ids and asks the server how
     * many of each can be cancelled. Runs when the screen opens and again from the loading view's
     * retry and reload.
     */
    public void loadOrderCount(){
        loadingView.showLoading();
        List<String> orderItemIds = new ArrayList<>();
        if (auditOrder.getSourceOrderItemList() != null){
            for (RefundSourceOrderItemBean bean : auditOrder.getSourceOrderItemList()){
                orderItemIds.add(bean.getSourceOrderItemId());
            }
        }
        // The visiting-fee view appears only when the order has more than one source item, and
        // nothing here hides it again.
        if (auditOrder.getSourceOrderItemList() != null && auditOrder.getSourceOrderItemList().size() > 1){
            findViewById(R.id.tv_visiting_fee).setVisibility(View.VISIBLE);
        }
        ReturnQuestRequest.requestOrderReturnCount(auditOrder.getOrderNo(),
                SellerPrefs.getInstance().getStoreCode(this), auditOrder.getReturnQuestId(), orderItemIds, orderCountCallback);
    }
    private AjaxCallBackWrapper orderCountCallback = new AjaxCallBackWrapper<RefundOrderCountResult>(this) {
        @Override
        public void handleData(RefundOrderCountResult countResult) {
            try {
                RefundOrderCountResultBean resultBean = countResult.getOrderCount();
                // A non-yes flag or a missing body or data shows the error state, from which retry
                // calls loadOrderCount again.
                if(!OrderUrls.flagYes.equals(countResult.getReturnFlag()) || resultBean == null || resultBean.getData() == null){
                    loadingView.showError();
                    return;
                }
                RefundOrderCountResultBean.DataBean dataBean = resultBean.getData();
                if (dataBean != null){
                    // The list comes straight from the response, so the adapter and submit both
                    // work on the server's items from here on.
                    orderItems = dataBean.getSourceOrderItemList();
                    loadingView.hideLoading();
                    adapter.setItems(orderItems);
                }else {
                    loadingView.showNoData();
                }
            }catch (Exception e){
                showTip(R.string.so_network_warn);
            }
        }

        @Override
        public void handleError(int errorCode) {
            // Network failure shows the error state so the seller can retry, plus a tip.
            loadingView.showError();
            showTip(R.string.so_network_warn);
        }
    };
    @Override
    protected int getLayoutId() {
        return R.layout.so_activity_service_order_operation_review;
    }

    @Override
    public String getPageTitle() {
        // The visible title is set through HeaderBar in initData, not taken from this method.
        return null;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // The order is the parcelable stored under ServiceOrderHelper.requestBodyKey. The amount
        // views used below are assigned in initData, so that method must have run before this one.
        auditOrder = (RefundAuditOrderBean) intent.getParcelableExtra(ServiceOrderHelper.requestBodyKey);
        actualAmountView.setText(auditOrder.getActualAmount());
        requestRefundAmountView.setText(auditOrder.getApplyRefundAmount());
        requestRefundReasonView.setText(auditOrder.getApplyRefundReason());
        loadOrderCount();
    }
}
