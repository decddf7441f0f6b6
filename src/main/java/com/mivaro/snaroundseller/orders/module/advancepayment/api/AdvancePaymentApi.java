/*
 * Sends the three advance-payment requests (payment list, merchant reply to an appeal, processing
 * track) to order endpoints taken from OrderUrls. Each static method turns its request body into
 * JSON with Gson, puts that string in one form field named complain, and posts it through a new
 * RequestManager. The caller's AjaxCallBackWrapper receives the outcome. Because the methods are
 * static they need no instance, while getInstance only records a Context in shared static state.
 */
package com.mivaro.snaroundseller.orders.module.advancepayment.api;

import android.content.Context;

import com.google.gson.Gson;
import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.orders.module.advancepayment.model.advancepaymentlist.AdvancePaymentDataRequestBody;
import com.mivaro.snaroundseller.orders.module.advancepayment.model.advancepaymentprocessingtrack.AdvancePaymentProcessingTrackRequestBody;
import com.mivaro.snaroundseller.orders.module.advancepayment.model.replyappealpayment.ReplyAppealPaymentDataRequestBody;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

public final class AdvancePaymentApi {

    private AdvancePaymentApi() {
    }

    private static Context appContext;

    private static final AdvancePaymentApi INSTANCE = new AdvancePaymentApi();

    /**
     * Overwrites the shared static context on every call, so it holds the Context from the most
     * recent caller, while the same single instance is returned each time.
     */
    public static synchronized AdvancePaymentApi getInstance(Context context) {
        appContext = context;
        return INSTANCE;
    }

    /**
     * 垫付列表
     */
    public static void queryAdvancePaymentList(AdvancePaymentDataRequestBody bean, AjaxCallBackWrapper callBack) {
        String url = OrderUrls.payforCouponListUrl;
        final RequestParams params = new RequestParams();
        // The whole body goes as one JSON string under the complain key rather than as separate
        // form fields; the other two requests use the same key.
        params.put("complain", new Gson().toJson(bean));
        new RequestManager().post(url, params, callBack);
    }

    /**
     * 回复垫付申诉
     */
    public static void replyAppealPayment(ReplyAppealPaymentDataRequestBody bean, AjaxCallBackWrapper callBack) {
        String url = OrderUrls.payforAddUrl;
        final RequestParams params = new RequestParams();
        params.put("complain", new Gson().toJson(bean));
        new RequestManager().post(url, params, callBack);
    }

    /**
     * 垫付进度
     */
    public static void queryProcessingTrack(AdvancePaymentProcessingTrackRequestBody bean, AjaxCallBackWrapper callBack) {
        String url = OrderUrls.payforDetailUrl;
        final RequestParams params = new RequestParams();
        params.put("complain", new Gson().toJson(bean));
        new RequestManager().post(url, params, callBack);
    }


}
