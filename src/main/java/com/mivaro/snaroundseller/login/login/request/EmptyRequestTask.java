/*
 * Describes a request to ServerUrls.secretKeyUrl that sends no parameters, since getRequest
 * returns null, and reports request type 1 to the RequestTask base.
 */
package com.mivaro.snaroundseller.login.login.request;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.login.config.ServerUrls;
import com.mivaro.snaroundsellersdk.task.RequestTask;

public final class EmptyRequestTask extends RequestTask {

    @Override
    public final String getUrl() {
        return ServerUrls.secretKeyUrl;
    }

    @Override
    public final RequestParams getRequest() {
        return null;
    }

    @Override
    public final int getRequestType() {
        return 1;
    }
}
