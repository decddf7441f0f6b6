/*
 * Sends IMEI, phone number, UUID and email as flat parameters to
 * ServerUrls.getMailValidationCodeUrl. Unlike the phone tasks, it does not override getHeaders.
 */
package com.mivaro.snaroundseller.login.settle.task;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.login.config.ServerUrls;
import com.mivaro.snaroundsellersdk.task.RequestTask;

public final class EmailBindTask extends RequestTask {
    private final String imei;
    private final String phoneNum;
    private final String uuid;
    private final String email;


    public EmailBindTask(String imeiNum, String phoneNum, String uuid, String emailName) {
        this.imei = imeiNum;
        this.phoneNum = phoneNum;
        this.uuid = uuid;
        this.email = emailName;
    }

    @Override
    public RequestParams getRequest() {

        RequestParams requestParams = new RequestParams();
        requestParams.put("imei", this.imei);
        // The key is the lowercase "phonenum", unlike the "phoneNo" used by AccountLoginTask. Both
        // spellings are sent exactly as written.
        requestParams.put("phonenum", this.phoneNum);
        requestParams.put("uuid", this.uuid);
        requestParams.put("email", this.email);
        return requestParams;
    }

    @Override
    public String getUrl() {
        return ServerUrls.getMailValidationCodeUrl;
    }

    @Override
    public int getRequestType() {
        return 2;
    }
}
