/*
 * Sets up the push connection for the logged-in seller and reports progress through a
 * PushStatusListener. connect moves to CONNECTING and fetches the push configuration. On a
 * websocket-enabled reply it RSA-encrypts the ids_r_me session cookie with the server's public
 * key, saves the result with the app name and store code for the push layer, starts OrderService
 * and reports SUCCEED. Each failing check ends in its own status.
 */
package com.mivaro.snaroundseller.push;

import android.content.Intent;
import android.text.TextUtils;

import com.mivaro.openplatform.push.utils.PushPrefs;

import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.login.login.util.RsaEncryptor;
import com.mivaro.snaroundseller.errors.ApiConstants;
import com.mivaro.snaroundseller.push.model.OrderPushConfigResult;
import com.mivaro.snaroundseller.push.pushevent.PushStatus;
import com.mivaro.snaroundseller.push.pushevent.PushStatusListener;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.service.service.user.SessionCookies;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

public final class PushConnector {

    private PushStatusListener listener;
    private PushStatus status;
    private RequestManager netRequest;

    public PushConnector(final PushStatusListener listener) {
        this.status = PushStatus.INITIALIZED;
        this.listener = listener;
    }

    public final void connect(final AbsSnaroundsellerActivity activity) {
        updateStatus(listener, PushStatus.CONNECTING);

        RequestParams params = new RequestParams();
        // A repeated connect cancels the request still in flight before sending a new one, and
        // only the newest RequestManager is kept.
        if (netRequest != null) {
            netRequest.cancel();
        }
        netRequest = new RequestManager();
        netRequest.post(ApiConstants.ORDER_PUSH_CONFIG_URL, params, new AjaxCallBackWrapper<OrderPushConfigResult>(activity) {
            @Override
            public final void handleData(OrderPushConfigResult result) {
                // A reply whose isWebSocketPush is anything other than "1" (case ignored) means
                // the server does not want websocket push, so nothing is started.
                if (!"1".equalsIgnoreCase(result.getIsWebSocketPush())) {
                    updateStatus(listener, PushStatus.UNWANTED_WEBSOCKETPUSH);
                } else if (TextUtils.isEmpty(result.getPublicKey())) {
                    updateStatus(listener, PushStatus.EXCEPTION);
                } else {
                    // The session cookie is the value sent to the push layer after encryption; a
                    // missing cookie and an empty encryption result both end in EXCEPTION.
                    String idsRMe = SessionCookies.getCookies(activity).getString("ids_r_me");
                    if (TextUtils.isEmpty(idsRMe)) {
                        updateStatus(listener, PushStatus.EXCEPTION);
                    } else {
                        String encrypt = RsaEncryptor.encrypt(idsRMe, result.getPublicKey());
                        if (TextUtils.isEmpty(encrypt)) {
                            updateStatus(listener, PushStatus.EXCEPTION);
                        } else {
                            // The push socket logs in with these values; OrderService opens it.
                            SellerPrefs.getInstance();
                            PushPrefs.savePrefs(activity, encrypt, activity.getString(R.string.app_name),
                                SellerPrefs.getStoreCode(activity));
                            activity.startService(new Intent(activity, OrderService.class));
                            updateStatus(listener, PushStatus.SUCCEED);
                        }
                    }
                }
            }

            @Override
            public final void handleError(int errorCode) {
                // Every error code maps to NETWORK_EXCEPTION, and the code itself is not passed
                // on.
                updateStatus(listener, PushStatus.NETWORK_EXCEPTION);
            }
        });
    }

    /**
     * Notifies only on a real change: two EXCEPTION results in a row fire onStatusChanged once.
     * The listener to notify is passed in rather than read from the field.
     */
    public final void updateStatus(final PushStatusListener target, final PushStatus status) {
        if (this.status != status) {
            this.status = status;
            target.onStatusChanged(status);
        }
    }

    public final PushStatus getStatus() {
        return status;
    }
}
