/*
 * Requests the rule catalog by sending an empty JSON object as the queryCatalog parameter to the
 * rule catalog URL.
 */
package com.mivaro.snaroundseller.module.setting.rule.task;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.errors.ApiConstants;
import com.mivaro.snaroundsellersdk.task.RequestTask;

import org.json.JSONObject;

/**
 * desc:规则目录查询task
 */

public final class QueryCatalogTask extends RequestTask {

    @Override
    public final RequestParams getRequest() {
        RequestParams params = new RequestParams();
        JSONObject queryCatalog = new JSONObject();
        // Nothing is put into the object, so the parameter is always the string {}.
        params.put("queryCatalog", queryCatalog.toString());
        return params;
    }

    @Override
    public final String getUrl() {
        return ApiConstants.RULE_CATALOG;
    }

    @Override
    public final int getRequestType() {
        return 1;
    }

}
