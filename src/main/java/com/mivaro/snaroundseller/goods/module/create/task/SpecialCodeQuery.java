/*
 * A request task that looks up the special codes for one category. The category code given at
 * construction goes into a JSON body, which is sent as the specialCodeQuery form field to the
 * special code URL.
 */
package com.mivaro.snaroundseller.goods.module.create.task;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.goods.base.GoodsUrls;
import com.mivaro.snaroundsellersdk.task.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询四级类目下的服务品牌（特殊码）
 */
public final class SpecialCodeQuery extends RequestTask {

    private String categoryCode;

    public SpecialCodeQuery(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    @Override
    public RequestParams getRequest() {
        RequestParams requestParams = new RequestParams();
        JSONObject jsonRequest = new JSONObject();
        try {
            // If the put fails, the body stays an empty JSON object and the request is still built
            // with it.
            jsonRequest.put("categoryCode", categoryCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestParams.put("specialCodeQuery", jsonRequest.toString());
        return requestParams;
    }

    @Override
    public String getUrl() {
        return GoodsUrls.specialCodeQueryUrl;
    }

    @Override
    public int getRequestType() {
        return 0;
    }
}
