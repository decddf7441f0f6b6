/*
 * Builds the store overview query: setParams stores a date range and a KPI name, and getRequest
 * serialises them with Gson into one JSON object sent under queryBizStoreInfo to the store
 * overview URL.
 */
package com.mivaro.snaroundseller.store.operation.module.operationdata.task;

import android.content.Context;

import com.google.gson.Gson;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.store.operation.base.ApiUrls;
import com.mivaro.snaroundsellersdk.task.RequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * @类描述：查询店铺概况task
 */

public final class StoreInfoTask extends RequestTask {

    private Context mContext;
    private String  startDate;
    private String  endDate;
    private String  kpiName;

    public StoreInfoTask(Context context) {
        mContext = context;
    }

    /** 请求参数 **/
    public void setParams(String starDate, String endDate, String kpiName) {
        // Must come before getRequest, which reads these fields and would otherwise put nulls in
        // the map.
        this.startDate = starDate;
        this.endDate = endDate;
        this.kpiName = kpiName;
    }

    @Override
    public RequestParams getRequest() {
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("kpiName", kpiName);
        // The combined OperationDataTask uses this same key for its store query, with the same
        // three fields.
        params.put("queryBizStoreInfo", new Gson().toJson(map));
        return params;
    }

    @Override
    public String getUrl() {
        return ApiUrls.storeOverviewUrl;
    }

    @Override
    public int getRequestType() {
        return 2;
    }
}
