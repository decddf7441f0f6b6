/*
 * Describes the core-data request to RequestTask. getRequest supplies the parameters, getUrl the
 * CORE_INFO_URL endpoint and getRequestType the value 2. The context is stored but none of the
 * shown methods read it.
 */
package com.mivaro.snaroundseller.module.storeoperation.task;

import android.content.Context;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.errors.ApiConstants;
import com.mivaro.snaroundsellersdk.task.RequestTask;

/**
 * 查询核心数据
 */
public final class CoreInfoTask extends RequestTask {

    private Context context;

    public CoreInfoTask(Context context) {
        this.context = context;
    }

    @Override
    public final RequestParams getRequest() {
        RequestParams requestParams = new RequestParams();
        // The body is the literal empty JSON object "{}" under the key queryCoreInfo.
        requestParams.put("queryCoreInfo", "{}");
        return requestParams;
    }

    @Override
    public final String getUrl() {
        return ApiConstants.CORE_INFO_URL;
    }

    @Override
    public final int getRequestType() {
        return 2;
    }
}
