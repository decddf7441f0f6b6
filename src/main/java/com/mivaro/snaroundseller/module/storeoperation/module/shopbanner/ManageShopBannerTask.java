/*
 * Builds the request that saves a store's banner: storeCode and bannerUrl go into one JSON object,
 * whose text is sent as the single parameter "manageShopBanner" to the manage-banner endpoint. The
 * activity calls it on confirm with the URL returned by an earlier upload.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.shopbanner;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.errors.ApiConstants;
import com.mivaro.snaroundsellersdk.task.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

public final class ManageShopBannerTask extends RequestTask {
    private String storeCode;
    private String bannerUrl;

    public ManageShopBannerTask(String storeCode, String bannerUrl) {
        this.storeCode = storeCode;
        this.bannerUrl = bannerUrl;
    }

    @Override
    public final RequestParams getRequest() {
        RequestParams params = new RequestParams();
        JSONObject object = new JSONObject();
        // With org.json, putting a null value removes the key instead of writing JSON null, so a
        // null storeCode or bannerUrl is simply missing from the payload.
        try {
            object.put("storeCode", storeCode);
            object.put("bannerUrl", bannerUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("manageShopBanner",object.toString());
        return params;
    }

    @Override
    public final String getUrl() {
        return ApiConstants.MANAGE_SHOP_BANNER_URL;
    }

    @Override
    public final int getRequestType() {
        // The same request type as QueryShopBannerTask; the file upload uses 4 instead.
        return 1;
    }
}
