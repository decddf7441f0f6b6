/*
 * A RequestTask that sends no parameters to PLAIN_REQUEST_URL, with request type 2.
 */
package com.mivaro.snaroundseller.module.storeoperation.task;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.errors.ApiConstants;
import com.mivaro.snaroundsellersdk.task.RequestTask;

/**
 * Http协议无参请求
 */
public final class PlainRequestTask extends RequestTask {

    @Override
    public final RequestParams getRequest() {
        // Each call builds a new empty instance, so parameter objects are not shared between
        // requests.
        return new RequestParams();
    }

    @Override
    public final String getUrl() {
        return ApiConstants.PLAIN_REQUEST_URL;
    }

    @Override
    public final int getRequestType() {
        return 2;
    }
}
