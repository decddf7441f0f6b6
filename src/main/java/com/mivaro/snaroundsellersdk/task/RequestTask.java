/*
 * Sends a request described by the RequestConfig methods. Each execute builds a fresh
 * RequestManager, adds the headers from getHeaders and picks the send call from getRequestType.
 * The callback must be set through setCallback before execute, because it is passed as is.
 */
package com.mivaro.snaroundsellersdk.task;

import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.NetCallback;

import java.util.Map;

public abstract class RequestTask<T> implements RequestConfig<T> {

    private NetCallback<T> callback;

    /**
     * Starts at -1, and only markRunning changes it, to 1; execute itself leaves it alone.
     */
    private int state = -1;

    public final void setCallback(NetCallback<T> callback) {
        this.callback = callback;
    }

    public final void execute() {
        RequestManager requestManager = new RequestManager();
        requestManager.addExtraParams(getHeaders());
        switch (getRequestType()) {
            case 1:
                requestManager.request(getUrl(), getRequest(), callback);
                break;
            case 2:
                requestManager.post(getUrl(), getRequest(), callback);
                break;
            case 3:
                requestManager.get(getUrl(), getRequest(), callback);
                break;
            case 4:
                requestManager.upload(getUrl(), getRequest(), callback);
                break;
            // Any mode other than 2, 3 or 4 falls back to the same generic request call as mode 1.
            default:
                requestManager.request(getUrl(), getRequest(), callback);
                break;
        }
    }

    public final int getState() {
        return state;
    }

    public final void markRunning() {
        state = 1;
    }

    public Map<String, String> getHeaders() {
        return null;
    }


}
