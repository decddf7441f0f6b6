/*
 * Builds and sends promotion-management requests: a paged promotion list, the sub-orders of one
 * promotion, and creating a flash-sale promotion. The list and create calls serialize a map of
 * fields with Gson into one JSON string under the "flashSale" parameter. The sub-promotion query
 * puts everything in the URL path and sends empty parameters. Replies go to an
 * OnPromotionManagementListener for the list, and straight to the caller's AjaxCallBackWrapper for
 * the other two.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.NetCallback;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.snaroundseller.promotion.base.PromotionUrls;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.createpromotion.CreatePromotionProductDiscountBaseBody;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.createpromotion.CreatePromotionProductDiscountBody;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.createpromotion.CreatePromotionRequestBody;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotionmanagement.PromotionManagementModel;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotionmanagement.SPSubPromotionManagementRequestBody;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class encapsulates the things that have to do with promotion management, such as querying promotions,
 * querying sub promotions and creating promotions.
 */
public final class PromotionManagementApi {
    /* singleton design pattern. */
    private final static PromotionManagementApi instance =
            new PromotionManagementApi();

    /**
     * Returns the unique instance of this singleton <code>PromotionManagementApi</code>.
     *
     * @return the unique instance of this singleton
     */
    public static PromotionManagementApi getInstance() {
        return instance;
    }


    private PromotionManagementApi() {
    }

    /**
     * Queries the list of promotions.
     *
     * @param requestBody the requesting parameters wrapped in a <code>SPSubPromotionManagementRequestBody</code>
     * @param isRefresh   true means the list will be completely refreshed
     * @param listener    the listener used to respond to the server response
     */
    public final void queryPromotionList(final SPSubPromotionManagementRequestBody requestBody, final boolean isRefresh,
                                         final OnPromotionManagementListener listener) {
        String url = PromotionUrls.flashSaleListUrl;

        // requestBody must be non-null. Gson's default settings leave out map entries whose value
        // is null, so an unset field is absent from the JSON rather than sent as null.
        Map<String, Object> requesParamsMap = new HashMap<String, Object>();
        requesParamsMap.put("storeCode", requestBody.getStoreCode());
        requesParamsMap.put("activityStatus", requestBody.getActivityStatus());
        // The name filter is added only when non-empty, so an empty search sends no activityName
        // key at all.
        if (requestBody.getActivityName() != null && !TextUtils.isEmpty(requestBody.getActivityName())) {
            requesParamsMap.put("activityName", requestBody.getActivityName());
        }
        requesParamsMap.put("pageNo", requestBody.getPageNo());
        requesParamsMap.put("pageSize", requestBody.getPageSize());

        RequestParams requestParams = new RequestParams();
        requestParams.put("flashSale", new Gson().toJson(requesParamsMap));

        // isRefresh is not sent. It is only echoed back to the listener so the caller can tell
        // whether to replace or extend its list.
        new RequestManager().request(url, requestParams, new NetCallback<PromotionManagementModel>() {
            @Override
            public final void onSuccess(PromotionManagementModel model) {

                super.onSuccess(model);

                if (listener != null) {
                    listener.onSuccess(isRefresh, model);
                }
            }

            // Network failures reach the listener without the error details. With a null listener,
            // both callbacks do only the base handling.
            @Override
            public final void onFailure(VolleyNetError error) {
                super.onFailure(error);

                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
    }


    /**
     * 用于查询营销子单
     */
    public static void querySubPromotions(String activityCode, String storeCode, AjaxCallBackWrapper task) {

        // The pattern ends in the literal text "1,2". MessageFormat copies it unchanged because
        // the comma lies outside any braces.
        String url = PromotionUrls.queryProductListUrl + "{0}_{1}_{2}_1,2";

        // The second slot is fixed at 10. For store "S1" and activity "A9" the path ends in
        // "S1_10_A9_1,2". The Integer goes through locale number formatting, which leaves 10
        // unchanged.
        url = MessageFormat.format(url, storeCode, 10, activityCode);

        RequestParams rp = new RequestParams();

        RequestManager requestManager = new RequestManager();
        // All arguments live in the URL, so the POST carries an empty parameter set.
        requestManager.post(url, rp, task);

    }

    /**
     * 添加营销
     */
    public static void createPromotion(CreatePromotionRequestBody requestBody, AjaxCallBackWrapper task) {
        String url = PromotionUrls.flashSaleAddUrl;

        //<====== 数据过度 ========>
        List<CreatePromotionProductDiscountBaseBody> product_discount_base_list = new ArrayList<>();

        // A null or empty product list leaves this list empty, so the JSON still has a
        // "productList" entry, serialized as [].
        if (requestBody.getProductList() != null && !requestBody.getProductList().isEmpty()) {
            // Each entry is reduced to its product code, discount and operate type, the only
            // fields set on the base body sent to the server.
            for (CreatePromotionProductDiscountBody create_promotion_product_discount : requestBody.getProductList()) {
                CreatePromotionProductDiscountBaseBody create_promotion_product_base_discount = new CreatePromotionProductDiscountBaseBody();
                create_promotion_product_base_discount.setProductCode(create_promotion_product_discount.getProductCode());
                create_promotion_product_base_discount.setProductDiscount(create_promotion_product_discount.getProductDiscount());
                create_promotion_product_base_discount.setProductOperateType(create_promotion_product_discount.getProductOperateType());
                product_discount_base_list.add(create_promotion_product_base_discount);
            }
        }
        RequestParams requestParams = new RequestParams();
        Map<String, Object> requesParamsMap = new HashMap<String, Object>();
        requesParamsMap.put("startTime", requestBody.getStartTime());
        requesParamsMap.put("endTime", requestBody.getEndTime());
        // activityCode is sent only when StringUtils.isBlankOrNull rejects it as blank; otherwise
        // the key is omitted. The other fields are put even when null and then dropped by Gson.
        if (!StringUtils.isBlankOrNull(requestBody.getActivityCode())) {
            requesParamsMap.put("activityCode", requestBody.getActivityCode());
        }
        requesParamsMap.put("activityChannel", requestBody.getActivityChannel());
        requesParamsMap.put("operationType", requestBody.getOperationType());
        requesParamsMap.put("priceType", requestBody.getPriceType());
        requesParamsMap.put("activityName", requestBody.getActivityName());
        requesParamsMap.put("storeCode", requestBody.getStoreCode());
        // Gson writes the base bodies as a nested array inside the same JSON string.
        requesParamsMap.put("productList", product_discount_base_list);
        requestParams.put("flashSale", new Gson().toJson(requesParamsMap));

        RequestManager rm = new RequestManager();
        // Returns at once; the outcome reaches the task's callbacks, such as the handleData built
        // by CreatePromotionPresenter.
        rm.request(url, requestParams, task);
    }

    /**
     * This interface defines general operations for clients who want to respond to the server response.
     *
     * @see OnPromotionManagementListener#onFailure()
     * @see OnPromotionManagementListener#onSuccess(boolean, PromotionManagementModel)
     */
    public interface OnPromotionManagementListener {
        /**
         * Called when server response with no error.
         *
         * @param isCompletelyRefresh true means the list will be completely refreshed
         * @param model               the parsed list wrapped in a <code>PromotionManagementModel</code>
         */
        void onSuccess(boolean isCompletelyRefresh, final PromotionManagementModel model);

        /**
         * Called when network request fails.
         */
        void onFailure();
    }

}
