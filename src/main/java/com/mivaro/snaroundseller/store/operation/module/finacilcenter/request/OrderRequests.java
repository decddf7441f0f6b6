/*
 * Posts the finance-center queries to the ApiUrls endpoints through static methods. Most methods
 * put their inputs in a string map, serialize it with Gson and send the JSON under a single named
 * parameter, which the server presumably expects as one field. queryMonthCount instead sends its
 * value directly. Each call uses a new RequestManager and hands the caller's callback straight to
 * post, so results and errors go only to that callback. getInstance overwrites a shared static
 * context each time it is called.
 */
package com.mivaro.snaroundseller.store.operation.module.finacilcenter.request;

import android.content.Context;

import com.google.gson.Gson;
import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.store.operation.base.ApiUrls;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.HashMap;
import java.util.Map;

public final class OrderRequests {
    /**
     * The single instance is created eagerly when the class loads.
     */
    private static final OrderRequests instance = new OrderRequests();
    /**
     * This holds whatever context was passed last to getInstance.
     */
    private static Context appContext;
    /**
     * This is public and mutable, and read only by queryDayOrderCollect, so changing it affects
     * every later day query.
     */
    public static int pageSize = 10;

    private OrderRequests() {
    }

    /**
     * The return value is the same instance on every call; the context argument replaces the
     * stored one.
     */
    public static synchronized OrderRequests getInstance(Context context) {
        appContext = context;
        return instance;
    }

    /**
     * 查询月订单汇总信息
     */
    public static void queryMonthOrderCollect(String monthDate, AjaxCallBackWrapper callBack) {
        RequestParams params = new RequestParams();
        // The inputs are sent as the string-to-string map {"monthDate": value} under the parameter
        // monOrderCollect.
        Map<String, String> maps = new HashMap<>();
        maps.put("monthDate", monthDate);
        params.put("monOrderCollect", new Gson().toJson(maps));
        new RequestManager().post(ApiUrls.monthOrCollectUrl, params, callBack);
    }

    /**
     * 查询天订单汇总信息
     */
    public static void queryDayOrderCollect(String dayDate, int pageNo, AjaxCallBackWrapper callBack) {
        RequestParams params = new RequestParams();
        Map<String, String> maps = new HashMap<>();
        maps.put("dayDate", dayDate);
        // For example, pageNo 2 with pageSize 10 serializes to an object holding dayDate, "2" and
        // "10", all as strings.
        maps.put("pageNo", String.valueOf(pageNo));
        maps.put("pageSize", String.valueOf(pageSize));
        params.put("dayOrderCollect", new Gson().toJson(maps));
        new RequestManager().post(ApiUrls.dayOrCollectUrl, params, callBack);
    }

    /**
     * 查询订单详情
     */
    public static void queryOrderDetails(String orderItemId, AjaxCallBackWrapper callBack) {
        RequestParams params = new RequestParams();
        Map<String, String> maps = new HashMap<>();
        // The server key b2cOrderId carries the orderItemId passed in.
        maps.put("b2cOrderId", orderItemId);
        params.put("orderDetails", new Gson().toJson(maps));
        new RequestManager().post(ApiUrls.orderDetailUrl, params, callBack);
    }

    /**
     * 查询子订单商品信息
     */
    public static void queryOrderSetInfos(String orderItemId, String queryType, String returnType,
                                          AjaxCallBackWrapper callBack) {
        RequestParams params = new RequestParams();
        // Null inputs are put into the map as null; all three values go under the parameter
        // orderSetInfos.
        Map<String, String> maps = new HashMap<>();
        maps.put("orderItemId", orderItemId);
        maps.put("queryType", queryType);
        maps.put("returnType", returnType);
        params.put("orderSetInfos", new Gson().toJson(maps));
        new RequestManager().post(ApiUrls.orderSetInfosUrl, params, callBack);
    }

    /**
     * 查询月份信息
     */
    public static void queryMonthCount(String monthCount, AjaxCallBackWrapper callBack) {
        RequestParams params = new RequestParams();
        // monthCount is sent directly as its own parameter, without a JSON wrapper.
        params.put("monthCount", monthCount);
        new RequestManager().post(ApiUrls.yearMonthsUrl, params, callBack);
    }
}
