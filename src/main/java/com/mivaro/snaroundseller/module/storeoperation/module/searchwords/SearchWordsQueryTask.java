/*
 * Builds the request that fetches a store's search words. The store code is wrapped in a JSON
 * object and sent to the query endpoint as the single form field "querySideShopSearchKey".
 */
package com.mivaro.snaroundseller.module.storeoperation.module.searchwords;

import org.json.JSONException;
import org.json.JSONObject;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.errors.ApiConstants;
import com.mivaro.snaroundsellersdk.task.RequestTask;

/**
 * @Desc 获取搜索词
 */
public final class SearchWordsQueryTask extends RequestTask {

    private String storeCode;

    /**
     * Package-private. The store code is kept as given and is only put into the JSON when
     * getRequest runs.
     */
    SearchWordsQueryTask(String storeCode) {
        this.storeCode = storeCode;
    }

    @Override
    public RequestParams getRequest() {
        RequestParams params = new RequestParams();
        JSONObject json = new JSONObject();
        try {
            json.put("storeCode", storeCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("querySideShopSearchKey", json.toString());
        return params;
    }

    @Override
    public String getUrl() {
        return ApiConstants.API_QUERY_SEARCH_WORDS;
    }

    @Override
    public int getRequestType() {
        return 1;
    }
}
