/*
 * Packs three category codes into a JSON object and sends that object's text as the single
 * parameter appQueryCateInfo to ServerUrls.queryCateInfoUrl.
 */
package com.mivaro.snaroundseller.login.settle.task;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.login.config.ServerUrls;
import com.mivaro.snaroundsellersdk.task.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询种类
 */
public final class CategoryQueryTask extends RequestTask {
    private final String bigCateCode;
    private final String grade;
    private final String cateCode;


    public CategoryQueryTask(String bigCateCode, String grade, String cateCode) {
        this.bigCateCode = bigCateCode;
        this.grade = grade;
        this.cateCode = cateCode;
    }

    @Override
    public RequestParams getRequest() {
        // org.json drops a key whose value is null. For example, new CategoryQueryTask("10", "2",
        // null) sends {"bigCateCode":"10","grade":"2"} with no cateCode key.
        JSONObject jsonObject = new JSONObject();
        RequestParams requestParams = new RequestParams();
        try {
            jsonObject.put("bigCateCode", this.bigCateCode);
            jsonObject.put("grade", this.grade);
            jsonObject.put("cateCode", this.cateCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestParams.put("appQueryCateInfo", jsonObject.toString());
        return requestParams;
    }

    @Override
    public String getUrl() {
        return ServerUrls.queryCateInfoUrl;
    }

    @Override
    public int getRequestType() {
        return 1;
    }
}
