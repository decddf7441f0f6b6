/*
 * Shows one refund request for a service order item and lets the seller agree or refuse it,
 * sending the decision to the refund-audit endpoint. initViews reads the request body from the
 * intent, fills the amount and reason views and calls loadCancelOrders, which fetches the item's
 * cancellable quantities into cancelOrders for the RecyclerView. When agreeing, tapping a row
 * opens a number picker, and the picked count is written into that row's body through
 * selectedCancelBody. The title bar's submit button checks that every row has a count when
 * agreeing, builds the JSON request from refundAuditBody and cancelOrders, and refundAuditCallback
 * posts a refresh event and closes the screen on success.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.ui;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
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
import com.mivaro.snaroundseller.orders.module.serviceorder.adapter.CancelOrderAdapter;
import com.mivaro.snaroundseller.orders.module.serviceorder.event.ServiceOrderItemEntity;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.SoServiceOrderOperation.SoServiceOrderOperationRefundAuditModel;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.SoServiceOrderOperation.SoServiceOrderOperationRefundAuditRequestBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.cancelorderscount.SoGetCancelOrderCountBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.cancelorderscount.SoGetCancelOrderCountDataBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.cancelorderscount.SoGetCancelOrderCountDataModel;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.cancelorderscount.SoGetCancelOrderCountRequestListBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.cancelorderscount.SoSetCancelOrderCountRequestListBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.operation.ServiceOrderHelper;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class SoServiceOrderOperationReviewActivity extends AbsSnaroundsellerActivity {
    private HeaderBar titleBar;
    private TextView actualAmountText;
    private TextView refundAmountText;
    private TextView refundReasonText;
    private RadioGroup agreeRadioGroup;
    private RadioButton agreeRadioButton;
    private RadioButton rejectRadioButton;
    TextView rejectReasonEdit;
    /**
     * Starts as "AGREE", so unless the reject button is checked, submit requires a count on every
     * cancel row; the radio listener switches it between "AGREE" and "REFUSE", the two values the
     * submit handler compares against.
     */
    String auditStatus = "AGREE";
    private OpenplatFormLoadingView loadingView;
    // 同意后的取消数量列表
    private RecyclerView cancelOrdersView;
    private CancelOrderAdapter cancelOrdersAdapter;
    List<SoGetCancelOrderCountBody> cancelOrders = new ArrayList<>();
    /**
     * Row whose picker is open; set by cancelCountListener right before the dialog is built, so
     * onPick writes the count into the tapped row.
     */
    private SoGetCancelOrderCountBody selectedCancelBody;
    private NumberPickerDialog cancelCountPicker;

    // 申请退款审核请求实体
    SoServiceOrderOperationRefundAuditRequestBody refundAuditBody;

    @Override
    protected final int getLayoutId() {
        return R.layout.so_activity_service_order_operation_review;
    }

    @Override
    protected final void initData() {
        titleBar = new HeaderBar(this);
        titleBar.setTitle(R.string.so_service_order_operation_review_title_text);
        titleBar.addEmptyRightText();
        titleBar.setRightText(R.string.so_submit_text);
        titleBar.setRightTextColor(ContextCompat.getColor(this, R.color.so_color_0C8EE8));
        titleBar.setRightTextSize();
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks submission when agreeing and any row has no chosen count, showing the
                // hint and returning before showLoading, so no spinner is left open; an empty
                // cancelOrders list passes this check.
                if ("AGREE".equals(auditStatus)) {
                    for (SoGetCancelOrderCountBody cancelOrderBody : cancelOrders) {
                        if (StringUtils.isBlankOrNull(cancelOrderBody.getHasCancelNumber())) {
                            showTip(getString(R.string.so_service_order_operation_cancel_orders_count_hint_text));
                            return;
                        }
                    }
                }
                showLoading();
                //  审核申请退款接口
                refundAuditBody.setCancelDataList(cancelOrders);
                refundAuditBody.setAuditComment(rejectReasonEdit.getText().toString());
                refundAuditBody.setAuditStatus(auditStatus);
                List<SoSetCancelOrderCountRequestListBody> cancelRequestList = new ArrayList<>();
                if (refundAuditBody.getCancelDataList() != null && !refundAuditBody.getCancelDataList().isEmpty()) {
                    for (SoGetCancelOrderCountBody cancelData : refundAuditBody.getCancelDataList()) {
                        SoSetCancelOrderCountRequestListBody cancelRequest = new SoSetCancelOrderCountRequestListBody();
                        // On refusal each item is still listed by its id, but with an empty cancel
                        // number, so counts picked before switching to reject are not sent.
                        if ("REFUSE".equals(refundAuditBody.getAuditStatus())) {
                            cancelRequest.setCancelNumber("");
                        } else {
                            cancelRequest.setCancelNumber(cancelData.getHasCancelNumber());
                        }
                        cancelRequest.setSourceOrderItemId(cancelData.getSourceOrderItemId());
                        cancelRequestList.add(cancelRequest);
                    }
                }
                // All four fields are serialized together with Gson into one JSON string passed as
                // the single "request" parameter.
                Map<String, Object> params = new HashMap<>();
                params.put("merchantCode", refundAuditBody.getMerchantCode());
                params.put("auditStatus", refundAuditBody.getAuditStatus());
                params.put("sourceOrderItemList", cancelRequestList);
                params.put("auditComment", refundAuditBody.getAuditComment());
                RequestParams requestParams = new RequestParams();
                requestParams.put("request", new Gson().toJson(params));
                new RequestManager().request(OrderUrls.refundAuditPermitUrl, requestParams, refundAuditCallback);
            }
        });

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setLoadingText(getString(R.string.so_service_order_is_loading_data));
        loadingView.setErrorText(getString(R.string.so_service_order_is_loading_fail));
        // Both retry and reload run the same quantity request again.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onRetry() {
                loadCancelOrders();
            }

            @Override
            public void onReload() {
                loadCancelOrders();
            }
        });

        actualAmountText = (TextView) findViewById(R.id.tv_orderRealPaymentAmount);
        refundAmountText = (TextView) findViewById(R.id.tv_requestRefundAmount);
        refundReasonText = (TextView) findViewById(R.id.tv_requestRefundReason);

        agreeRadioGroup = (RadioGroup) findViewById(R.id.rg_reviewagree);
        agreeRadioButton = (RadioButton) findViewById(R.id.rb_agree);
        rejectRadioButton = (RadioButton) findViewById(R.id.rb_unagree);
        rejectReasonEdit = (EditText) findViewById(R.id.ed_rejectReason);

        // Agreeing shows the cancel list, hides the reason box and clears any reason typed, so a
        // reason entered before switching back is not sent; refusing hides the list and shows the
        // box. cancelOrdersView is assigned further down in initData, and this listener reads it
        // only when the check changes.
        agreeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int checkedRadioButtonId = group.getCheckedRadioButtonId();
                if (checkedRadioButtonId == R.id.rb_agree) {
                    cancelOrdersView.setVisibility(View.VISIBLE);
                    rejectReasonEdit.setVisibility(View.GONE);
                    auditStatus = "AGREE";
                    rejectReasonEdit.setText("");
                } else if (checkedRadioButtonId == R.id.rb_unagree) {
                    cancelOrdersView.setVisibility(View.GONE);
                    rejectReasonEdit.setVisibility(View.VISIBLE);
                    auditStatus = "REFUSE";
                }
            }
        });

        // 同意后的取消数量列表
        cancelOrdersView = (RecyclerView) findViewById(R.id.rv_cancelOrders);
        // The adapter starts on the initially empty list; orderCountCallback later hands it the
        // server's list through setItems.
        cancelOrdersAdapter = new CancelOrderAdapter(cancelOrders, cancelCountListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        cancelOrdersView.setLayoutManager(linearLayoutManager);
        cancelOrdersView.setAdapter(cancelOrdersAdapter);
    }

    // 申请退款审核的回调
    AjaxCallBackWrapper<SoServiceOrderOperationRefundAuditModel> refundAuditCallback
            = new AjaxCallBackWrapper<SoServiceOrderOperationRefundAuditModel>(this) {
        @Override
        public final void handleData(SoServiceOrderOperationRefundAuditModel refundAuditModel) {
            dismissLoading();
            String outParameterFlag = refundAuditModel.getReturnFlag();
            String inParameterFlag = refundAuditModel.getRequest() == null ? ""
                    : refundAuditModel.getRequest().getReturnFlag();
            if (OrderUrls.flagYes.equals(outParameterFlag)
                    && OrderUrls.flagYes.equals(inParameterFlag)) {
                showTip(R.string.common_commit_success);
                EventBus.getDefault().post(new ServiceOrderItemEntity());
                finishActivity();
                return;
            }
            // 提示错误信息
            String errorCode = refundAuditModel.getErrorMsg();
            String errorString = ErrorMessageUtils.getErrorMessage(SoServiceOrderOperationReviewActivity.this,
                    errorCode);
            showTip(errorString);
        }

        @Override
        public final void handleError(int type) {
            dismissLoading();
            showTip(R.string.so_network_warn);
        }
    };

    // 加载的回调
    private AjaxCallBackWrapper orderCountCallback = new AjaxCallBackWrapper<SoGetCancelOrderCountDataModel>(this) {
        @Override
        public final void handleData(SoGetCancelOrderCountDataModel orderCountModel) {

            SoGetCancelOrderCountDataBody orderCountBody;
            try {
                orderCountBody = orderCountModel.getOrderCount();
                if (OrderUrls.flagYes.equals(orderCountModel.getReturnFlag()) && orderCountBody != null
                        && orderCountBody.getData() != null) {
                    cancelOrders = orderCountBody.getData().getSourceOrderItemList();
                    loadingView.hideLoading();
                    cancelOrdersAdapter.setItems(cancelOrders);
                } else {
                    loadingView.showError();
                }
            } catch (Exception e) {
                showTip(R.string.so_network_warn);
                return;
            }
        }

        @Override
        public final void handleError(int type) {
            loadingView.showError();
            showTip(R.string.so_network_warn);
        }
    };

    // 根据可取消的数量生成选择框
    public final void showCancelCountPicker(int inputCount, final TextView cancelCountView) {
        List<PickOption> optionList = new ArrayList<>();

        for (int i = 0; i <= inputCount; i++) {
            PickOption option = new PickOption();
            option.setValue(String.valueOf(i));
            optionList.add(option);
        }
        PickOption[] optionArr = new PickOption[optionList.size()];
        optionList.toArray(optionArr);
        cancelCountPicker = new NumberPickerDialog(this, optionArr);
        cancelCountPicker.setOnPickListener(new NumberPickListener() {
            @Override
            public void onPick(PickOption option) {
                // 获取选择了几件商品需要取消，并给申请退款审核中的list对应的item set一下数据
                selectedCancelBody.setHasCancelNumber(option.getValue());
                cancelCountView.setText(option.getValue());
            }
        });
    }

    // 调取取消数量接口
    public final void loadCancelOrders() {
        loadingView.showLoading();
        List<SoGetCancelOrderCountRequestListBody> requestList = new ArrayList<>();
        SoGetCancelOrderCountRequestListBody requestItem = new SoGetCancelOrderCountRequestListBody();
        requestItem.setSourceOrderItemId(refundAuditBody.getSourceOrderItemId());
        requestList.add(requestItem);
        Map<String, Object> params = new HashMap<>();
        params.put("merchantCode", refundAuditBody.getMerchantCode());
        params.put("sourceOrderItemList", requestList);
        RequestParams requestParams = new RequestParams();
        requestParams.put("orderCount", new Gson().toJson(params));
        new RequestManager().request(OrderUrls.refundOrderCountUrl, requestParams, orderCountCallback);
    }

    @Override
    public final String getPageTitle() {
        return null;
    }

    @Override
    protected final void initViews() {
        // Relies on initData having already found the three text views, since they are filled here
        // from the intent body.
        refundAuditBody = (SoServiceOrderOperationRefundAuditRequestBody)
                getIntent().getSerializableExtra(ServiceOrderHelper.requestBodyKey);
        actualAmountText.setText(refundAuditBody.getActualAmount());
        refundAmountText.setText(refundAuditBody.getApplyRefundAmount());
        refundReasonText.setText(refundAuditBody.getApplyRefundReason());

        loadCancelOrders();
    }

    // 同意后点击数量弹出dialog的监听
    private CancelOrderAdapter.CancelOrderClickListener cancelCountListener =
            new CancelOrderAdapter.CancelOrderClickListener() {
                @Override
                public void onItemClick(SoGetCancelOrderCountBody cancelOrderBody, TextView cancelCountView) {
                    selectedCancelBody = cancelOrderBody;
                    String countString = cancelOrderBody.getCancelQty();
                    int count = 0;
                    try {
                        count = Integer.parseInt(countString);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    showCancelCountPicker(count, cancelCountView);
                    if (cancelCountPicker != null) {
                        cancelCountPicker.show();
                    }
                }
            };
}
