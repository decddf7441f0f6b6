/*
 * Starts operations on service orders from the hosting seller activity. Screen-based steps
 * (dispatch, sign-in, second-sale edit, refund review, detail) put a request body or plain extras
 * into a Bundle and open the screen that does the work. Dialog-based steps (complete, resend SMS,
 * cancel second sale) first show a confirmation dialog. On confirm they post a JSON parameter and
 * show a tip, and on success they post a ServiceOrderItemEntity on EventBus so listeners can
 * refresh. All dialogs, tips, loading and merchant-code lookups go through the one activity given
 * to the constructor.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.operation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.mivaro.event.EventBus;
import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundseller.orders.module.serviceorder.event.ServiceOrderItemEntity;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.SoOrderDataModel;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.SoServiceOrderOperation.SoServiceOrderOperationCompleteModel;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.SoServiceOrderOperation.SoServiceOrderOperationCompleteRequestBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.SoServiceOrderOperation.SoServiceOrderOperationDispatchRequestBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.SoServiceOrderOperation.SoServiceOrderOperationRefundAuditRequestBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.SoServiceOrderOperation.SoServiceOrderOperationResendMsgModel;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.SoServiceOrderOperation.SoServiceOrderOperationResendMsgRequestBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.SoServiceOrderOperation.SoServiceOrderOperationSignInRequestBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.secondsale.SoServiceCancelSecondSaleResult;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderdetail.SoServiceOrderDetailRequestBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.SoServiceOrderListCheckItemBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.SoSourceOrderDetailBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.ui.SoServiceModSecondSaleActivity;
import com.mivaro.snaroundseller.orders.module.serviceorder.ui.SoServiceOrderDetailActivity;
import com.mivaro.snaroundseller.orders.module.serviceorder.ui.SoServiceOrderOperationDispatchActivity;
import com.mivaro.snaroundseller.orders.module.serviceorder.ui.SoServiceOrderOperationReviewActivity;
import com.mivaro.snaroundseller.orders.module.serviceorder.ui.SoServiceOrderOperationSignInActivity;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServiceOrderActions {

    /**
     * The one activity used for dialogs, tips, the loading indicator, page starts and store-code
     * lookups; every method here depends on it.
     */
    private AbsSnaroundsellerActivity activity;

    public ServiceOrderActions(Context context) {
        // The cast means the context must be an AbsSnaroundsellerActivity; any other Context
        // throws ClassCastException here, before any method can run.
        this.activity = (AbsSnaroundsellerActivity) context;
    }

    /**
     * 设置操作：派单
     *
     * @param asomOrderItemId 服务单号
     * @param reassignment    改派标识
     * @param operationReason 派单界面标题
     */
    public final void sendDispatch(String asomOrderItemId, String reassignment, String operationReason) {
        // Nothing is sent from here: the body is only filled and handed to the dispatch screen,
        // and the reassignment flag passes through unchanged.
        SoServiceOrderOperationDispatchRequestBody requestBody = new SoServiceOrderOperationDispatchRequestBody();
        requestBody.setReassignment(reassignment);
        requestBody.setAsomOrderItemId(asomOrderItemId);
        SellerPrefs.getInstance();
        // getStoreCode is called statically with the activity, so the merchant code is whatever
        // store code is held for it at call time.
        requestBody.setMerchantCode(SellerPrefs.getStoreCode(activity));

        Bundle bundle = new Bundle();
        // The Bundle keys come from ServiceOrderHelper so the sending and receiving sides share
        // one spelling; operationReason goes in as the page title, not as part of the body.
        bundle.putSerializable(ServiceOrderHelper.titleKey, operationReason);
        bundle.putSerializable(ServiceOrderHelper.requestBodyKey, requestBody);
        activity.startPage(SoServiceOrderOperationDispatchActivity.class, bundle);
    }

    /**
     * 设置操作：签入
     *
     * @param asomOrderItemId 服务单号
     * @param sourceOrderItemId 订单行项号
     */
    public final void sendSignIn(String asomOrderItemId, String sourceOrderItemId) {
        Bundle bundle = new Bundle();
        // Same pattern as sendDispatch: merchant code plus the two item ids go into a serializable
        // body for the sign-in screen, with no title entry.
        SoServiceOrderOperationSignInRequestBody requestBody = new SoServiceOrderOperationSignInRequestBody();
        requestBody.setAsomOrderItemId(asomOrderItemId);
        SellerPrefs.getInstance();
        requestBody.setMerchantCode(SellerPrefs.getStoreCode(activity));
        requestBody.setSourceOrderItemId(sourceOrderItemId);
        bundle.putSerializable(ServiceOrderHelper.requestBodyKey, requestBody);
        activity.startPage(SoServiceOrderOperationSignInActivity.class, bundle);
    }

    /**
     * 设置操作：服务完成
     * @param asomOrderItemId 服务单号
     */
    public final void sendComplete(final String asomOrderItemId) {
        // The request is only built inside the second dialog listener, so closing the dialog
        // through the first one sends nothing.
        String confirmMsg = activity.getString(R.string.so_service_order_complete_msg_text);
        // showDialog takes the message and then two listeners; the first is empty and the second
        // carries out the completion.
        activity.showDialog(confirmMsg,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View paramView) {

                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View paramView) {
                        // A fresh body is built on each confirm, so tapping confirm twice sends
                        // two requests.
                        SoServiceOrderOperationCompleteRequestBody requestBody = new SoServiceOrderOperationCompleteRequestBody();
                        requestBody.setAsomOrderItemId(asomOrderItemId);
                        // 商家编码
                        SellerPrefs.getInstance();
                        String merchantCode = SellerPrefs.getStoreCode(activity);
                        requestBody.setMerchantCode(merchantCode);
                        AjaxCallBackWrapper callBackWrapper = new AjaxCallBackWrapper<SoServiceOrderOperationCompleteModel>(
                                activity) {
                            @Override
                            public final void handleData(SoServiceOrderOperationCompleteModel model) {
                                activity.dismissLoading();
                                String returnFlag = model.getReturnFlag();
                                // Success needs both the outer flag and the nested orderComplete
                                // flag; a missing nested object becomes "", which fails the check.
                                // Example: returnFlag equal to flagYes with orderComplete null
                                // goes to the error tip.
                                String orderCompleteFlag = (model.getOrderComplete() == null) ? "" : model.getOrderComplete().getReturnFlag();
                                if (OrderUrls.flagYes.equals(returnFlag) && OrderUrls.flagYes.equals(orderCompleteFlag)) {
                                    activity.showTip(R.string.common_commit_success);
                                    // 发送消息，刷新列表
                                    EventBus.getDefault().post(new ServiceOrderItemEntity());
                                } else {
                                    // The server's errorMsg is passed through ErrorMessageUtils
                                    // before display, so what the user sees is its output, not the
                                    // raw field.
                                    String errorMsg = ErrorMessageUtils.getErrorMessage(activity, model.getErrorMsg());
                                    activity.showTip(errorMsg);
                                }
                            }

                            @Override
                            public final void handleError(int errCode) {
                                // Network or transport failure: loading is dismissed and a generic
                                // network warning is shown, without retry.
                                activity.dismissLoading();
                                activity.showTip(R.string.so_network_warn);
                            }
                        };
                        // The body only collects the values; the request itself is a JSON object
                        // of these two keys, serialised by Gson and sent as the single
                        // "orderComplete" parameter.
                        Map<String, String> params = new HashMap<>();
                        params.put("merchantCode", requestBody.getMerchantCode());
                        params.put("asomOrderItemId", requestBody.getAsomOrderItemId());
                        RequestParams requestParams = new RequestParams();
                        requestParams.put("orderComplete", new Gson().toJson(params));
                        new RequestManager().request(OrderUrls.orderCompleteConfirmUrl, requestParams, callBackWrapper);
                    }
                });
    }

    /**
     * 设置操作：重发客户短信
     *
     * @param asomOrderItemId   服务单号
     * @param mobPhoneNum       手机号
     * @param operationReason   短信信息
     * @param sourceOrderItemId 订单行项号
     */
    public final void sendResendMsg(final String asomOrderItemId, final String mobPhoneNum, String operationReason, final String sourceOrderItemId) {
        String confirmMsg = activity.getString(R.string.so_service_order_resend_msg_text);
        // MessageFormat fills the resource's {0} with the phone number and {1} with
        // operationReason, so the prompt shows the number and the message text before anything is
        // sent.
        activity.showDialog(MessageFormat.format(confirmMsg, mobPhoneNum, operationReason),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View paramView) {

                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View paramView) {
                        // Unlike sendComplete this body also records the phone number and the
                        // order line id.
                        SoServiceOrderOperationResendMsgRequestBody requestBody = new SoServiceOrderOperationResendMsgRequestBody();
                        // 服务单号
                        requestBody.setAsomOrderItemId(asomOrderItemId);
                        // 商家编码
                        SellerPrefs.getInstance();
                        String merchantCode = SellerPrefs.getStoreCode(activity);
                        requestBody.setMerchantCode(merchantCode);
                        // 手机号
                        requestBody.setMobPhoneNum(mobPhoneNum);
                        // 订单行项号
                        requestBody.setSourceOrderItemId(sourceOrderItemId);
                        AjaxCallBackWrapper callBackWrapper = new AjaxCallBackWrapper<SoServiceOrderOperationResendMsgModel>(
                                activity) {
                            @Override
                            public final void handleData(SoServiceOrderOperationResendMsgModel model) {
                                String returnFlag = model.getReturnFlag();
                                // Same two-level check as completion: the nested reSendMsg flag is
                                // read only when that object is present, else "" makes the check
                                // fail.
                                String reSendMsgSuccess = (model.getReSendMsg() == null) ? "" : model.getReSendMsg().getReturnFlag();
                                if (OrderUrls.flagYes.equals(returnFlag) && OrderUrls.flagYes.equals(reSendMsgSuccess)) {
                                    activity.showTip(R.string.common_commit_success);
                                    // 发送消息，刷新列表
                                    EventBus.getDefault().post(new ServiceOrderItemEntity());
                                } else {
                                    String errorMsg = ErrorMessageUtils.getErrorMessage(activity, model.getErrorMsg());
                                    activity.showTip(errorMsg);
                                }
                            }

                            @Override
                            public final void handleError(int errCode) {
                                // 显示网络错误提示
                                activity.showTip(R.string.so_network_warn);
                            }
                        };
                        // Only merchantCode, asomOrderItemId and sourceOrderItemId are sent; the
                        // phone number set on the body is not part of the request.
                        Map<String, String> params = new HashMap<>();
                        params.put("merchantCode", requestBody.getMerchantCode());
                        params.put("asomOrderItemId", requestBody.getAsomOrderItemId());
                        params.put("sourceOrderItemId", requestBody.getSourceOrderItemId());
                        RequestParams requestParams = new RequestParams();
                        // Sent as one "reSendMsg" parameter holding the JSON text of the map.
                        requestParams.put("reSendMsg", new Gson().toJson(params));
                        new RequestManager().request(OrderUrls.reSendMsgUrl, requestParams, callBackWrapper);
                    }
                });
    }

    /**
     * 设置操作：取消二销单
     *
     * @param orderId      订单ID
     * @param memberNum    会员编号
     */
    public final void cancelSecondSale(final String orderId, final String memberNum) {
        // Takes the order id and member number directly; no merchant code is read for this
        // operation.
        String confirmMsg = activity.getString(R.string.so_service_order_cancel_mod_dialog);
        activity.showDialog(confirmMsg, new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                // The loading indicator is shown before the request and dismissed in both
                // handleData and handleError.
                activity.showLoading("");
                AjaxCallBackWrapper callBackWrapper = new AjaxCallBackWrapper<SoServiceCancelSecondSaleResult>(
                        activity) {
                    @Override
                    public final void handleData(SoServiceCancelSecondSaleResult result) {
                        // 处理结果 返回状态
                        activity.dismissLoading();
                        // Here a single top-level returnFlag decides success, with no nested
                        // result object.
                        if (OrderUrls.flagYes.equals(result.getReturnFlag())) {
                            activity.showTip(R.string.common_commit_success);
                            // 发送消息，刷新列表
                            EventBus.getDefault().post(new ServiceOrderItemEntity());
                        } else {
                            // 显示错误提示
                            String errorMsg = ErrorMessageUtils.getErrorMessage(activity, result.getErrorMsg());
                            activity.showTip(errorMsg);
                        }
                    }

                    @Override
                    public final void handleError(int errCode) {
                        // 显示网络错误提示
                        activity.dismissLoading();
                        activity.showTip(R.string.so_network_warn);
                    }
                };
                RequestParams requestParams = new RequestParams();
                JSONObject secondSaleJson = new JSONObject();
                // org.json is used here instead of Gson; if a put throws, the trace is printed and
                // the request still goes out with whatever fields were added before the failure.
                try {
                    secondSaleJson.put("orderId", orderId);
                    secondSaleJson.put("memberNum", memberNum);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sent as one "cancelSecondSale" parameter holding the JSON object's text.
                requestParams.put("cancelSecondSale", secondSaleJson.toString());
                new RequestManager().request(OrderUrls.cancelSecondSaleUrl, requestParams, callBackWrapper);
            }
        });
    }

    /**
     * 设置操作：修改二销单
     * @param commodityCode commodityCode
     * @param commodityName commodityName
     * @param asomOrderItemId 服务单ID
     * @param sourceOrderItemId sourceOrderItemId
     * @param memberNum memCardId
     */
    public final void openSecondSaleMod(
                                   String commodityCode, String commodityName,
                                   String asomOrderItemId, String sourceOrderItemId,
                                   String memberNum) {
        // Plain string extras are used instead of a serializable body; the key names are spelled
        // here and differ from the parameter names, e.g. memberNum travels as "memCardId" and the
        // commodity fields as "cmmdtyCode" and "cmmdtyName".
        Bundle bundle = new Bundle();
        bundle.putString("cmmdtyCode", commodityCode);
        bundle.putString("cmmdtyName", commodityName);
        bundle.putString("asomOrderItemId", asomOrderItemId);
        bundle.putString("sourceOrderItemId", sourceOrderItemId);
        bundle.putString("memCardId", memberNum);
        activity.startPage(SoServiceModSecondSaleActivity.class, bundle);
    }

    /**
     * 设置操作：退款审核
     */
    @Deprecated
    public final void openRefundReview(SoServiceOrderListCheckItemBody checkItemBody) {
        // Copies the order line id, paid amount, requested refund amount and reason from the list
        // item, adds the merchant code, and passes the body to the review screen; the list item
        // must be non-null.
        SoServiceOrderOperationRefundAuditRequestBody requestBody = new SoServiceOrderOperationRefundAuditRequestBody();
        //商家编码
        SellerPrefs.getInstance();
        requestBody.setMerchantCode(SellerPrefs.getStoreCode(activity));
        //设置订单项号
        requestBody.setSourceOrderItemId(checkItemBody.getSourceOrderItemId());
        //设置实付金额
        requestBody.setActualAmount(checkItemBody.getActualAmount());
        //设置退款金额
        requestBody.setApplyRefundAmount(checkItemBody.getApplyRefundAmount());
        //设置退款原因
        requestBody.setApplyRefundReason(checkItemBody.getApplyRefundReason());

        Bundle bundle = new Bundle();
        bundle.putSerializable(ServiceOrderHelper.requestBodyKey, requestBody);
        activity.startPage(SoServiceOrderOperationReviewActivity.class, bundle);
    }

    /**
     * 订单项详情
     */
    public final void openOrderDetail(SoSourceOrderDetailBody sourceOrderDetailBody) {
        // Only the two ids are taken from the source body; the merchant code is looked up again,
        // so the detail screen receives a body built from current store data.
        SoServiceOrderDetailRequestBody requestBody = new SoServiceOrderDetailRequestBody();
        requestBody.setAsomOrderItemId(sourceOrderDetailBody.getAsomOrderItemId());
        SellerPrefs.getInstance();
        requestBody.setMerchantCode(SellerPrefs.getStoreCode(activity));
        requestBody.setSourceOrderItemId(sourceOrderDetailBody.getSourceOrderItemId());

        Bundle bundle = new Bundle();
        bundle.putSerializable(ServiceOrderHelper.requestBodyKey, requestBody);
        activity.startPage(SoServiceOrderDetailActivity.class, bundle);
    }

    /**
     * 获取当前日期
     */
    public final void syncCurrentDate() {
        // Fetches the server's current date and stores it through
        // ServiceOrderHelper.saveCurrentDate, where loadCurrentDate reads it back.
        AjaxCallBackWrapper callBackWrapper = new AjaxCallBackWrapper<SoOrderDataModel>(activity) {
            @Override
            public final void handleData(SoOrderDataModel model) {
                ServiceOrderHelper.saveCurrentDate(activity, model.getCurrentDate());
            }

            @Override
            public final void handleError(int errCode) {

            }
        };
        // This overload of request is called without RequestParams, and no loading indicator is
        // shown.
        new RequestManager().request(OrderUrls.queryCurrentDateUrl, callBackWrapper);
    }
}
