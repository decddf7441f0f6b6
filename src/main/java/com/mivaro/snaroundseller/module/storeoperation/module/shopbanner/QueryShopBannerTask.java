/*
 * Builds the request that fetches a store's current banner: storeCode is wrapped in a JSON object,
 * whose text is sent as the parameter "queryShopBanner" to the query-banner endpoint.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.shopbanner;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.errors.ApiConstants;
import com.mivaro.snaroundsellersdk.task.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

public final class QueryShopBannerTask extends RequestTask {
    private String storeCode;
    /**
     * Package-private, so only code in this package, such as
     * StoreShopBannerActivity.loadShopBanner, can create it.
     */
    QueryShopBannerTask(String code) {
        this.storeCode = code;
    }

    @Override
    public final RequestParams getRequest() {
        RequestParams params = new RequestParams();
        JSONObject object = new JSONObject();
        try {
            object.put("storeCode", storeCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole JSON object is sent as the text of one parameter, not as separate form fields.
        params.put("queryShopBanner",object.toString());
        return params;
    }

    @Override
    public final String getUrl() {
        return ApiConstants.QUERY_SHOP_BANNER_URL;
    }

    @Override
    public final int getRequestType() {
        return 1;
    }
}
