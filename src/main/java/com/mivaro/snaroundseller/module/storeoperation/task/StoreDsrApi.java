/*
 * Sends DSR requests through two static calls, each using a new RequestManager and reporting to
 * the caller's NetCallback. postDsr sends the store code as JSON, while fetchDsrPage puts a shop
 * id into a URL template.
 */
package com.mivaro.snaroundseller.module.storeoperation.task;

import com.google.gson.Gson;
import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.NetCallback;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.errors.ApiConstants;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public final class StoreDsrApi {
    private static final StoreDsrApi instance = new StoreDsrApi();

    public static StoreDsrApi getInstance() {
        return instance;
    }

    private StoreDsrApi() {
    }

    // 调接口。
    public static void postDsr(String storeCode, NetCallback netCallback) {
        String url = ApiConstants.DSR_URL;
        Map<String, Object> params = new HashMap<>();
        // For example, storeCode "S01" makes the dsr parameter the JSON text {"shopId":"S01"}.
        params.put("shopId", storeCode);
        RequestParams reqParams = new RequestParams();
        reqParams.put("dsr", new Gson().toJson(params));

        RequestManager requestManager = new RequestManager();
        requestManager.request(url, reqParams, netCallback);
    }

    public static void fetchDsrPage(String shopId, NetCallback netCallback) {
        // MessageFormat fills any {0} placeholder in DSR_PAGE_URL with shopId. Note that a single
        // quote in that template acts as a quoting character, not literal text.
        String dsrPageUrl = MessageFormat.format(ApiConstants.DSR_PAGE_URL, shopId);
        RequestManager requestManager = new RequestManager();
        requestManager.request(dsrPageUrl, netCallback);
    }

}
