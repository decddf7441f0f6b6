/*
 * Static helpers that send requests to the goods endpoints, each building its parameters into one
 * JSON string under a single named request field and handing it to a new RequestManager with the
 * caller's callback. The two list queries share the static pageSize, which AuditFragment also
 * reads to work out the page count. When building the JSON fails, the error is only printed and no
 * request is sent, so the callback never hears back.
 */
package com.mivaro.snaroundseller.goods.module.goodslist.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.goods.base.GoodsUrls;
import com.mivaro.snaroundseller.tools.openplatform.tools.DeviceIdHelper;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品信息接口
 */

public final class GoodsApi {
    /**
     * 每页显示条数
     */
    public static String pageSize = "10";

    /**
     * 商品查询接口
     *
     * @param shopCode           门店编码
     * @param classifyCode       一级品类编号
     * @param secondClassifyCode 二级品类编号，可为空
     * @param saleStatus         上架状态
     * @param productCode        商品编码
     * @param productName        商品名称
     * @param pageNo             当前页码
     * @param productType        后台类目类型
     * @param callBackWrapper    回调
     */
    public static void queryProducts(String shopCode, String classifyCode, String secondClassifyCode,
                                     String saleStatus, String productCode, String productName, String pageNo, String productType, AjaxCallBackWrapper callBackWrapper) {
        // Building and sending share one try, so a JSONException means no request goes out.
        try {
            // 请求URL
            String url = GoodsUrls.productQueryUrl;
            RequestParams params = new RequestParams();
            // 组装请求参数
            JSONObject requestApi = new JSONObject();
            requestApi.put("shopCode", shopCode);
            requestApi.put("classifyCode", classifyCode);
            // org.json's put with a null value removes the key, so a missing second classify code
            // is sent as an explicit empty string; the other fields are put as given and a null
            // one is left out of the body.
            if(TextUtils.isEmpty(secondClassifyCode)){
                requestApi.put("secondClassifyCode", "");
            }else{
                requestApi.put("secondClassifyCode", secondClassifyCode);
            }
            requestApi.put("saleStatus", saleStatus);
            requestApi.put("productCode", productCode);
            requestApi.put("productName", productName);
            requestApi.put("productType", productType);
            // Page number and page size travel as strings, the size coming from the shared
            // pageSize field.
            requestApi.put("pageNo", pageNo);
            requestApi.put("pageSize", pageSize);

            // The whole query is sent as one form parameter holding the serialized JSON.
            params.put("productQuery", requestApi.toString());
            // A fresh RequestManager is created for each call.
            RequestManager requestManager = new RequestManager();
            requestManager.request(url, params, callBackWrapper);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * 商品审核信息
     *
     * @param shopCode        门店编码
     * @param auditStatus     审核状态
     * @param auditType       审核类型
     * @param pageNo          页码，从1开始
     * @param callBackWrapper 回调
     */
    public static void queryAudits(String shopCode, String auditStatus, String auditType, String pageNo, AjaxCallBackWrapper callBackWrapper) {
        try {
            // 请求URL
            String url = GoodsUrls.cmAuditListUrl;
            RequestParams params = new RequestParams();
            // 组装请求参数
            JSONObject requestApi = new JSONObject();
            requestApi.put("shopCode", shopCode);
            requestApi.put("auditStatus", auditStatus);
            requestApi.put("auditType", auditType);
            // Page numbers start at 1.
            requestApi.put("pageNo", pageNo);
            requestApi.put("pageSize", pageSize);

            // The audit query is wrapped under its own parameter name, different from the product
            // query's.
            params.put("cmAuditList", requestApi.toString());
            RequestManager requestManager = new RequestManager();
            requestManager.request(url, params, callBackWrapper);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 商品编辑信息
     *
     * @param shopCode        门店编码
     * @param productCode     商品编码
     * @param applyCode       申请编号
     * @param callBackWrapper 回调
     */
    public static void queryProductEditInfo(String shopCode, String productCode, String applyCode, AjaxCallBackWrapper callBackWrapper) {
        try {
            String url = GoodsUrls.editInfoUrl;
            RequestParams params = new RequestParams();
            JSONObject requestApi = new JSONObject();
            requestApi.put("shopCode", shopCode);
            requestApi.put("productCode", productCode);
            requestApi.put("applyCode", applyCode);

            // Edit-info lookups are keyed by shop, product code and apply code, with no paging.
            params.put("productEditInfoQuery", requestApi.toString());
            RequestManager requestManager = new RequestManager();
            requestManager.request(url, params, callBackWrapper);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上下架
     * @param parentCode 门店编码
     * @param dataList 修改商品的相关信息列表
     */
    public static void updateShelves(Context context,String parentCode, List<? extends Map<String,String>> dataList,AjaxCallBackWrapper callBackWrapper){
        // This method catches any Exception, not only JSON errors; a failure is printed and
        // nothing is sent.
        try {
            String url = GoodsUrls.shelvesUpdateUrl;
            RequestParams params = new RequestParams();
            Map<String,Object> valueMap = new HashMap<>();
            valueMap.put("shopCode",parentCode);
            String deviceId = DeviceIdHelper.getDeviceId(context);
            // A non-empty device id has each '#' replaced by '-'; e.g. "ab#12" becomes "ab-12". A
            // null or empty id is passed on unchanged.
            valueMap.put("uniqueCode",!TextUtils.isEmpty(deviceId) ? deviceId.replace("#","-") : deviceId);
            valueMap.put("dataList",dataList);
            // Gson serializes the map, with the list of maps nested as a JSON array; Gson's
            // default setup leaves out null values, so a null device id drops the uniqueCode key.
            String json = new Gson().toJson(valueMap);
            params.put("shelvesUpdate", json);
            RequestManager requestManager = new RequestManager();
            requestManager.request(url, params, callBackWrapper);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
