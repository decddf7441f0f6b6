/*
 * Builds a combined request to the data integration URL that carries three JSON-encoded queries at
 * once: store info, core info and goods ranking info. setParams must run first, since getRequest
 * reads the date range and the two KPI names from the fields it sets.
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
 * @类描述：查询运营数据task
 */
public final class OperationDataTask extends RequestTask {
    private Context mContext;
    private String startDate;
    private String endDate;
    private String kpiName;
    private String gdsKpiName;

    public OperationDataTask(Context context) {
        mContext = context;
    }

    /**
     * Takes the store KPI name and the goods KPI name separately because they feed different
     * queries.
     */
    public void setParams(String starDate,String endDate,String kpiName,String gdsKpiName){
        this.endDate = endDate;
        this.startDate = starDate;
        this.kpiName = kpiName;
        this.gdsKpiName = gdsKpiName;
    }
    @Override
    public String getUrl() {
        return ApiUrls.dataIntegrationUrl;
    }

    @Override
    public RequestParams getRequest() {
        RequestParams params = new RequestParams();
        Map<String, String> storeInfoMap = new HashMap<>();
        Map<String,String> coreInfoMap = new HashMap<>();
        Map<String,String> rankInfoMap = new HashMap<>();
        storeInfoMap.put("startDate", startDate);
        storeInfoMap.put("endDate", endDate);
        storeInfoMap.put("kpiName", kpiName);

        // The core query gets only the date range, with no KPI name.
        coreInfoMap.put("startDate", startDate);
        coreInfoMap.put("endDate",endDate);

        rankInfoMap.put("startDate", startDate);
        rankInfoMap.put("endDate",endDate);
        // gdsKpiName is sent under the key kpiName, so the ranking query uses the same key as the
        // store query but with its own value.
        rankInfoMap.put("kpiName", gdsKpiName);
        params.put("queryBizStoreInfo", new Gson().toJson(storeInfoMap));
        params.put("queryBizCoreInfo", new Gson().toJson(coreInfoMap));
        params.put("queryBizGdsRankInfo", new Gson().toJson(rankInfoMap));
        return params;
    }

    @Override
    public int getRequestType() {
        return 2;
    }
}
