/*
 * Builds and posts the three store delivery requests: updating shipping fares, saving preparation
 * and delivery times, and querying delivery info. Each static method puts its arguments into a
 * string map and serializes it to JSON with Gson. It stores that JSON under a named key in
 * RequestParams and posts it to a fixed ApiConstants URL through a new RequestManager. Results
 * arrive only through the supplied AjaxCallBackWrapper, so each method returns before the server
 * answers.
 */
package com.mivaro.snaroundseller.module.distribution.api;

import com.google.gson.Gson;
import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.errors.ApiConstants;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.HashMap;
import java.util.Map;

public final class StoreDeliveryApi {
    /**
     * Eagerly created singleton. The request methods are static and hold no instance state, so
     * getInstance only gives callers a receiver.
     */
    private static final StoreDeliveryApi instance = new StoreDeliveryApi();
    public static int retryLimit = 10;

    public static StoreDeliveryApi getInstance() {
        return instance;
    }

    private StoreDeliveryApi() {
    }


    /**
     * Sends storeCode and the three fare strings as given, with no parsing or range check, as JSON
     * under the operateSideSNAF key of the request.
     */
    public static void updateShipCost(String storeCode, String sendFare, String freightFare, String freightFreeFare, String updateFlag, AjaxCallBackWrapper wrapper) {
        RequestParams requestParams = new RequestParams();
        Map<String, String> params = new HashMap<>();
        params.put("storeCode", storeCode);
        params.put("sendFare", sendFare);
        params.put("freightFare", freightFare);
        params.put("freightFreeFare", freightFreeFare);
        params.put("updateFlag", updateFlag);

        requestParams.put("operateSideSNAF", new Gson().toJson(params));
        RequestManager requestManager = new RequestManager();
        requestManager.post(ApiConstants.UPDATE_SHIP_COST_URL, requestParams, wrapper);
    }

    /**
     * Mind the argument order: deliveryTime comes before prepareTime. deleteFlag is always sent as
     * an empty string, and the JSON goes under the saveStoreAging key.
     */
    public static void saveAging(String storeCode,String deliveryTime,String prepareTime,AjaxCallBackWrapper wrapper){
        RequestParams requestParams = new RequestParams();
        Map<String, String> params = new HashMap<>();
        params.put("storeCode", storeCode);
        params.put("deliveryTime", deliveryTime);
        params.put("prepareTime", prepareTime);
        params.put("deleteFlag", "");

        requestParams.put("saveStoreAging", new Gson().toJson(params));
        RequestManager requestManager = new RequestManager();
        requestManager.post(ApiConstants.SAVE_STORE_AGING_URL, requestParams, wrapper);

    }

    /**
     * One post carries three JSON sections. querySide and querySideSNAF both hold the same
     * storeCode and storeDeliveryMode map, while queryCoverage holds only storeCode. These keys
     * match the section fields of QueryDisInfoResult.
     */
    public static void queryDisInfo(String storeCode,String storeDeliveryMode,AjaxCallBackWrapper wrapper){
        RequestParams requestParams = new RequestParams();
        Map<String, String> params = new HashMap<>();
        params.put("storeCode", storeCode);
        params.put("storeDeliveryMode", storeDeliveryMode);
        requestParams.put("querySide", new Gson().toJson(params));
        Map<String, String> coverageParams = new HashMap<>();
        coverageParams.put("storeCode", storeCode);

        requestParams.put("queryCoverage", new Gson().toJson(coverageParams));
        requestParams.put("querySideSNAF", new Gson().toJson(params));
        RequestManager requestManager = new RequestManager();
        requestManager.post(ApiConstants.QUERY_DIS_INFO_URL, requestParams, wrapper);
    }

}
