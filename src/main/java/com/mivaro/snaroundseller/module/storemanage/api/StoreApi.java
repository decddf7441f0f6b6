/*
 * Builds and sends store-management requests. Each static method packs its arguments into a JSON
 * string with Gson and stores it under one named key in a RequestParams. It then hands the URL,
 * the params and the caller's AjaxCallBackWrapper to a fresh RequestManager. None of the methods
 * return a value; results reach the caller only through that wrapper. The only state they share is
 * the static pageSize, which the list and big-category queries read at call time.
 */
package com.mivaro.snaroundseller.module.storemanage.api;

import com.google.gson.Gson;
import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.errors.ApiConstants;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * StoreApi 店铺相关请求内容
 */

public final class StoreApi {

    /**
     * Eager singleton. The query methods are static and use no instance state, so callers do not
     * need getInstance to use them.
     */
    private static final StoreApi INSTANCE = new StoreApi();

    /**
     * Page size that queryStoreList and queryBigCategory read on each call. Assigning it changes
     * the size of every later request from both methods.
     */
    public static int pageSize = 10;

    public static StoreApi getInstance() {
        return INSTANCE;
    }

    private StoreApi() {
    }


    /**
     * 请求店铺管理主页面的信息，关联获取[我的店铺]
     *
     * @param callBackWrapper callback
     */
    public static void queryStoreList(String pageNo, AjaxCallBackWrapper callBackWrapper) {
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo);
        // Concatenation turns the int into its decimal text, so 10 becomes "10", because the map
        // holds only strings.
        map.put("pageSize", pageSize + "");

        // The big-category part is sent as an empty JSON object, "{}", next to the store-list
        // part, so one post carries both keys.
        params.put("bigCategoryQuery", new Gson().toJson(new HashMap<String, String>()));
        params.put("appQueryStoreList", new Gson().toJson(map));
        new RequestManager().post(ApiConstants.STORE_LIST_URL, params, callBackWrapper);
    }

    /**
     * 请求主营大类信息列表， 不关联获取[我的店铺]
     */
    public static void queryBigCategory(String pageCode, AjaxCallBackWrapper callBackWrapper) {
        RequestManager requestManager = new RequestManager();
        // pageSize is passed as a String so MessageFormat copies it as-is; a number argument would
        // be formatted with grouping, turning 1000 into "1,000". With pageCode "2" and pageSize
        // 10, the URL ends in "2_10". No params are sent.
        requestManager.post(MessageFormat.format(ApiConstants.BIG_CATEGORY_URL + "{0}_{1}", pageCode, String.valueOf(pageSize)), null, callBackWrapper);
    }

    /**
     * 获取门店的经营状态信息
     *
     * @param storeCode       门店编码
     * @param status          查询类型
     */
    public static void queryStoreStatus(String storeCode, String status, AjaxCallBackWrapper callBackWrapper) {
        String url = ApiConstants.STORE_STATUS_URL;
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("storeCode", storeCode);
        map.put("status", status);
        // Each single-store query wraps its fields in one JSON object under a service-named key,
        // e.g. {"storeCode":…,"status":…} under appGetSInfoStatus.
        params.put("appGetSInfoStatus", new Gson().toJson(map));

        new RequestManager().request(url, params, callBackWrapper);
    }

    /**
     * 获取店铺信息页
     */
    public static void querySInfoPage(String storeCode, AjaxCallBackWrapper callBackWrapper) {
        String url = ApiConstants.S_INFO_PAGE_URL;
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("storeCode", storeCode);
        params.put("appQuerySInfoPage", new Gson().toJson(map));

        new RequestManager().request(url, params, callBackWrapper);
    }

    /**
     * 根据门店编号获取公司信息
     */
    public static void queryCompanyInfo(String storeCode, AjaxCallBackWrapper callBackWrapper) {
        String url = ApiConstants.STORE_FIN_INFO_URL;
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("storeCode", storeCode);
        // The key queryStoreFinInfo is the same name as the body field of CompanyInfoResult.
        params.put("queryStoreFinInfo", new Gson().toJson(map));
        new RequestManager().request(url, params, callBackWrapper);
    }

    /**
     * 根据门店编号获取门店基本信息
     */
    public static void queryO2OStoreInfo(String storeCode, AjaxCallBackWrapper callBackWrapper) {
        String url = ApiConstants.O2O_STORE_INFO_URL;
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("storeCode", storeCode);
        // The key O2OStoreInfo is the same name as the field of SonStoreInfoResult.
        params.put("O2OStoreInfo", new Gson().toJson(map));
        new RequestManager().request(url, params, callBackWrapper);
    }

}
