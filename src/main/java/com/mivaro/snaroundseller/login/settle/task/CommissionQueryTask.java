/*
 * Sends one page request, pageNo and pageSize, wrapped as JSON text in the commission parameter to
 * ServerUrls.categoryCommissionUrl.
 */
package com.mivaro.snaroundseller.login.settle.task;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.login.config.ServerUrls;
import com.mivaro.snaroundsellersdk.task.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 佣金查询
 */
public final class CommissionQueryTask extends RequestTask {

    private final String pageNo;
    private final String pageSize;

    /**
     * Both values are Strings, so they appear quoted in the JSON. For example, ("1", "20") gives
     * {"pageNo":"1","pageSize":"20"} rather than numbers.
     */
    public CommissionQueryTask(String pageNo, String pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    @Override
    public RequestParams getRequest() {
        JSONObject jsonObject = new JSONObject();
        RequestParams requestParams = new RequestParams();
        try {
            jsonObject.put("pageNo", this.pageNo);
            jsonObject.put("pageSize", this.pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestParams.put("commission", jsonObject.toString());
        return requestParams;
    }

    @Override
    public String getUrl() {
        return ServerUrls.categoryCommissionUrl;
    }

    @Override
    public int getRequestType() {
        return 1;
    }
}
