/*
 * Sends IMEI and phone number to ServerUrls.querySmsUrl, with the IMEI repeated in a header keyed
 * by ServerUrls.deviceInfoKey.
 */
package com.mivaro.snaroundseller.login.settle.task;

import android.content.Context;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.login.config.ServerUrls;
import com.mivaro.snaroundsellersdk.task.RequestTask;

import java.util.HashMap;
import java.util.Map;

public final class PhoneQueryTask extends RequestTask {

    private final String imei;
    private final String phoneNum;
    private Context context;

    /**
     * The phone comes before the IMEI in this signature, the reverse of PhoneVerifyTask. Both are
     * Strings, so swapped arguments still compile.
     */
    public PhoneQueryTask(Context context, String phoneNum, String imeiNum) {
        this.context = context;
        this.phoneNum = phoneNum;
        this.imei = imeiNum;
    }

    @Override
    public RequestParams getRequest() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("imei", this.imei);
        // The key is the lowercase "phonenum", as in the other SMS and email tasks.
        requestParams.put("phonenum", this.phoneNum);
        return requestParams;
    }

    @Override
    public String getUrl() {
        return ServerUrls.querySmsUrl;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // This header uses the same imei value as the body parameter.
        headers.put(ServerUrls.deviceInfoKey, this.imei);
        return headers;
    }

    @Override
    public int getRequestType() {
        return 1;
    }
}
