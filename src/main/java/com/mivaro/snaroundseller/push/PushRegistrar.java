/*
 * Registers and unregisters this device for order push with the server through two static calls.
 * Both build a JSON device description from the customer number, the current push token, the
 * client type and the package name. register also adds the store code and SDK version and ignores
 * the outcome apart from flushing the trace log, while unregister reports success or failure to a
 * RegisterCallback.
 */
package com.mivaro.snaroundseller.push;

import android.content.Context;

import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.NetCallback;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.openplatform.sdk.net.request.RequestQueue;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.errors.ApiConstants;
import com.mivaro.snaroundseller.push.model.RegisterResult;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.Logger;
import com.galvedor.lib.GalveDorManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushRegistrar {
    public static void register(Context context) {
        final JSONObject param = new JSONObject();
        // A JSONException is only printed, so the request still goes out with the fields put
        // before it.
        try {
            param.put("custnum", RequestQueue.getCustNo());
            SellerPrefs.getInstance();
            param.put("storeCode", SellerPrefs.getStoreCode(context));
            param.put("deviceid", GalveDorManager.getCurrentToken(context));
            param.put("clienttype", "0"); // 终端类型 0 android
            param.put("pushsdkversion", "2.3.2");
            param.put("clientname", "com.mivaro.snaroundseller"); //包名
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final RequestParams params = new RequestParams();
        // Registration sends the JSON as a single form parameter named device.
        params.put("device", param.toString());

        RequestManager requestManager = new RequestManager();
        requestManager.post(ApiConstants.REGISTER_PUSH_DEVICE_URL, params, new NetCallback<Object>() {
            @Override
            public final void onSuccess(final Object result) {
                super.onSuccess(result);
                Logger.flushTrace();
            }

            @Override
            public final void onFailure(final VolleyNetError error) {
                super.onFailure(error);
                Logger.flushTrace();
            }
        });
    }

    /**
     * 解绑
     */
    public static void unregister(final Context context, final RegisterCallback callback) {

        final JSONObject param = new JSONObject();
        try {
            param.put("custnum", RequestQueue.getCustNo());
            param.put("deviceid", GalveDorManager.getCurrentToken(context));
            param.put("clienttype", "0"); // 终端类型 0 android
            param.put("clientname", "com.mivaro.snaroundseller"); //包名
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike register, the JSON string is passed to the RequestParams constructor and paired
        // with an octet-stream content type.
        RequestParams params = new RequestParams(param.toString());
        RequestManager requestManager = new RequestManager();
        requestManager.setContentType("application/octet-stream");
        requestManager.post(ApiConstants.UNREGISTER_PUSH_DEVICE_URL, params, new NetCallback<RegisterResult>() {

            @Override
            public final void onSuccess(final RegisterResult result) {
                // Only a result of "failed", in any case, counts as failure and passes on the
                // server's error message; any other value, including null, reports success with an
                // empty description.
                if ("failed".equalsIgnoreCase(result.getResult())) {
                    Logger.flushTrace();
                    callback.onResult(false, result.getErrorMsg());
                } else {
                    Logger.flushTrace();
                    callback.onResult(true, "");
                }
            }

            @Override
            public final void onFailure(final VolleyNetError error) {
                super.onFailure(error);
                Logger.flushTrace();
                // A network failure reports false with a localized message from app resources
                // instead of the error's details.
                callback.onResult(false, context.getString(R.string.app_unregister_fail));
            }
        });
    }

    /**
     * The flag is true on success; description holds the failure text and is empty on success.
     */
    public interface RegisterCallback {
        void onResult(boolean stauts, String description);
    }
}
