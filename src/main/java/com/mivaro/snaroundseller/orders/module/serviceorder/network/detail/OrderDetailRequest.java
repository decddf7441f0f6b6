/*
 * Sends a service order detail query. queryDetail copies three identifiers from the request body
 * into a map, turns the map into one JSON string with Gson, and sends it under the
 * "serverOrderDetail" key to the detail URL through a new RequestManager, passing the caller's
 * callback on unchanged. The method is static and keeps no state, so the singleton instance is not
 * needed to call it.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.network.detail;

import com.google.gson.Gson;
import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.NetCallback;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderdetail.SoServiceOrderDetailRequestBody;
import com.mivaro.snaroundseller.orders.url.OrderUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务单详情网络相关
 *
 */

public final class OrderDetailRequest {

    private static final OrderDetailRequest instance = new OrderDetailRequest();

    public static OrderDetailRequest getInstance() {
        return instance;
    }

    private OrderDetailRequest() {
    }

    /**
     * 查询服务单详情
     *
     */
    public static void queryDetail(SoServiceOrderDetailRequestBody soServiceOrderDetailRequestBody,
                                   NetCallback callback) {
        String url = OrderUrls.serveOrderDetailUrl;
        Map<String, Object> params = new HashMap<>();
        // A null request body throws NullPointerException here, before anything is sent.
        params.put("asomOrderItemId", soServiceOrderDetailRequestBody.getAsomOrderItemId());
        params.put("sourceOrderItemId", soServiceOrderDetailRequestBody.getSourceOrderItemId());
        params.put("merchantCode", soServiceOrderDetailRequestBody.getMerchantCode());
        RequestParams requestParams = new RequestParams();
        requestParams.put("serverOrderDetail", new Gson().toJson(params));
        RequestManager requestManager = new RequestManager();
        requestManager.request(url, requestParams, callback);
    }
}
