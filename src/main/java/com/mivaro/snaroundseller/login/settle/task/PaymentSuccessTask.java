/*
 * Wraps one paySuccess string in a JSON object and sends its text as the payment parameter to
 * ServerUrls.paymentStatusUrl. It is the only task here that passes a type parameter T through to
 * RequestTask.
 */
package com.mivaro.snaroundseller.login.settle.task;

import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.login.config.ServerUrls;
import com.mivaro.snaroundsellersdk.task.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付是否成功
 */
public final class PaymentSuccessTask<T> extends RequestTask<T> {

    private String paySuccess;

    public PaymentSuccessTask(String paySuccess) {
        this.paySuccess = paySuccess;
    }

    @Override
    public RequestParams getRequest() {
        RequestParams requestParams = new RequestParams();
        JSONObject jsonObject = new JSONObject();
        try {
            // A null paySuccess is dropped by org.json, so the payment parameter becomes "{}".
            jsonObject.put("paySuccess", this.paySuccess);
        } catch (JSONException e) {
            // If a put throws, the trace is printed and the request is still built from whatever
            // was added.
            e.printStackTrace();
        }
        requestParams.put("payment", jsonObject.toString());
        return requestParams;
    }

    @Override
    public String getUrl() {
        return ServerUrls.paymentStatusUrl;
    }

    @Override
    public int getRequestType() {
        return 1;
    }
}
