/*
 * Sends flag, IMEI, verification code, order channel, detect, dfpToken and registerPhone to
 * ServerUrls.checkVerifyCodeUrl. The IMEI is also placed in a header keyed by
 * ServerUrls.deviceInfoKey. It uses the same flag, imei and registerPhone keys as FlagRegisterTask
 * and adds the code and three risk fields.
 */
package com.mivaro.snaroundseller.login.settle.task;

import android.content.Context;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.login.config.ServerUrls;
import com.mivaro.snaroundsellersdk.task.RequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证验证码
 */
public final class FlaggedVerifyTask extends RequestTask {

    private final String imei;
    private final String verifyCode;
    private final String flag;
    private final String detect;
    private Context context;
    private final String orderChannel;
    private final String dfpToken;
    private final String registerPhone;

    /**
     * The order of the seven String arguments differs from the field order: flag, code, IMEI,
     * dfpToken, detect, orderChannel, phone. The last argument, phoneNum, is stored as
     * registerPhone.
     */
    public FlaggedVerifyTask(Context context, String flagNum, String codeNumber, String imeiNum, String dfpToken, String detect, String orderChannel, String phoneNum) {
        this.context = context;
        this.flag = flagNum;
        this.verifyCode = codeNumber;
        this.imei = imeiNum;
        this.dfpToken = dfpToken;
        this.detect = detect;
        this.orderChannel = orderChannel;
        this.registerPhone = phoneNum;
    }

    @Override
    public RequestParams getRequest() {

        RequestParams requestParams = new RequestParams();
        requestParams.put("flag", this.flag);
        requestParams.put("imei", this.imei);
        // The key is the lowercase "verifycode", matching PhoneVerifyTask.
        requestParams.put("verifycode", this.verifyCode);
        requestParams.put("orderChannel", this.orderChannel);
        requestParams.put("detect", this.detect);
        requestParams.put("dfpToken", this.dfpToken);
        requestParams.put("registerPhone", this.registerPhone);

        return requestParams;
    }

    @Override
    public String getUrl() {
        return ServerUrls.checkVerifyCodeUrl;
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
