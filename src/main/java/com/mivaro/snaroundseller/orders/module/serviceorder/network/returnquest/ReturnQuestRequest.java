/*
 * Submits a return count request: requestOrderReturnCount builds a JSON object with the merchant
 * code, the sale order number, the return reason ID and one {"sourceOrderItemId": id} entry per
 * item. It then sends the object as a string under the "orderCount" key to the refund count URL
 * and gives the caller's callback directly to RequestManager.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.network.returnquest;

import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.NetCallback;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.orders.url.OrderUrls;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退货申请网络相关
 *
 */
public final class ReturnQuestRequest {

    /**
     * 提交退货申请
     *
     * @param orderId      销售订单号
     * @param storeCode    商户编码
     * @param returnReason 退货申请编号
     * @param quantityIds  来源订单项编号集合
     */
    public static void requestOrderReturnCount(String orderId, String storeCode, String returnReason, List<String> quantityIds,
                                    NetCallback netCallback) {
        String url = OrderUrls.refundOrderCountUrl;
        JSONObject json = new JSONObject();
        try {
            json.put("merchantCode", storeCode);
            json.put("saleOrderNumber", orderId);
            json.put("returnQuestId", returnReason);
            JSONArray jsonArray = new JSONArray();
            // A null list throws NullPointerException, and an empty list sends an empty
            // sourceOrderItemList array. Example: ["A","B"] gives
            // [{"sourceOrderItemId":"A"},{"sourceOrderItemId":"B"}].
            for (String quantityId : quantityIds) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sourceOrderItemId", quantityId);
                jsonArray.put(jsonObject);
            }
            json.put("sourceOrderItemList", jsonArray);
        } catch (JSONException e) {
            // The request is still sent after a JSONException, carrying whatever keys were added
            // before the failure.
            e.printStackTrace();
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("orderCount", json.toString());
        RequestManager requestManager = new RequestManager();
        requestManager.request(url, requestParams, netCallback);
    }
}
