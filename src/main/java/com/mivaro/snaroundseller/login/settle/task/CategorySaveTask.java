/*
 * Packs the chosen big, first-level and third-level category codes into a JSON object and sends
 * its text as appSaveCateInfo to ServerUrls.saveCateInfoUrl. No second-level code is carried.
 */
package com.mivaro.snaroundseller.login.settle.task;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.login.config.ServerUrls;
import com.mivaro.snaroundsellersdk.task.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存选择信息
 */
public final class CategorySaveTask extends RequestTask {

    private final String bigCateCode;
    private final String oneCategoryCode;
    private final String threeCategoryCode;

    public CategorySaveTask(String bigCateCode, String oneCategoryCode, String threeCategoryCode) {
        this.bigCateCode = bigCateCode;
        this.oneCategoryCode = oneCategoryCode;
        this.threeCategoryCode = threeCategoryCode;
    }

    @Override
    public RequestParams getRequest() {
        // A null code is left out of the JSON, because org.json removes null values. For example,
        // ("B1", "C1", null) yields the two keys bigCateCode "B1" and oneCategoryCode "C1".
        JSONObject jsonObject = new JSONObject();
        RequestParams requestParams = new RequestParams();
        try {
            jsonObject.put("bigCateCode", this.bigCateCode);
            jsonObject.put("oneCategoryCode", this.oneCategoryCode);
            jsonObject.put("threeCategoryCode", this.threeCategoryCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestParams.put("appSaveCateInfo", jsonObject.toString());
        return requestParams;
    }

    @Override
    public String getUrl() {
        return ServerUrls.saveCateInfoUrl;
    }

    @Override
    public int getRequestType() {
        return 1;
    }
}
