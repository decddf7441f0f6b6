/*
 * Static helpers send store activity page requests, each wrapping a JSON string of parameters
 * under a single form key and posting it through a fresh RequestManager, with the reply going to
 * the caller's NetCallback. Every request carries the current store code from buildBaseParams.
 * Add, update, delete and sort all post to ACTIVITY_OPERATE_URL under the key "activeService" and
 * differ only by operateType "1", "2", "3" and "4". Page detail and list queries use their own
 * endpoints and keys.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.activity.request;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.NetCallback;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.errors.ApiConstants;
import com.mivaro.snaroundseller.module.storeoperation.module.activity.model.StoreActivityBean;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function ： 店铺活动api
 * <p>
 */
public final class StoreActivityApi {

    /**
     * 请求参数需要添加的公共字段
     *
     * @return map
     */
    private static Map<String, String> buildBaseParams() {
        // A new map is returned on each call, so callers can add their own keys without affecting
        // other requests.
        Map<String, String> params = new HashMap<>();
        // The store code is read from SellerPrefs through the application instance, so the
        // application must already be set up before any API call.
        params.put("storeCode", SellerPrefs.getInstance().getStoreCode(AbsSnaroundsellerApplication.instance.getApplicationContext()));
        return params;
    }

    public static void queryPageDetail(String pageId, NetCallback netCallBack) {
        RequestParams params = new RequestParams();
        Map<String, String> paramsMap = buildBaseParams();
        paramsMap.put("pageId", pageId);
        // The whole map is sent as one JSON string under "storeDetailService", not as separate
        // form fields.
        params.put("storeDetailService", new Gson().toJson(paramsMap));
        RequestManager requestManager = new RequestManager();
        requestManager.post(ApiConstants.ACTIVITY_PAGE_DETAIL_URL, params, netCallBack);
    }

    public static void queryActivityList(NetCallback netCallBack) {
        RequestParams params = new RequestParams();
        Map<String, String> paramsMap = buildBaseParams();
        // The list query sends only the store code, serialized under the key "queryRequest".
        params.put("queryRequest", new Gson().toJson(paramsMap));
        RequestManager requestManager = new RequestManager();
        requestManager.post(ApiConstants.ACTIVITY_LIST_URL, params, netCallBack);
    }

    public static void addActivityPage(String pageName, String imgUrl, String productIds, NetCallback netCallBack) {
        RequestParams params = new RequestParams();
        Map<String, String> paramsMap = buildBaseParams();
        // operateType "1" selects the add action on the shared operate endpoint.
        paramsMap.put("operateType", "1");
        paramsMap.put("pageName", pageName);
        paramsMap.put("imgUrl", imgUrl);
        // productIds is passed through unchanged as a string under "productList"; this method does
        // no splitting or formatting.
        paramsMap.put("productList", productIds);
        params.put("activeService", new Gson().toJson(paramsMap));
        RequestManager requestManager = new RequestManager();
        requestManager.post(ApiConstants.ACTIVITY_OPERATE_URL, params, netCallBack);
    }

    public static void updateActivityPage(String pageId, String pageName, String imgUrl, String productIds, NetCallback netCallBack) {
        RequestParams params = new RequestParams();
        Map<String, String> paramsMap = buildBaseParams();
        // Same payload as add plus pageId, with operateType "2" selecting update.
        paramsMap.put("operateType", "2");
        paramsMap.put("pageId", pageId);
        paramsMap.put("pageName", pageName);
        paramsMap.put("imgUrl", imgUrl);
        paramsMap.put("productList", productIds);
        params.put("activeService", new Gson().toJson(paramsMap));
        RequestManager requestManager = new RequestManager();
        requestManager.post(ApiConstants.ACTIVITY_OPERATE_URL, params, netCallBack);
    }

    public static void deleteActivityPage(String pageId, NetCallback netCallBack) {
        RequestParams params = new RequestParams();
        Map<String, String> paramsMap = buildBaseParams();
        // Delete needs only the store code and pageId, with operateType "3".
        paramsMap.put("operateType", "3");
        paramsMap.put("pageId", pageId);
        params.put("activeService", new Gson().toJson(paramsMap));
        RequestManager requestManager = new RequestManager();
        requestManager.post(ApiConstants.ACTIVITY_OPERATE_URL, params, netCallBack);
    }

    public static void sortActivityPages(List<StoreActivityBean> pagesList, NetCallback netCallBack) {
        RequestParams params = new RequestParams();
        Map<String, String> paramsMap = buildBaseParams();
        // The JSON is built by hand because the payload holds a nested array, which the
        // Map<String, String> used elsewhere cannot hold.
        JsonArray list = new JsonArray();
        JsonObject json = new JsonObject();
        // Only the store code is taken from the base map and copied into the hand-built object.
        json.addProperty("storeCode", paramsMap.get("storeCode"));
        json.addProperty("operateType", "4");
        for (int i = 0; i < pagesList.size(); i++) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("pageId", pagesList.get(i).getPageId());
            // pageNo is the 1-based list position as a string, so the order of pagesList is the
            // new order; for pages [A, B, C], A gets "1", B "2" and C "3". An empty list sends
            // "list" as an empty array.
            jsonObject.addProperty("pageNo", String.valueOf(i + 1));
            list.add(jsonObject);
        }
        json.add("list", list);
        params.put("activeService", json.toString());
        RequestManager requestManager = new RequestManager();
        requestManager.post(ApiConstants.ACTIVITY_OPERATE_URL, params, netCallBack);
    }
}
