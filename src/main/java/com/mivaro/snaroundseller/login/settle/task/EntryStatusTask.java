/*
 * Sends a single parameter, appentryStatus, to ServerUrls.entryStatusUrl. Its value is an empty
 * JSON object, "{}", so the request never varies.
 */
package com.mivaro.snaroundseller.login.settle.task;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.login.config.ServerUrls;
import com.mivaro.snaroundsellersdk.task.RequestTask;

import org.json.JSONObject;

/**
 * 入驻状态查询
 */
public final class EntryStatusTask extends RequestTask {

    @Override
    public RequestParams getRequest() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("appentryStatus", new JSONObject().toString());
        return requestParams;
    }

    @Override
    public String getUrl() {
        return ServerUrls.entryStatusUrl;
    }

    @Override
    public int getRequestType() {
        return 1;
    }
}
