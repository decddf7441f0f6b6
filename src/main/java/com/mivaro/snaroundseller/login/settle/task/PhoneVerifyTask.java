/*
 * Sends IMEI, phone number, UUID and SMS code to ServerUrls.verifySmsUrl, with the IMEI repeated
 * in a header keyed by ServerUrls.deviceInfoKey.
 */
package com.mivaro.snaroundseller.login.settle.task;

import android.content.Context;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.login.config.ServerUrls;
import com.mivaro.snaroundsellersdk.task.RequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机验证请求
 */
public final class PhoneVerifyTask extends RequestTask {
    private final String imei;
    private final String phoneNum;
    private final String uuid;
    private final String verifyCode;
    private Context context;

    /**
     * After the context the order is IMEI, phone, UUID, code. PhoneQueryTask takes the phone first
     * and the IMEI second, so values cannot be passed positionally from one to the other.
     */
    public PhoneVerifyTask(Context context, String imeiNum, String phoneNum, String uuid, String codeNumber) {
        this.context = context;
        this.imei = imeiNum;
        this.phoneNum = phoneNum;
        this.uuid = uuid;
        this.verifyCode = codeNumber;
    }

    @Override
    public RequestParams getRequest() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("imei", this.imei);
        requestParams.put("phonenum", this.phoneNum);
        requestParams.put("uuid", this.uuid);
        // The code is sent under the lowercase key "verifycode", as in FlaggedVerifyTask, and is
        // passed through unchecked.
        requestParams.put("verifycode", this.verifyCode);
        return requestParams;
    }

    @Override
    public String getUrl() {
        return ServerUrls.verifySmsUrl;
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
        return 2;
    }
}
