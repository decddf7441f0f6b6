/*
 * Request task for one page of audit orders. The constructor stores ten String filter and paging
 * values; getRequest copies them into a JSON object sent as a string under the "auditOrderList"
 * key, getUrl returns the refund audit query URL, and getRequestType returns 0.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.task;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundsellersdk.task.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询申请列表
 *
 */
public final class AuditOrderListTask<T> extends RequestTask<T> {

    private String merchantCode;
    private String sourceOrderItemId;
    private String asomOrderItemId;
    private String startTime;
    private String endTime;
    private String mobPhoneNum;
    private String bp1Phone;
    private String pageNo;
    private String pageSize;
    /**
     * Every field is a String, so pageNo and pageSize go out as JSON strings: pageNo "2" is sent
     * as "pageNo":"2", not as the number 2.
     */
    private String serviceStatus;

    /**
     * AuditOrderListTask
     *
     * @param merchantCode      商户代码
     * @param sourceOrderItemId 明细订单号
     * @param asomOrderItemId   服务单号
     * @param startTime         申请日期起始时间
     * @param endTime           申请日期结束时间
     * @param mobPhoneNum       手机号码
     * @param pageNo            第几页
     * @param pageSize          页面容量
     * @param serviceStatus     审核单状态
     * @param bp1Phone          bp1手机号码
     */
    public AuditOrderListTask(String serviceStatus, String merchantCode, String sourceOrderItemId, String
            asomOrderItemId, String mobPhoneNum, String bp1Phone, String startTime, String endTime, String pageNo, String
                                      pageSize) {
        // The constructor order differs from both the field order and the JSON order:
        // serviceStatus, merchantCode, sourceOrderItemId, asomOrderItemId, mobPhoneNum, bp1Phone,
        // startTime, endTime, pageNo, pageSize. Because every argument is a String, a misplaced
        // argument compiles and is sent under the wrong key.
        this.serviceStatus = serviceStatus;
        this.merchantCode = merchantCode;
        this.sourceOrderItemId = sourceOrderItemId;
        this.asomOrderItemId = asomOrderItemId;
        this.mobPhoneNum = mobPhoneNum;
        this.bp1Phone = bp1Phone;
        this.startTime = startTime;
        this.endTime = endTime;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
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
            // A null value removes its key from the object, so filters passed as null are not
            // sent.
            jsonRequest.put("serviceStatus", serviceStatus);
            jsonRequest.put("merchantCode", merchantCode);
            jsonRequest.put("sourceOrderItemId", sourceOrderItemId);
            jsonRequest.put("asomOrderItemId", asomOrderItemId);
            jsonRequest.put("startTime", startTime);
            jsonRequest.put("endTime", endTime);
            jsonRequest.put("mobPhoneNum", mobPhoneNum);
            jsonRequest.put("bp1Phone", bp1Phone);
            jsonRequest.put("pageNo", pageNo);
            jsonRequest.put("pageSize", pageSize);
        } catch (JSONException e) {
            // Keys added before a JSONException are kept, and the request body is still built.
            e.printStackTrace();
        }
        requestParams.put("auditOrderList", jsonRequest.toString());
        return requestParams;
    }

    /**
     * 获取访问地址
     *
     * @return 地址字符串
     */
    @Override
    public String getUrl() {
        return OrderUrls.refundOrderAuditQueryUrl;
    }

    @Override
    public int getRequestType() {
        return 0;
    }
}
