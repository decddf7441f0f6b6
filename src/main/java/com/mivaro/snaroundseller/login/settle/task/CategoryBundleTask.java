/*
 * Sends two parameters in one request to ServerUrls.getRzsInfoUrl: bigCategoryQuery and
 * appGetRZSInfo. Each holds an empty JSON object, "{}", so the task needs no input and the request
 * never varies.
 */
package com.mivaro.snaroundseller.login.settle.task;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.login.config.ServerUrls;
import com.mivaro.snaroundsellersdk.task.RequestTask;

import org.json.JSONObject;

/**
 * 相关种类信息查询
 */
public final class CategoryBundleTask extends RequestTask {
    @Override
    public RequestParams getRequest() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("bigCategoryQuery", new JSONObject().toString());
        requestParams.put("appGetRZSInfo", new JSONObject().toString());
        return requestParams;
    }

    @Override
    public String getUrl() {
        return ServerUrls.getRzsInfoUrl;
    }

    @Override
    public int getRequestType() {
        return 1;
    }
}
