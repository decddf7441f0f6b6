/*
 * Sends flag, registerPhone and IMEI as flat parameters to ServerUrls.getVerifyCodeUrl. The IMEI
 * is repeated in a header keyed by ServerUrls.deviceInfoKey.
 */
package com.mivaro.snaroundseller.login.settle.task;

import android.content.Context;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.login.config.ServerUrls;
import com.mivaro.snaroundsellersdk.task.RequestTask;

import java.util.HashMap;
import java.util.Map;

public final class FlagRegisterTask extends RequestTask {

    private final String imei;
    private final String flag;
    private final String registerPhone;
    private Context context;

    /**
     * The arguments come in the order context, flag, phone, IMEI, so the IMEI is last here but
     * first in PhoneVerifyTask. All are Strings after the context, so a mix-up still compiles.
     */
    public FlagRegisterTask(Context context, String flagNum, String registerPhone, String imeiNum) {
        this.context = context;
        this.flag = flagNum;
        this.registerPhone = registerPhone;
        this.imei = imeiNum;
    }

    @Override
    public RequestParams getRequest() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("flag", this.flag);
        requestParams.put("registerPhone", this.registerPhone);
        requestParams.put("imei", this.imei);
        return requestParams;
    }

    @Override
    public String getUrl() {
        return ServerUrls.getVerifyCodeUrl;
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
