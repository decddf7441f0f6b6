/*
 * Sends the claim screens' network requests. applyRefund, acceptCheck and submitClaim each
 * serialize their model with Gson into a single form field and post it to a fixed SaClaimContants
 * URL, while uploadImage sends a file as an upload with a fixed type tag. Every call creates a new
 * RequestManager and hands the reply straight to the given callback; nothing is returned or cached
 * here.
 */
package com.mivaro.snaroundseller.claim.api;

import android.content.Context;

import com.google.gson.Gson;
import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.claim.base.SaClaimContants;
import com.mivaro.snaroundseller.claim.model.ClaimAcceptCheckRequestData;
import com.mivaro.snaroundseller.claim.model.ClaimAcceptCheckResponseData;
import com.mivaro.snaroundseller.claim.model.ClaimModifyRequestData;
import com.mivaro.snaroundseller.claim.model.ClaimModifyResponseData;
import com.mivaro.snaroundseller.claim.model.RequestDataBody;
import com.mivaro.snaroundseller.claim.model.RequestFormBody;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.io.File;

/**
 * 投诉验证
 */
public final class ClaimApi {
    public static int pageSize = 10;
    private static final ClaimApi INSTANCE = new ClaimApi();
    private static Context context;

    private ClaimApi() {
    }

    /**
     * Stores the application context of the latest context in a static field, replacing the previous one. The request methods
     * are static and do not read it.
     */
    public synchronized static ClaimApi getInstance(Context ctx) {
        context = ctx != null ? ctx.getApplicationContext() : null;
        return INSTANCE;
    }

    /**
     * 申请退款
     */
    public static void applyRefund(RequestFormBody requestFormBody, AjaxCallBackWrapper<RequestDataBody> baseCallBack) {
        String url = SaClaimContants.SACLAIM_APPLYREFUNDSERVER;
        RequestParams requestParams = new RequestParams();
        Gson gson = new Gson();
        // The whole request object travels as one JSON string in the claimSelect field, not as
        // separate fields. acceptCheck and submitClaim do the same under acceptCheck and
        // claimSubmit.
        requestParams.put("claimSelect", gson.toJson(requestFormBody));
        new RequestManager().post(url, requestParams, baseCallBack);
    }

    /**
     * 验收
     */
    public static void acceptCheck(ClaimAcceptCheckRequestData claimAcceptCheckRequestData,
                                   AjaxCallBackWrapper<ClaimAcceptCheckResponseData> checkByIdCallback) {
        String url = SaClaimContants.SACLAIM_ACCEPT;
        RequestParams requestParams = new RequestParams();
        Gson gson = new Gson();
        requestParams.put("acceptCheck", gson.toJson(claimAcceptCheckRequestData));
        new RequestManager().post(url, requestParams, checkByIdCallback);
    }

    /**
     * 提交申请
     */
    public static void submitClaim(ClaimModifyRequestData request, AjaxCallBackWrapper<ClaimModifyResponseData> baseCallBack) {
        String url = SaClaimContants.SACLAIM_APPLYSUBMIT;
        RequestParams requestParams = new RequestParams();
        Gson gson = new Gson();
        requestParams.put("claimSubmit", gson.toJson(request));
        new RequestManager().post(url, requestParams, baseCallBack);
    }

    /**
     * 上传图片
     */
    public static void uploadImage(String encodeStr, AjaxCallBackWrapper ajaxCallback) {
        RequestParams requestParams = new RequestParams();
        // typeCode is a fixed tag sent with every upload. encodeStr is used as a local file path,
        // and its File is passed to upload without an existence check here.
        requestParams.put("typeCode", "snas_complaint_uimg");
        requestParams.put("img", new File(encodeStr));
        new RequestManager().upload(SaClaimContants.UPLOAD_PRODUCT_IMAGE_URL, requestParams, ajaxCallback);
    }
}
