/*
 * Runs the statistics HTTP calls synchronously. Each call adds a one-shot request to a private
 * Volley queue and waits on a RequestFuture for up to 15 seconds. Any failure becomes null or
 * false and is logged, never thrown. The queue has no cache and two network threads, and it
 * delivers replies on those same threads.
 */
package com.mivaro.sastatistics.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ExecutorDelivery;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.mivaro.sastatistics.model.DeviceInfo;
import com.mivaro.sastatistics.model.StatisticsInfo;
import com.mivaro.sastatistics.tools.GsonUtil;
import com.mivaro.sastatistics.tools.StatisticsLog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * The click-analytics transport on Volley. Calls block the calling worker thread until the reply;
 * replies are delivered on Volley's own threads, not the main thread.
 */
public final class VolleyService {
    /**
     * In milliseconds; used both as the socket timeout of the retry policy and as the longest wait
     * on each future.
     */
    private static final int TIMEOUT = 15000;
    private static VolleyService instance;
    private final RequestQueue queue;

    private VolleyService() {
        // NoCache means every call goes to the network; the 2 is the number of network dispatcher
        // threads.
        queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 2,
                new ExecutorDelivery(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Runs each delivery inline on the network thread instead of posting it to
                        // the main looper, so future.get can complete even when the waiting caller
                        // is the main thread.
                        command.run();
                    }
                }));
        // Started once; the threads live as long as the singleton.
        queue.start();
    }

    /**
     * The context is not used; the first call creates the single queue.
     */
    public static synchronized VolleyService getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyService();
        }
        return instance;
    }

    /**
     * GETs the SDK config; null when it cannot be read.
     */
    public JSONObject fetchConfig(String url) {
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        // The cast selects the constructor with a JSONObject body, here none. The future is both
        // the success and the error listener.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, future, future);
        try {
            queue.add(timed(request));
            // A timeout, an interrupt or a Volley error all arrive as an exception here, so the
            // caller gets null.
            return future.get(TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            StatisticsLog.warn("VolleyService", "fetchConfig " + url + ": " + e);
            return null;
        }
    }

    /**
     * POSTs one batch: the device part as sys_data and the events as biz_data, both JSON. True
     * when the collector answers 200.
     */
    public boolean sendStatistics(String url, DeviceInfo device, StatisticsInfo info) {
        final Map<String, String> form = new HashMap<>();
        // Both parts go as JSON strings inside an ordinary form body, which Volley url-encodes
        // from getParams.
        form.put("sys_data", GsonUtil.toJson(device));
        form.put("biz_data", GsonUtil.toJson(info));
        RequestFuture<String> future = RequestFuture.newFuture();
        StringRequest request = new StringRequest(Request.Method.POST, url, future, future) {
            @Override
            protected Map<String, String> getParams() {
                return form;
            }
        };
        try {
            queue.add(timed(request));
            future.get(TIMEOUT, TimeUnit.MILLISECONDS);
            // Reached only when the future returns normally; Volley reports non-2xx statuses as
            // errors, so those give false.
            return true;
        } catch (Exception e) {
            StatisticsLog.warn("VolleyService", "sendStatistics " + url + ": " + e);
            return false;
        }
    }

    private static <T> Request<T> timed(Request<T> request) {
        // 0 retries with backoff 1 means one attempt, limited to TIMEOUT.
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT, 0, 1f));
        request.setShouldCache(false);
        return request;
    }
}
