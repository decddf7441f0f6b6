package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.api;

import android.net.Uri;

import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.NetCallback;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.snaroundseller.promotion.base.PromotionUrls;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotiongoodmanagement.PromotionGoodManagementListBody;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotiongoodmanagement.PromotionGoodManagementRequestBody;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * This is the query API for the products in promotions. It has one shared instance and keeps no
 * per-request state.
 */
public final class PromotionGoodManagementApi {
    /* singleton design pattern. */
    private final static PromotionGoodManagementApi instance =
            new PromotionGoodManagementApi();

    /**
     * Returns the unique instance of this singleton <code>PromotionGoodManagementApi</code>.
     *
     * @return the unique instance of this singleton
     */
    public static PromotionGoodManagementApi getInstance() {
        return instance;
    }

    private PromotionGoodManagementApi() {
    }

    /**
     * Queries the list of good managements.
     *
     * @param paramsBody the requesting parameters wrapped in a <code>PromotionGoodManagementRequestBody</code>
     * @param isRefresh  true means the list will be completely refreshed
     * @param listener   the listener used to respond to the server response
     */
    public final void queryGoodManagementList(final PromotionGoodManagementRequestBody paramsBody, final boolean isRefresh,
                                              final OnGoodManagementListener listener) {
        // Five underscore-separated path segments follow the list URL, in the order used by the
        // format call below.
        String url = PromotionUrls.saleProductListUrl + "{0}_{1}_{2}_{3}_{4}";

        Map<String, Object> requestParamsMap = new HashMap();
        requestParamsMap.put("storeCode", paramsBody.getStoreCode());
        requestParamsMap.put("salesStatus", paramsBody.getSalesStatus());
        requestParamsMap.put("productName", paramsBody.getProductName());
        requestParamsMap.put("pageNo", paramsBody.getPageNo());
        requestParamsMap.put("pageSize", paramsBody.getPageSize());

        // paramsBody must not be null. Null values appear as "null". Number arguments get locale
        // formatting, so a page number of 1000 becomes "1,000" in an English locale. The typed
        // product name is percent-encoded, so a '#', '?' or '/' in it stays in its segment.
        url = MessageFormat.format(url, paramsBody.getStoreCode(),
                paramsBody.getSalesStatus(), Uri.encode(paramsBody.getProductName()), paramsBody.getPageNo(),
                paramsBody.getPageSize());

        // This is a GET request, so every parameter travels in the path.
        new RequestManager().get(url, new RequestParams(), new NetCallback<PromotionGoodManagementListBody>() {
            @Override
            public final void onSuccess(PromotionGoodManagementListBody model) {

                // The base class handling runs before the listener is told.
                super.onSuccess(model);

                if (listener != null) {
                    // isRefresh is returned unchanged, so the listener decides whether to replace
                    // the list or append to it.
                    listener.onSuccess(isRefresh, model);
                }
            }

            @Override
            public final void onFailure(VolleyNetError error) {
                // The listener receives no error detail; only the base callback sees it.
                super.onFailure(error);

                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
    }

    /**
     * This interface defines general operations for clients who want to respond to the server response.
     *
     * @see OnGoodManagementListener#onSuccess(boolean, PromotionGoodManagementListBody)
     * @see OnGoodManagementListener#onFailure()
     */
    public interface OnGoodManagementListener {
        /**
         * Called when server response with no error.
         *
         * @param isCompletelyRefresh true means the list will be completely refreshed
         * @param listBody            the parsed list wrapped in a <code>PromotionGoodManagementListBody</code>
         */
        void onSuccess(boolean isCompletelyRefresh, final PromotionGoodManagementListBody listBody);

        /**
         * Called when network request fails.
         */
        void onFailure();
    }
}
