/*
 * Describes a request to the time data endpoint that carries no parameters, since getRequest
 * returns null rather than an empty RequestParams.
 */
package com.mivaro.snaroundseller.store.operation.module.operationdata.task;

import android.content.Context;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.store.operation.base.ApiUrls;
import com.mivaro.snaroundsellersdk.task.RequestTask;

/**
 * @类描述：无参数请求task
 */
public final class EmptyRequestTask extends RequestTask {
    private Context mContext;

    public EmptyRequestTask(Context context) {
        mContext = context;
    }

    @Override
    public String getUrl() {
        return ApiUrls.timeDataUrl;
    }

    @Override
    public RequestParams getRequest() {
        return null;
    }

    @Override
    public int getRequestType() {
        // All five request tasks in this package return 2.
        return 2;
    }

}
