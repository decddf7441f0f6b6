/*
 * Builds and sends the three ability-service network requests. Each one goes through a fresh
 * RequestManager, and results reach the caller only through its AjaxCallBackWrapper. The two list
 * queries pack their filter values into one JSONObject, turn it into a string and send it as a
 * single named form parameter. The service-date query instead puts its one value in the URL query
 * string and sends empty params. No method returns a value or keeps state between calls.
 */
package com.mivaro.snaroundseller.module.ability.api;

import org.json.JSONException;
import org.json.JSONObject;

import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.errors.ApiConstants;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

/** 能力服务接口的请求 */
public final class AbilityRequests {
    /**
     * 能力服务列表的请求
     *
     * @param storeCode
     * 店铺code
     * @param firCateCode
     * 一级code
     * @param secCateCode
     * 二级code
     * @param thirdCateCode
     * 三级code
     * @param fourthCateCode
     * 四级code
     * @param pageNo
     * 页码
     * @param callback
     * 回调
     */
    public static void queryAbilityList(String storeCode, String firCateCode,
                                        String secCateCode, String thirdCateCode, String fourthCateCode,
                                        String pageNo, AjaxCallBackWrapper callback) {
        try {
            String url = ApiConstants.ABILITY_LIST_URL;
            RequestParams requestParams = new RequestParams();
            // Every filter value goes into this one object, which is sent as a JSON string under
            // the single form key abilityParam; with org.json, a null argument leaves its key out
            // of the JSON.
            JSONObject abilityParam = new JSONObject();
            abilityParam.put("storeCode", storeCode);
            abilityParam.put("firCateCode", firCateCode);
            abilityParam.put("secCateCode", secCateCode);
            abilityParam.put("thirdCateCode", thirdCateCode);
            abilityParam.put("fourthCateCode", fourthCateCode);
            abilityParam.put("pageNo", pageNo);
            // Page size is fixed at the string "10" and pageNo is passed through as text, so any
            // page counting is left to the caller.
            abilityParam.put("pageSize", "10");
            requestParams.put("abilityParam", abilityParam.toString());
            RequestManager requestManager = new RequestManager();
            requestManager.request(url, requestParams, callback);
        } catch (JSONException e) {
            // If building the JSON fails, the trace is printed and no request is made, so the
            // callback is never called.
            e.printStackTrace();
        }
    }

    /**
     * 预约列表接口的请求
     *
     * @param startDate
     * 开始时间
     * @param endDate
     * 结束时间
     * @param storeCode
     * 店铺code
     * @param firCateCode
     * 一级code
     * @param secCateCode
     * 二级code
     * @param thirdCateCode
     * 三级code
     * @param fourthCateCode
     * 四级code
     * @param pageNo
     * 页码
     * @param callback
     * 回调
     */
    public static void queryReservationList(String startDate, String endDate,
                                            String storeCode, String firCateCode, String secCateCode,
                                            String thirdCateCode, String fourthCateCode, String pageNo,
                                            AjaxCallBackWrapper callback) {
        try {
            String url = ApiConstants.RESERVATION_LIST_URL;
            RequestParams requestParams = new RequestParams();
            // Same shape as the ability list query, but the JSON is sent under the key searchSn
            // and also carries the start and end dates.
            JSONObject searchSn = new JSONObject();
            searchSn.put("storeCode", storeCode);
            searchSn.put("startDate", startDate);
            searchSn.put("endDate", endDate);
            searchSn.put("firCateCode", firCateCode);
            searchSn.put("secCateCode", secCateCode);
            searchSn.put("thirdCateCode", thirdCateCode);
            searchSn.put("fourthCateCode", fourthCateCode);
            searchSn.put("pageNo", pageNo);
            searchSn.put("pageSize", "10");
            requestParams.put("searchSn", searchSn.toString());
            RequestManager requestManager = new RequestManager();
            requestManager.request(url, requestParams, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取服务日期
     *
     * @param reqDate
     * 请求日期
     * @param callBack
     * 回调函数
     */
    public static void queryServiceDates(String reqDate, AjaxCallBackWrapper callBack) {
        try {
            // reqDate is joined into the URL as given and the params object stays empty, so this
            // is the only request here whose argument travels in the query string.
            String url = ApiConstants.SERVICE_DATE_URL + "?" + "reqDate=" + reqDate;
            RequestParams params = new RequestParams();
            RequestManager requestManager = new RequestManager();
            requestManager.request(url, params, callBack);
        } catch (Exception e) {
            // Catches any exception, including ones from RequestManager.request; a failure here is
            // only printed, and the caller gets no error back through this method.
            e.printStackTrace();
        }
    }
}
