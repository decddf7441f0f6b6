/*
 * Describes a request by its numeric send mode, parameters and URL, which RequestTask reads when
 * it executes.
 */
package com.mivaro.snaroundsellersdk.task;

import com.mivaro.openplatform.sdk.net.request.RequestParams;

public interface RequestConfig<T> {

    int getRequestType();

    RequestParams getRequest();

    String getUrl();

}
