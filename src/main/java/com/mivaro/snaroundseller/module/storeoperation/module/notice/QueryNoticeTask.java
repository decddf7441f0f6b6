/*
 * Builds the request that reads a store's notice. getRequest wraps the store code in a JSON object
 * and sends its text under the form key "querySideShopNotice" to QUERY_SIDE_SHOP_NOTICE_URL.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.notice;

import org.json.JSONException;
import org.json.JSONObject;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.errors.ApiConstants;
import com.mivaro.snaroundsellersdk.task.RequestTask;

public final class QueryNoticeTask extends RequestTask {
    private String storeCode;

    QueryNoticeTask(String storeCode) {
        this.storeCode = storeCode;
    }

    @Override
    public RequestParams getRequest() {
        RequestParams params = new RequestParams();
        JSONObject data = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null storeCode makes the
            // request body just {}.
            data.put("storeCode", storeCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole JSON text travels as the value of this single parameter.
        params.put("querySideShopNotice", data.toString());
        return params;
    }

    @Override
    public String getUrl() {
        return ApiConstants.QUERY_SIDE_SHOP_NOTICE_URL;
    }

    @Override
    public int getRequestType() {
        return 1;
    }
}
