/*
 * Sends the receivable-data POST requests. Each static fetch method builds a JSONObject of its
 * query fields, puts its string under one form parameter named for that endpoint, and posts it to
 * a URL from ApiUrls through a new RequestManager, passing the caller's callback on for the
 * response. The three paged calls share the static pageSize, so changing it affects all of them at
 * once. getInstance only records an application context, and the fetch methods can be called
 * without it.
 */
package com.mivaro.snaroundseller.store.operation.module.receivabledata.request;

import android.content.Context;

import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.store.operation.base.ApiUrls;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReceivableDataApi {
    private static Context context;

    private static final ReceivableDataApi instance = new ReceivableDataApi();

    /**
     * Public and mutable, and sent as the string "10" by default; any change applies to every
     * later paged request.
     */
    public static String pageSize = "10";

    private ReceivableDataApi() {
    }

    /**
     * Stores the application context of the given context in a static field and returns the single instance. The fetch
     * methods are static and do not read it.
     */
    public static synchronized ReceivableDataApi getInstance(Context c) {
        // Each call overwrites the context stored by the previous one.
        context = c.getApplicationContext();
        return instance;
    }

    public static void fetchReceiveData(String end, String begin, String operType, AjaxCallBackWrapper mResponseAdapter) {
        try {
            String url = ApiUrls.storeReceivableUrl;
            RequestParams params = new RequestParams();
            JSONObject requestBody = new JSONObject();
            requestBody.put("sendTimeEnd", end);
            requestBody.put("sendTimeBegin", begin);
            requestBody.put("operType", operType);
            // The JSON is sent as the string value of a single form parameter, not as the raw
            // request body.
            params.put("receiveData", requestBody.toString());
            new RequestManager().post(url, params, mResponseAdapter);
        } catch (JSONException e) {
            // On a JSONException nothing is posted and the callback is never invoked, so a caller
            // waiting on it gets no response at all.
            e.printStackTrace();
        }
    }
    public static void fetchOrderDailyDetail(String page, String queryTime, AjaxCallBackWrapper mResponseAdapter) {
        try {
            String url = ApiUrls.orderDailyDetailUrl;
            RequestParams params = new RequestParams();
            JSONObject requestBody = new JSONObject();
            // The page number is passed as a string and sent under pageNo together with the shared
            // pageSize.
            requestBody.put("pageNo", page);
            requestBody.put("pageSize", pageSize);
            requestBody.put("queryTime", queryTime);
            params.put("orderDailyDetail", requestBody.toString());
            new RequestManager().post(url, params, mResponseAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void fetchXdViolation(String page, String queryTime, AjaxCallBackWrapper mResponseAdapter) {
        try {
            String url = ApiUrls.xdViolationPunishUrl;
            RequestParams params = new RequestParams();
            JSONObject requestBody = new JSONObject();
            requestBody.put("pageNo", page);
            requestBody.put("pageSize", pageSize);
            requestBody.put("queryTime", queryTime);
            // Same request shape as fetchOrderDailyDetail; only the URL and the parameter name
            // differ.
            params.put("xdViolation", requestBody.toString());
            new RequestManager().post(url, params, mResponseAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void fetchXdAdvance(String page, String queryTime, AjaxCallBackWrapper mResponseAdapter) {
        try {
            String url = ApiUrls.xdAdvanceCompensationUrl;
            RequestParams params = new RequestParams();
            JSONObject requestBody = new JSONObject();
            requestBody.put("pageNo", page);
            requestBody.put("pageSize", pageSize);
            requestBody.put("queryTime", queryTime);
            // Same request shape again; only the URL and the parameter name differ.
            params.put("xdAdvance", requestBody.toString());
            new RequestManager().post(url, params, mResponseAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void fetchDailyData(String mTime, AjaxCallBackWrapper mResponseAdapter) {
        try {
            String url = ApiUrls.dailyDataSummaryUrl;
            RequestParams params = new RequestParams();
            JSONObject requestBody = new JSONObject();
            // The daily summary takes only the query time and has no paging fields.
            requestBody.put("queryTime", mTime);
            params.put("dailyData", requestBody.toString());
            new RequestManager().post(url, params, mResponseAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
