/*
 * Builds the request for the current info URL with fixed parameters: empty JSON objects for the
 * core and rank queries, plus a receiveData object whose operType is "1".
 */
package com.mivaro.snaroundseller.store.operation.module.operationdata.task;

import android.content.Context;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.store.operation.base.ApiUrls;
import com.mivaro.snaroundsellersdk.task.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类描述：查询核心数据与排行数据task
 */
public final class ReceiveDataTask extends RequestTask {
    private Context mContext;
    public ReceiveDataTask(Context context) {
        mContext = context;
    }
    @Override
    public String getUrl() {
        return ApiUrls.curInfoUrl;
    }

    @Override
    public RequestParams getRequest() {
        RequestParams params = new RequestParams();
        params.put("queryCoreInfo","{}");
        params.put("queryRankInfo","{}");
        JSONObject json = new JSONObject();
        // JSONObject.put declares a checked JSONException, so the call has to be wrapped.
        try {
            json.put("operType","1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent as the text {"operType":"1"}.
        params.put("receiveData", json.toString());
        return params;
    }

    @Override
    public int getRequestType() {
        return 2;
    }
}
