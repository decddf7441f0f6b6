/*
 * Sends flash-sale requests for a store. Changing an activity's status and removing a product send
 * a JSON string under the "flashSale" parameter, while detail lookups encode their arguments in
 * the URL path. Every request method is static and builds its own RequestManager, and the caller's
 * AjaxCallBackWrapper receives the reply.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.api;

import android.content.Context;

import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.text.MessageFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class encapsulates the things that have to do with flash sale management, such as updating flash sale
 * status, deleting sale products and querying flash sale details.
 */
public final class FlashSaleApi {
    /* singleton design pattern. */
    private final static FlashSaleApi instance = new FlashSaleApi();
    /**
     * Public and mutable: getFlashSaleDetail reads it on each call as the last path segment, so
     * changing it affects later detail requests.
     */
    public static String pageSize = "10";
    /**
     * The context passed to the last call of getInstance.
     */
    private static Context context;

    private FlashSaleApi() {
    }


    /**
     * Each call overwrites the shared static context, so the last caller's context is the one
     * kept. The static request methods here do not read it.
     */
    public static synchronized FlashSaleApi getInstance(final Context context) {
        FlashSaleApi.context = context;

        return instance;
    }


    public static void updateFlashSaleStatus(String storeCode, String activityCode, String operationType, AjaxCallBackWrapper task) {

        String url = FlashSaleUrls.flashSaleEndUrl;
        try {
            RequestParams params = new RequestParams();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("storeCode", storeCode);
            jsonObject.put("activityCode", activityCode);
            jsonObject.put("operationType", operationType);
            params.put("flashSale", jsonObject.toString());
            RequestManager request = new RequestManager();
            request.request(url, params, task);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public static void deleteSaleProduct(String storeCode, String activityCode, String productCode, AjaxCallBackWrapper task) {

        String url = FlashSaleUrls.saleProductDeleteUrl;
        try {
            RequestParams params = new RequestParams();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("storeCode", storeCode);
            jsonObject.put("activityCode", activityCode);
            jsonObject.put("productCode", productCode);
            params.put("flashSale", jsonObject.toString());
            RequestManager request = new RequestManager();
            request.request(url, params, task);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public static void getFlashSaleDetail(String storeCode, String activityCode, String productCode, AjaxCallBackWrapper task) {

        // MessageFormat joins the four values with underscores after the detail URL. For store
        // "S1", activity "A9", product "P3" and page size "10", the path ends in "S1_A9_P3_10".
        // Null arguments appear as "null".
        String url = MessageFormat.format(FlashSaleUrls.flashSaleDetailUrl + "{0}_{1}_{2}_{3}", storeCode,
                activityCode, productCode, pageSize);

        RequestManager request = new RequestManager();
        request.get(url, new RequestParams(), task);

    }


    public static void getFlashSaleDetailWithParams(String storeCode, String activityCode, String productCode,
                                                    String pageNo, AjaxCallBackWrapper task) {

        // Same URL shape as getFlashSaleDetail, but the fourth segment takes pageNo instead of
        // pageSize. Being a String, it is inserted without number formatting.
        String url = MessageFormat.format(FlashSaleUrls.flashSaleDetailUrl + "{0}_{1}_{2}_{3}", storeCode,
                activityCode, productCode, pageNo);
        RequestManager request = new RequestManager();
        request.get(url, new RequestParams(), task);

    }
}
