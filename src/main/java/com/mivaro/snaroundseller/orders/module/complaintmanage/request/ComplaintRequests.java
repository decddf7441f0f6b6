/*
 * Sends complaint POST requests for submitting a complaint, replying to one and fetching its
 * track. Each static method turns its request body into JSON with Gson and puts it in a single
 * "complain" parameter. It then creates a new RequestManager and posts to the matching OrderUrls
 * endpoint, with the result going to the given AjaxCallBackWrapper. getInstance stores a context
 * and returns the single eager instance, but the request methods are static and never read that
 * context, so they can be called without it.
 */
package com.mivaro.snaroundseller.orders.module.complaintmanage.request;

import android.content.Context;

import com.google.gson.Gson;
import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.orders.module.complaintmanage.model.complainreply.SoComplainReplyDataRequestBody;
import com.mivaro.snaroundseller.orders.module.complaintmanage.model.complaintmanagelist.SoComplaintManageDataRequestBody;
import com.mivaro.snaroundseller.orders.module.complaintmanage.model.complaintrack.SoComplainTrackDataRequestBody;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

public final class ComplaintRequests {
    /**
     * Overwritten on every getInstance call; it holds the application context rather than the
     * caller's context, so it does not keep an activity alive.
     */
    private static Context mContext;

    private static final ComplaintRequests instance = new ComplaintRequests();

    private ComplaintRequests() {
    }

    public synchronized static ComplaintRequests getInstance(Context context) {
        // A null context throws NullPointerException here, before the instance is returned.
        ComplaintRequests.mContext = context.getApplicationContext();
        return instance;
    }

    public static void submitComplaint(SoComplaintManageDataRequestBody bean, AjaxCallBackWrapper callBack) {
        String url = OrderUrls.complainListUrl;
        RequestParams params = new RequestParams();
        params.put("complain", new Gson().toJson(bean));
        RequestManager requestManager = new RequestManager();
        requestManager.post(url, params, callBack);
    }

    /**
     * 回复投诉
     */
    public static void replyComplaint(SoComplainReplyDataRequestBody bean, AjaxCallBackWrapper callBack) {
        String url = OrderUrls.complainReplyAddUrl;
        RequestParams params = new RequestParams();
        params.put("complain", new Gson().toJson(bean));
        RequestManager requestManager = new RequestManager();
        requestManager.post(url, params, callBack);
    }


    /**
     * 投诉轨迹
     */
    public static void trackComplaint(SoComplainTrackDataRequestBody bean, AjaxCallBackWrapper callBack) {
        // Same request shape as submit and reply; only the endpoint and the body type differ.
        String url = OrderUrls.complainQueryUrl;
        RequestParams params = new RequestParams();
        params.put("complain", new Gson().toJson(bean));
        RequestManager requestManager = new RequestManager();
        requestManager.post(url, params, callBack);
    }

}
