package com.mivaro.statistics.http.callback;

/**
 * Reply of an HttpClient request: the body on success, the HTTP code (or -1) and cause on failure.
 */
public interface HttpCallback {
    void onLocationSuccess(String response);

    void onLocationFailure(int code, Exception e);
}
