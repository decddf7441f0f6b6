/*
 * Request task for the charge items of a service order item. It stores the commodity code, the
 * service order item ID and the merchant code, and getRequest sends them as a JSON string under
 * "chargeItem" to the charge item URL with request type 0. It extends the raw RequestTask type, so
 * no result type parameter is fixed here.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.task;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundsellersdk.task.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扣费项查询
 *
 */
public final class ChargeItemTask extends RequestTask {

    private String merchantCode;

    private String asomOrderItemId;

    private String cmmdtyCode;


    /**
     * 扣费项查询
     *
     * @param cmmdtyCode      商品编码
     * @param asomOrderItemId 服务单项编号
     * @param merchantCode    商户编码
     */
    public ChargeItemTask(String cmmdtyCode, String asomOrderItemId, String merchantCode) {
        // Argument order is cmmdtyCode, asomOrderItemId, merchantCode, the reverse of the field
        // declarations; all are Strings, so the compiler does not catch a swap.
        this.cmmdtyCode = cmmdtyCode;
        this.asomOrderItemId = asomOrderItemId;
        this.merchantCode = merchantCode;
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
            jsonRequest.put("cmmdtyCode", cmmdtyCode);
            jsonRequest.put("asomOrderItemId", asomOrderItemId);
            jsonRequest.put("merchantCode", merchantCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestParams.put("chargeItem", jsonRequest.toString());
        return requestParams;
    }

    /**
     * 获取访问地址
     *
     * @return 地址字符串
     */
    @Override
    public String getUrl() {
        return OrderUrls.chargeItemUrl;
    }

    @Override
    public int getRequestType() {
        return 0;
    }
}
