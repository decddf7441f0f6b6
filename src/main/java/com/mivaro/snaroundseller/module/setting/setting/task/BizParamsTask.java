/*
 * Request task for the settings endpoint. getRequest builds a form with a single bizParams entry
 * whose value is a Gson-serialized nested map, and the other two overrides supply the URL and a
 * fixed request type.
 */
package com.mivaro.snaroundseller.module.setting.setting.task;

import com.google.gson.Gson;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.errors.ApiConstants;
import com.mivaro.snaroundsellersdk.task.RequestTask;

import java.util.HashMap;

public final class BizParamsTask extends RequestTask {
    @Override
    public RequestParams getRequest() {
        RequestParams requestParams = new RequestParams();
//bizParams={"sn_request":{"appName":"SNAS"  }}
        HashMap<String, String> maps = new HashMap();
        maps.put("appName", "SNAS");
        // The inner map is wrapped under sn_request so Gson emits the nested shape shown in the
        // comment above.
        HashMap<String, HashMap<String, String>> map = new HashMap();
        map.put("sn_request", maps);
        new Gson().toJson(map);
        requestParams.put("bizParams", new Gson().toJson(map));

        return requestParams;
    }

    @Override
    public String getUrl() {
        return ApiConstants.SETTING_URL;

    }

    @Override
    public int getRequestType() {
        return 2;
    }
}
