/*
 * Builds the request that saves a store notice. getRequest puts the store code and notice text
 * into a JSON object and sends its text under "manageSideShopNotice" to
 * MANAGE_SIDE_SHOP_NOTICE_URL. Both fields are final, so each save needs a new task.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.notice;

import org.json.JSONException;
import org.json.JSONObject;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.errors.ApiConstants;
import com.mivaro.snaroundsellersdk.task.RequestTask;

/**
 * 描述：更新店铺公告
 */
public final class UpdateNoticeTask extends RequestTask {
    private final String storeCode;
    private final String notice;

    UpdateNoticeTask(String storeCode, String notice) {
        this.storeCode = storeCode;
        this.notice = notice;
    }

    @Override
    public RequestParams getRequest() {
        RequestParams params = new RequestParams();
        JSONObject data = new JSONObject();
        try {
            data.put("storeCode", storeCode);
            // A null notice removes the key in org.json, so the body then carries only storeCode
            // instead of an empty notice.
            data.put("notice", notice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The server receives the full JSON text as this one form value.
        params.put("manageSideShopNotice", data.toString());
        return params;
    }

    @Override
    public String getUrl() {
        return ApiConstants.MANAGE_SIDE_SHOP_NOTICE_URL;
    }

    @Override
    public int getRequestType() {
        return 1;
    }
}
