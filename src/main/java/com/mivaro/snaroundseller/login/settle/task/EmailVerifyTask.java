/*
 * Sends the same four parameters as EmailBindTask plus validationCode to
 * ServerUrls.checkMailValidationCodeUrl, and does not override getHeaders.
 */
package com.mivaro.snaroundseller.login.settle.task;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.login.config.ServerUrls;
import com.mivaro.snaroundsellersdk.task.RequestTask;

/**
 * 邮箱验证请求
 */
public final class EmailVerifyTask extends RequestTask {
    private final String imei;
    private final String phoneNum;
    private final String uuid;
    private final String email;
    private final String validationCode;

    /**
     * The first four arguments follow EmailBindTask's order (IMEI, phone, UUID, email), and the
     * code comes last. A caller can therefore pass the same values to both tasks in the same
     * order.
     */
    public EmailVerifyTask(String imeiNum, String phoneNum, String uuid, String emailName, String codeNumber) {
        this.imei = imeiNum;
        this.phoneNum = phoneNum;
        this.uuid = uuid;
        this.email = emailName;
        this.validationCode = codeNumber;
    }

    @Override
    public RequestParams getRequest() {

        RequestParams requestParams = new RequestParams();
        requestParams.put("imei", this.imei);
        requestParams.put("phonenum", this.phoneNum);
        requestParams.put("uuid", this.uuid);
        requestParams.put("email", this.email);
        // The code is sent as given; nothing here trims or checks it.
        requestParams.put("validationCode", this.validationCode);

        return requestParams;
    }

    @Override
    public String getUrl() {
        return ServerUrls.checkMailValidationCodeUrl;
    }

    @Override
    public int getRequestType() {
        return 2;
    }
}
