/*
 * Builds and sends the network requests for the store's goods categories. Most methods start from
 * buildBaseParams, which holds the current storeCode. They add their own fields, turn the map into
 * a JSON string with Gson, put that string under a single form key, and post it through a new
 * RequestManager. Add, rename and delete share one modify URL and differ only by operateType "1",
 * "2" and "3". Sorting sends operateType "4" to its own URL. Every method returns at once; results
 * arrive only through the callback passed in.
 */
package com.mivaro.snaroundseller.goods.module.shopcategory.sort;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.NetCallback;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.goods.base.GoodsUrls;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgChooseOperationBean;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgFirstCategoryBean;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgSecondCategoryBean;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerApplication;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryApi {
    public static boolean loading = false;

    /**
     * Returns a new map on each call, so a method's extra keys never leak into another request;
     * storeCode is read from SellerPrefs each time and so follows the currently stored store.
     */
    private static Map<String, String> buildBaseParams() {
        Map<String, String> params = new HashMap<>();
        SellerPrefs.getInstance();
        params.put("storeCode", SellerPrefs.getStoreCode(AbsSnaroundsellerApplication.instance
                .getApplicationContext()));
        return params;
    }

    /**
     * 查询二级分类
     *
     * @param protypeid
     * @param callBack
     */
    public static void querySecondCategory(String protypeid, AjaxCallBackWrapper callBack) {
        RequestParams params = new RequestParams();
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("protypeid", protypeid);
        // Gson writes the HashMap as a flat JSON object such as {"storeCode":…,"protypeid":…}, in
        // no guaranteed key order.
        String result = new Gson().toJson(baseParams);
        params.put("secAssort", result);
        new RequestManager().post(GoodsUrls.secAssortQueryUrl, params, callBack);
    }

    /**
     * 增加分类
     *
     * @param ptname
     * @param parentid
     * @param callBack
     */
    public static void addCategory(String parentid, String ptname, NetCallback callBack) {
        RequestParams params = new RequestParams();
        Map<String, String> baseParams = buildBaseParams();
        // The shared modify endpoint tells add, rename and delete apart by this value alone.
        baseParams.put("operateType", "1");
        baseParams.put("parentid", parentid);
        baseParams.put("ptname", ptname);
        String result = new Gson().toJson(baseParams);
        params.put("manageAssort", result);
        new RequestManager().post(GoodsUrls.manageAssortModifyUrl, params, callBack);

    }

    /**
     * 修改分类名称
     *
     * @param ptname
     * @param protypeid
     */
    public static void updateCategory(String parentid, String ptname, String protypeid, NetCallback callBack) {
        RequestParams params = new RequestParams();
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("operateType", "2");
        baseParams.put("parentid", parentid);
        baseParams.put("ptname", ptname);
        baseParams.put("protypeid", protypeid);
        String result = new Gson().toJson(baseParams);
        params.put("manageAssort", result);
        new RequestManager().post(GoodsUrls.manageAssortModifyUrl, params, callBack);
    }

    /**
     * 删除分类
     *
     * @param protypeid
     * @param ptname
     * @param callBack
     */
    public static void deleteCategory(String parentid, String protypeid, String ptname, NetCallback callBack) {
        RequestParams params = new RequestParams();
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("operateType", "3");
        baseParams.put("parentid", parentid);
        baseParams.put("protypeid", protypeid);
        baseParams.put("ptname", ptname);
        String result = new Gson().toJson(baseParams);
        params.put("manageAssort", result);
        new RequestManager().post(GoodsUrls.manageAssortModifyUrl, params, callBack);
    }

    /**
     * 拖拽分类
     *
     * @param list
     * @param callBack
     */
    public static void sortCategories(List list, NetCallback callBack) {
        RequestParams params = new RequestParams();
        Map<String, String> baseParams = buildBaseParams();
        JsonArray jsonArray = new JsonArray();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("storeCode", baseParams.get("storeCode"));
        jsonObject.addProperty("operateType", "4");
        // ptno is the 1-based list position, so the item at index 0 gets "1" and the one at index
        // 2 gets "3", giving the new order after dragging.
        for (int i = 0; i < list.size(); i++) {
            //拼凑重新排序的json
            JsonObject object = new JsonObject();
            Object item = list.get(i);
            if (item instanceof SasgFirstCategoryBean) {
                object.addProperty("protypeid", ((SasgFirstCategoryBean) item).getProtypeid());
                object.addProperty("ptno", String.valueOf(i + 1));
            } else if (item instanceof SasgSecondCategoryBean) {
                object.addProperty("protypeid", ((SasgSecondCategoryBean) item).getProtypeid());
                object.addProperty("ptno", String.valueOf(i + 1));
            }
            jsonArray.add(object);
        }

        jsonObject.add("list", jsonArray);

        // The sort body goes under its own form key, with storeCode and operateType at the top
        // level beside the list.
        params.put("sortAssort", jsonObject.toString());
        new RequestManager().post(GoodsUrls.sortAssortLinkUrl, params, callBack);
    }

    /**
     * 查询一级分类
     *
     * @param callBack
     */
    public static void queryFirstCategory(AjaxCallBackWrapper callBack) {
        RequestParams params = new RequestParams();
        Map<String, String> baseParams = buildBaseParams();
        String result = new Gson().toJson(baseParams);
        params.put("firstAssort", result);
        new RequestManager().post(GoodsUrls.firstAssortQueryUrl, params, callBack);
    }

    /**
     * 查询商品分类关系
     *
     * @param productCode
     * @param callBack
     */
    public static void queryAssortLink(String productCode, NetCallback callBack) {
        RequestParams params = new RequestParams();
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("productCode", productCode);
        String result = new Gson().toJson(baseParams);
        params.put("assortLink", result);
        new RequestManager().post(GoodsUrls.queryAssortLinkUrl, params, callBack);
    }

    /**
     * 商品设置分类
     *
     * @param productCode
     * @param prodCodeType
     * @param chooseItemMap
     * @param callBack
     */
    public static void manageAssortLink(String productCode, String prodCodeType,
                                        Map<String, SasgChooseOperationBean> chooseItemMap, NetCallback callBack) {
        RequestParams params = new RequestParams();
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("productCode", productCode);
        SasgChooseOperationBean value = null;
        // Takes the first non-null value in the map's iteration order; with several non-null
        // entries, which one wins depends on the map implementation.
        for (Map.Entry<String, SasgChooseOperationBean> entry : chooseItemMap.entrySet()) {
            value = entry.getValue();
            if (value != null) {
                break;
            }
        }
        assert value != null;
        String firstId = value.getFirstId();
        String secondId = value.getSecondId();
        // A non-empty secondId takes precedence: firstId "A" with secondId "B" sends "B", while
        // "A" with an empty secondId sends "A". An empty firstId adds no protypeid at all.
        if (!TextUtils.isEmpty(firstId) && !TextUtils.isEmpty(secondId)) {
            baseParams.put("protypeid", secondId);
        } else if (!TextUtils.isEmpty(firstId) && TextUtils.isEmpty(secondId)) {
            baseParams.put("protypeid", firstId);
        }
        baseParams.put("prodCodeType", prodCodeType);
        String result = new Gson().toJson(baseParams);
        params.put("manageAssortLink", result);
        new RequestManager().post(GoodsUrls.manageAssortLinkAddUrl, params, callBack);
    }

    /**
     * 查询分类列表
     *
     * @param netCallback
     */
    public static void queryCategoryList(AjaxCallBackWrapper netCallback) {
        // A GET with empty parameters; unlike the other methods, it sends no storeCode.
        new RequestManager().get(GoodsUrls.appConfigUrl, new RequestParams(), netCallback);
    }

    /**
     * 查询展示类目
     *
     * @param storeCode
     * @param netCallback
     */
    public static void queryDisplayCategories(String storeCode, AjaxCallBackWrapper netCallback) {
        RequestParams params = new RequestParams();
        Map<String, String> baseParams = buildBaseParams();
        // Replaces the storeCode from SellerPrefs with the caller's value.
        baseParams.put("storeCode", storeCode);
        String result = new Gson().toJson(baseParams);
        params.put("queryDisplay", result);
        new RequestManager().post(GoodsUrls.queryDisplayUrl, params, netCallback);
    }

    /**
     * 更新展示类目
     *
     * @param storeCode
     * @param pttype
     * @param netCallback
     */
    public static void updateDisplayCategories(String storeCode, String pttype, AjaxCallBackWrapper netCallback) {
        RequestParams params = new RequestParams();
        Map<String, String> baseParams = buildBaseParams();
        // Same body shape as queryDisplayCategories, plus the pttype to store.
        baseParams.put("storeCode", storeCode);
        baseParams.put("pttype", pttype);
        String result = new Gson().toJson(baseParams);
        params.put("updateDisplay", result);
        new RequestManager().post(GoodsUrls.updateDisplayUrl, params, netCallback);
    }
}
