/*
 * Sends a rule evaluation to the rule evaluate URL. The rule code, a resolved flag and a comment
 * are packed into one JSON object, which is sent as a string in the single evaluate parameter.
 */
package com.mivaro.snaroundseller.module.setting.rule.task;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.errors.ApiConstants;
import com.mivaro.snaroundsellersdk.task.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc:评论规则task
 */

public final class EvaluateRuleTask extends RequestTask {
    private String ruleCode;
    /**
     * This is sent as the string "1" when true and "0" when false, not as a JSON boolean.
     */
    private boolean resolved;
    private String comment;

    /**
     * 构造函数
     *
     * @param resolved   是否已解决，"1"：已解决，"0"：未解决
     * @param comment    评论
     * @param ruleCode   规则编号
     */

    public EvaluateRuleTask(String ruleCode, boolean resolved, String comment) {
        this.ruleCode = ruleCode;
        this.resolved = resolved;
        this.comment = comment;
    }

    @Override
    public final RequestParams getRequest() {
        RequestParams params = new RequestParams();
        JSONObject evaluates = new JSONObject();
        try {
            evaluates.put("ruleCode", ruleCode);
            evaluates.put("qStatus", resolved ? "1" : "0");
            // Under org.json, a null comment removes the key rather than sending a null value.
            evaluates.put("comment", comment);
        } catch (JSONException e) {
            // If a put fails, the keys already added are still sent.
            e.printStackTrace();
        }
        params.put("evaluate", evaluates.toString());
        return params;
    }

    @Override
    public final String getUrl() {
        return ApiConstants.RULE_EVALUATE;
    }

    @Override
    public final int getRequestType() {
        // Returns request type 1, the same value as every other task here.
        return 1;
    }



}
