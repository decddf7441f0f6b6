/*
 * Requests one page of rules under a catalog entry: page number, page size and catalog code go
 * into a JSON object sent as the queryRule parameter. It shares its URL and parameter name with
 * SearchRuleTask and differs only in carrying cateCode instead of keyWord.
 */
package com.mivaro.snaroundseller.module.setting.rule.task;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.errors.ApiConstants;
import com.mivaro.snaroundsellersdk.task.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc:规则查询task
 */

public final class QueryRuleTask extends RequestTask {
    /**
     * Page number and size are kept as strings, so they are sent as JSON strings, not numbers.
     */
    private String pageNo;
    private String pageSize;
    private String cateCode;


    /**
     * 构造函数
     *
     * @param pageNo   页码
     * @param pageSize 页大小
     * @param cateCode 规则目录编号
     */
    public QueryRuleTask(String pageNo, String pageSize, String cateCode) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.cateCode = cateCode;
    }

    @Override
    public final RequestParams getRequest() {
        RequestParams params = new RequestParams();
        JSONObject queryRule = new JSONObject();
        try {
            queryRule.put("pageNo", pageNo);
            queryRule.put("pageSize", pageSize);
            // Under org.json, a null catalog code leaves that key out of the request.
            queryRule.put("cateCode", cateCode);
        } catch (JSONException e) {
            // If a put fails, the keys already added are still sent.
            e.printStackTrace();
        }
        params.put("queryRule", queryRule.toString());
        return params;
    }

    @Override
    public final String getUrl() {
        return ApiConstants.RULE_QUERY;
    }

    @Override
    public final int getRequestType() {
        // Returns request type 1, the same value as every other task here.
        return 1;
    }
}
