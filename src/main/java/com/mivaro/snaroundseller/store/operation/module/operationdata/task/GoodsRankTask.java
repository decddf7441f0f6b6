/*
 * Builds the goods ranking query: setParams stores a date range and a KPI name, and getRequest
 * packs them as one JSON object under the single key queryBizGdsRankInfo, sent to the commodity
 * rankings URL.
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
 * @类描述：查询商品排行task
 */

public final class GoodsRankTask extends RequestTask {

    private Context mContext;
    private String  startDate;
    private String  endDate;
    private String  kpiName;

    public GoodsRankTask(Context context) {
        mContext = context;
    }

    /** 请求参数 **/

    public void setParams(String starDate, String endDate, String kpiName) {
        // Call this before getRequest, which reads these three fields; until then they are null.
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
        // Yields one parameter whose value is text such as
        // {"startDate":…,"endDate":…,"kpiName":…}, with key order following HashMap iteration.
        params.put("queryBizGdsRankInfo", new Gson().toJson(map));
        return params;
    }

    @Override
    public String getUrl() {
        return ApiUrls.commodityRankingsUrl;
    }

    @Override
    public int getRequestType() {
        return 2;
    }
}
