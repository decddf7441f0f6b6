/*
 * Sends a single parameter, appConfirmation, to ServerUrls.appConfirmationUrl. Its value is an
 * empty JSON object, "{}", so the task takes no input and every instance builds the same request.
 */
package com.mivaro.snaroundseller.login.settle.task;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.login.config.ServerUrls;
import com.mivaro.snaroundsellersdk.task.RequestTask;

import org.json.JSONObject;

public final class AppConfirmationTask extends RequestTask {
    @Override
    public RequestParams getRequest() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("appConfirmation", new JSONObject().toString());
        return requestParams;
    }

    @Override
    public String getUrl() {
        return ServerUrls.appConfirmationUrl;
    }

    @Override
    public int getRequestType() {
        return 1;
    }
}
