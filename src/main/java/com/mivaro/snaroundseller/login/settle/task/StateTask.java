/*
 * Sends a single parameter, state, to ServerUrls.nodeStateUrl. Its value is an empty JSON object,
 * "{}", so the request never varies.
 */
package com.mivaro.snaroundseller.login.settle.task;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.login.config.ServerUrls;
import com.mivaro.snaroundsellersdk.task.RequestTask;

import org.json.JSONObject;

public final class StateTask extends RequestTask {
    @Override
    public RequestParams getRequest() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("state", new JSONObject().toString());
        return requestParams;
    }

    @Override
    public String getUrl() {
        return ServerUrls.nodeStateUrl;
    }

    @Override
    public int getRequestType() {
        return 1;
    }
}
