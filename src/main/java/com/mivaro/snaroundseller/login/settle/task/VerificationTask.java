/*
 * Sends the same five risk fields as RegisterDeviceTask plus a verificationToken to
 * ServerUrls.behaviorCheckUrl. The IMEI is repeated in a header keyed by ServerUrls.deviceInfoKey.
 */
package com.mivaro.snaroundseller.login.settle.task;

import android.content.Context;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.login.config.ServerUrls;
import com.mivaro.snaroundsellersdk.task.RequestTask;

import java.util.HashMap;
import java.util.Map;

public final class VerificationTask extends RequestTask {

    private final String imei;
    private final String verificationToken;
    private final String detect;
    private Context context;
    private final String orderChannel;
    private final String dfpToken;
    private final String registerPhone;

    /**
     * After the context the order is IMEI, token, dfpToken, detect, orderChannel, phone. The token
     * sits second, so a caller reusing RegisterDeviceTask's argument list must insert it there,
     * not append it.
     */
    public VerificationTask(Context context, String imeiNum, String verificationTokenNum,String dfpToken,String detect,String orderChannel,String registerPhone) {
        this.context = context;
        this.imei = imeiNum;
        this.dfpToken = dfpToken;
        this.verificationToken = verificationTokenNum;
        this.detect = detect;
        this.orderChannel = orderChannel;
        this.registerPhone = registerPhone;
    }

    @Override
    public RequestParams getRequest() {

        RequestParams requestParams = new RequestParams();
        requestParams.put("imei", this.imei);
        // The token is sent as given under verificationToken, next to the risk fields, which use
        // the same keys as in RegisterDeviceTask.
        requestParams.put("verificationToken", this.verificationToken);
        requestParams.put("orderChannel", this.orderChannel);
        requestParams.put("detect", this.detect);
        requestParams.put("dfpToken",this.dfpToken);
        requestParams.put("registerPhone", this.registerPhone);
        return requestParams;
    }

    @Override
    public String getUrl() {
        return ServerUrls.behaviorCheckUrl;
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
