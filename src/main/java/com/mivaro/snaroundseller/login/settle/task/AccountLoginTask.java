/*
 * Builds one request that carries device identifiers, account name, phone number, password and
 * three risk fields, aimed at ServerUrls.registerUrl. The same IMEI also goes into a header keyed
 * by ServerUrls.deviceInfoKey. The constructor only stores its arguments, and the four overrides
 * of RequestTask read those fields when asked.
 */
package com.mivaro.snaroundseller.login.settle.task;

import java.util.HashMap;
import java.util.Map;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.login.config.ServerUrls;
import com.mivaro.snaroundsellersdk.task.RequestTask;

public final class AccountLoginTask extends RequestTask {
    private final String imei;
    private final String uuid;
    private final String accountName;
    private final String phoneNo;
    private final String password;
    private String dfpToken;
    private String orderChannel;
    private String detect;


    /**
     * The argument order puts detect before orderChannel, the reverse of the field order. All
     * eight are Strings, so a swapped call still compiles, and callers must follow this signature.
     */
    public AccountLoginTask(String imei, String uuid, String accountName, String phoneNo, String password, String dfpToken, String detect, String orderChannel) {
        this.imei = imei;
        this.uuid = uuid;
        this.accountName = accountName;
        this.phoneNo = phoneNo;
        this.password = password;
        this.dfpToken = dfpToken;
        this.orderChannel = orderChannel;
        this.detect = detect;
    }

    @Override
    public RequestParams getRequest() {
        RequestParams requestParams = new RequestParams();
        // Each value becomes a flat parameter under its own key, and the keys are sent exactly as
        // written here.
        requestParams.put("imei", imei);
        requestParams.put("uuid", uuid);
        requestParams.put("accountName", accountName);
        requestParams.put("phoneNo", phoneNo);
        requestParams.put("password", password);
        requestParams.put("dfpToken", dfpToken);
        requestParams.put("detect", detect);
        requestParams.put("orderChannel", orderChannel);

        return requestParams;
    }

    @Override
    public String getUrl() {
        return ServerUrls.registerUrl;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // This header uses the same imei value as the body parameter, so for one task the two
        // never differ.
        headers.put(ServerUrls.deviceInfoKey, this.imei);
        return headers;
    }

    @Override
    public int getRequestType() {
        return 1;
    }
}
