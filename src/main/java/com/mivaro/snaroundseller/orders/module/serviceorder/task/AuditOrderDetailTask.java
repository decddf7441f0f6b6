/*
 * Request task for one audit order's detail. The constructor stores four identifiers; getRequest
 * packs them into a JSON string under the "auditOrderDetail" key, getUrl points at the refund
 * order details URL, and getRequestType returns 0.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.task;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundsellersdk.task.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询审核单详情
 *
 */
public final class AuditOrderDetailTask<T> extends RequestTask<T> {

    /**
     * Set only by the constructor and never changed in this class, so getRequest sends the values
     * given at construction.
     */
    private String merchantCode;

    private String orderNo;

    private String sourceOrderItemId;

    private String asomOrderItemId;

    /**
     * auditOrderDetailTask
     *
     * @param orderNo           订单号
     * @param merchantCode      商户编码
     * @param sourceOrderItemId 来源订单项编号
     * @param asomOrderItemId   服务单项编号
     */
    public AuditOrderDetailTask(String merchantCode, String orderNo, String sourceOrderItemId, String
            asomOrderItemId) {
        // Arguments are positional Strings in the order merchantCode, orderNo, sourceOrderItemId,
        // asomOrderItemId, and swapping two of them still compiles.
        this.merchantCode = merchantCode;
        this.orderNo = orderNo;
        this.sourceOrderItemId = sourceOrderItemId;
        this.asomOrderItemId = asomOrderItemId;
    }

    /**
     * 获取请求参数实体
     *
     * @return RequestParams
     */
    @Override
    public RequestParams getRequest() {
        RequestParams requestParams = new RequestParams();
        JSONObject jsonRequest = new JSONObject();
        try {
            // 参数拼接
            jsonRequest.put("merchantCode", merchantCode);
            // org.json's put with a null value removes the key, so null identifiers are left out
            // of the body rather than sent as null.
            jsonRequest.put("sourceOrderItemId", sourceOrderItemId);
            jsonRequest.put("asomOrderItemId", asomOrderItemId);
            jsonRequest.put("orderNo", orderNo);
        } catch (JSONException e) {
            // On a JSONException the trace is printed and the partly filled object is still
            // returned in the params.
            e.printStackTrace();
        }
        requestParams.put("auditOrderDetail", jsonRequest.toString());
        return requestParams;
    }

    /**
     * 获取访问地址
     *
     * @return 地址字符串
     */
    @Override
    public String getUrl() {
        return OrderUrls.refundOrderDetailsUrl;
    }

    @Override
    public int getRequestType() {
        return 0;
    }
}
