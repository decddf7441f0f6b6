/*
 * Builds and sends the activity-management requests. Each static method puts its arguments into a
 * JSONObject and stores that JSON as a string under one form parameter. The parameter name differs
 * per call. The method then passes the parameters, a URL from ActivityUrls and the caller's
 * AjaxCallBackWrapper to a new RequestManager. Methods without a shopId argument read the store
 * code from SellerPrefs using the static context, so getInstance(Context) must be called before
 * them. If a JSONException occurs, it is printed and no request is sent.
 */
package com.mivaro.snaroundseller.promotion.module.enter.api;

import android.content.Context;

import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动维护请求类
 */
public final class ActivityRequests {

    /**
     * Created eagerly. It holds no state of its own, and every request method is static.
     */
    private static final ActivityRequests instance = new ActivityRequests();
    /**
     * Overwritten on each getInstance call, so the last caller's context wins. Read by every
     * method that looks up the store code.
     */
    private static Context context;
    /**
     * Sent as the string "10" by queryActivityList, queryRegistryInfo and queryCommodityList. It
     * is public, static and not final, so changing it changes the page size of all three.
     */
    public static String pageSize = "10";

    private ActivityRequests() {
    }

    /**
     * The lock only covers setting the context. The static methods do not need the returned
     * instance, but they do need this call to have set the context.
     */
    public static synchronized ActivityRequests getInstance(Context ctx) {
        context = ctx;
        return instance;
    }

    /**
     * 活动列表查询
     */
    public static void queryActivityList(String tabType, String keyWord, String pageNo, AjaxCallBackWrapper request) {

        try {
            // The returned instance is discarded. The store code comes from the static
            // getStoreCode with the context set in getInstance.
            SellerPrefs.getInstance();
            String shopId = SellerPrefs.getStoreCode(context);
            String serviceUrl = ActivityUrls.queryActivityListUrl;
            RequestParams params = new RequestParams();
            JSONObject reqJson = new JSONObject();
            // A null argument given to JSONObject.put removes that key, so a null keyWord or
            // tabType is left out of the JSON rather than sent as null.
            reqJson.put("tabType", tabType);
            reqJson.put("keyWord", keyWord);
            reqJson.put("shopId", shopId);
            reqJson.put("pageNo", pageNo);
            reqJson.put("pageSize", pageSize);
            // The server gets the whole query as one JSON string under "queryList", not as
            // separate form fields.
            params.put("queryList", reqJson.toString());
            RequestManager httpRequest = new RequestManager();
            httpRequest.request(serviceUrl, params, request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 活动信息
     */
    public static void getActivityInfo(String activityCode, AjaxCallBackWrapper request) {

        try {
            SellerPrefs.getInstance();
            // The shop comes from stored preferences, not from the caller; queryRegistryInfo and
            // queryCommodityList take shopId as an argument instead.
            String shopId = SellerPrefs.getStoreCode(context);
            String serviceUrl = ActivityUrls.activityInfoUrl;
            RequestParams params = new RequestParams();
            JSONObject reqJson = new JSONObject();
            reqJson.put("activityCode", activityCode);
            reqJson.put("shopId", shopId);
            params.put("getActivityInfo", reqJson.toString());
            RequestManager httpRequest = new RequestManager();
            httpRequest.request(serviceUrl, params, request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 资质信息查询
     */
    public static void queryActivityQua(String activityCode, AjaxCallBackWrapper request) {

        try {
            SellerPrefs.getInstance();
            String shopId = SellerPrefs.getStoreCode(context);
            String serviceUrl = ActivityUrls.activityQuaUrl;
            RequestParams params = new RequestParams();
            JSONObject reqJson = new JSONObject();
            reqJson.put("activityCode", activityCode);
            reqJson.put("shopId", shopId);
            params.put("queryActivityQua", reqJson.toString());
            RequestManager httpRequest = new RequestManager();
            httpRequest.request(serviceUrl, params, request);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 活动报名列表查询
     */
    public static void queryRegistryInfo(String activityCode, String productCode, String shopId, String productName,
                                         String registryStatus, String pageNo, AjaxCallBackWrapper request) {

        try {
            String serviceUrl = ActivityUrls.registryInfoUrl;
            RequestParams params = new RequestParams();
            JSONObject reqJson = new JSONObject();
            reqJson.put("activityCode", activityCode);
            reqJson.put("productCode", productCode);
            reqJson.put("shopId", shopId);
            reqJson.put("productName", productName);
            // The registryStatus argument is sent under the key "tabType".
            reqJson.put("tabType", registryStatus);
            reqJson.put("pageNo", pageNo);
            reqJson.put("pageSize", pageSize);
            // Here pageNo is a string supplied by the caller, and pageSize comes from the shared
            // static field.
            params.put("queryRegistryInfo", reqJson.toString());
            RequestManager httpRequest = new RequestManager();
            httpRequest.request(serviceUrl, params, request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 查询活动商品
     */
    public static void queryCommodityList(String activityCode, String shopId, String productCode, String productName,
                                          String pageNo, AjaxCallBackWrapper request) {

        try {
            String serviceUrl = ActivityUrls.commodityListUrl;
            RequestParams params = new RequestParams();
            JSONObject reqJson = new JSONObject();
            reqJson.put("activityCode", activityCode);
            reqJson.put("productCode", productCode);
            reqJson.put("shopId", shopId);
            reqJson.put("productName", productName);
            reqJson.put("pageNo", pageNo);
            reqJson.put("pageSize", pageSize);
            params.put("commodityList", reqJson.toString());
            RequestManager httpRequest = new RequestManager();
            httpRequest.request(serviceUrl, params, request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消报名
     */
    public static void cancelRegistry(String activityCode, String operatorType, String registryCode, AjaxCallBackWrapper request) {

        try {
            SellerPrefs.getInstance();
            // The caller chooses operatorType here, unlike addRegistry, which always sends "1".
            String shopId = SellerPrefs.getStoreCode(context);
            String serviceUrl = ActivityUrls.cancelRegistryUrl;
            RequestParams params = new RequestParams();
            JSONObject reqJson = new JSONObject();
            reqJson.put("activityCode", activityCode);
            reqJson.put("operatorType", operatorType);
            reqJson.put("registryCode", registryCode);
            reqJson.put("shopId", shopId);

            // Wrapped under "registryInfo", while the other registry calls use "registry".
            params.put("registryInfo", reqJson.toString());
            RequestManager httpRequest = new RequestManager();
            httpRequest.request(serviceUrl, params, request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 报名详情
     */
    public static void queryRegistry(String activityCode, String registryCode, AjaxCallBackWrapper request) {

        try {
            // Reads the store code from the static context like its siblings. It sends
            // activityCode, registryCode and shopId to registryDetailUrl.
            String shopId = SellerPrefs.getStoreCode(context);
            JSONObject reqJson = new JSONObject();
            reqJson.put("activityCode", activityCode);
            reqJson.put("registryCode", registryCode);
            reqJson.put("shopId", shopId);
            RequestParams params = new RequestParams();
            // Same parameter name as addRegistry. The two requests differ by URL and by
            // addRegistry's fixed operatorType.
            params.put("registry", reqJson.toString());
            new RequestManager().request(ActivityUrls.registryDetailUrl, params, request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 报名
     */
    public static void addRegistry(String activityCode, String registryCode, AjaxCallBackWrapper request) {

        try {
            SellerPrefs.getInstance();
            String shopId = SellerPrefs.getStoreCode(context);
            String serviceUrl = ActivityUrls.addRegistryUrl;
            RequestParams params = new RequestParams();
            JSONObject reqJson = new JSONObject();
            reqJson.put("activityCode", activityCode);
            reqJson.put("registryCode", registryCode);
            reqJson.put("shopId", shopId);
            // Fixed at "1" for adding a registration.
            reqJson.put("operatorType", "1");

            params.put("registry", reqJson.toString());
            RequestManager httpRequest = new RequestManager();
            httpRequest.request(serviceUrl, params, request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
