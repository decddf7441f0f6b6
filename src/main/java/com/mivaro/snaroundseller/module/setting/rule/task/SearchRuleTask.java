/*
 * Requests one page of rules matching a keyword: page number, page size and keyword go into a JSON
 * object sent as the queryRule parameter to the rule query URL. The search page sends a page size
 * of "10" and the text box contents.
 */
package com.mivaro.snaroundseller.module.setting.rule.task;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.errors.ApiConstants;
import com.mivaro.snaroundsellersdk.task.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc:搜索规则task
 */

public final class SearchRuleTask extends RequestTask {
    private String pageNo;
    private String pageSize;
    /**
     * The search page passes the text as typed, without trimming, and it may be empty.
     */
    private String keyWord;


    /**
     * 构造函数
     *
     * @param pageNo   页码
     * @param pageSize 页大小
     * @param keyWord  关键字
     */
    public SearchRuleTask(String pageNo, String pageSize, String keyWord) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.keyWord = keyWord;
    }

    @Override
    public final RequestParams getRequest() {
        RequestParams params = new RequestParams();
        JSONObject queryRule = new JSONObject();
        try {
            queryRule.put("pageNo", pageNo);
            queryRule.put("pageSize", pageSize);
            // keyWord is the only key that differs from QueryRuleTask's request; a null value
            // leaves it out.
            queryRule.put("keyWord", keyWord);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put fails, the keys already added are still sent.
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
