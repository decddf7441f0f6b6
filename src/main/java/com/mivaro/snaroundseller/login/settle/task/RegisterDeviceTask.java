/*
 * Sends IMEI, order channel, detect, dfpToken and registerPhone as flat parameters to
 * ServerUrls.riskCheckUrl. The IMEI is repeated in a header keyed by ServerUrls.deviceInfoKey.
 */
package com.mivaro.snaroundseller.login.settle.task;

import android.content.Context;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.login.config.ServerUrls;
import com.mivaro.snaroundsellersdk.task.RequestTask;

import java.util.HashMap;
import java.util.Map;

public final class RegisterDeviceTask extends RequestTask {
    private final String dfpToken;
    private final String imei;
    private final String registerPhone;
    private final String orderChannel;
    private final String detect;
    private Context context;

    /**
     * After the context the order is IMEI, dfpToken, detect, orderChannel, phone. This differs
     * from the order of the body keys, and all five are Strings, so a swapped pair compiles and
     * sends values under the wrong keys.
     */
    public RegisterDeviceTask(Context mContext, String imeiNum, String dfpTokenNum, String detect, String orderChannel, String phoneNum) {
        this.context = mContext;
        this.imei = imeiNum;
        this.dfpToken = dfpTokenNum;
        this.detect = detect;
        this.orderChannel = orderChannel;
        this.registerPhone = phoneNum;
    }

    @Override
    public RequestParams getRequest() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("imei", this.imei);
        requestParams.put("orderChannel", this.orderChannel);
        requestParams.put("detect", this.detect);
        requestParams.put("dfpToken", this.dfpToken);
        requestParams.put("registerPhone", this.registerPhone);
        // The final argument, phoneNum, is sent under the key registerPhone.
        return requestParams;
    }

    @Override
    public String getUrl() {
        return ServerUrls.riskCheckUrl;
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
