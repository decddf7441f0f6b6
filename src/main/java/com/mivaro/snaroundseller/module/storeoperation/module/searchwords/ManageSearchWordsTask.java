/*
 * Builds the request that adds, edits or deletes one search word of a store. The caller passes
 * operateType ("1" add, "2" edit, "3" delete), the store code, the word's keyId and its name.
 * getRequest packs them into a JSON object sent as one form field, and getUrl and getRequestType
 * supply the endpoint and request type for the RequestTask base.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.searchwords;

import org.json.JSONException;
import org.json.JSONObject;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.errors.ApiConstants;
import com.mivaro.snaroundsellersdk.task.RequestTask;

/**
 * @Desc 维护搜索词; operateType 1 新增；2 编辑；3 删除
 */
public final class ManageSearchWordsTask extends RequestTask {

    private String storeCode;

    private String operateType;

    private String keyId;

    private String keyName;

    /**
     * Package-private, so only code in this package builds it. Note that operateType comes first,
     * before storeCode.
     */
    ManageSearchWordsTask(String operateType, String storeCode, String keyId, String keyName) {
        this.operateType = operateType;
        this.storeCode = storeCode;
        this.keyId = keyId;
        this.keyName = keyName;
    }

    @Override
    public RequestParams getRequest() {
        RequestParams params = new RequestParams();
        JSONObject json = new JSONObject();
        try {
            json.put("storeCode", storeCode);
            json.put("operateType", operateType);
            // An add ("1") leaves keyId out of the JSON. Every other operateType, edit and delete
            // included, sends it.
            if (!"1".equals(operateType)) {
                json.put("keyId", keyId);
            }
            json.put("keyName", keyName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON is sent as the value of the single form field "manageSideShopSearchKey".
        params.put("manageSideShopSearchKey", json.toString());
        return params;
    }

    @Override
    public String getUrl() {
        return ApiConstants.API_MANAGE_SEARCH_WORDS;
    }

    @Override
    public int getRequestType() {
        return 1;
    }
}
