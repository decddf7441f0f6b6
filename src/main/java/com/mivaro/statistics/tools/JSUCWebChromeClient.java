/*
 * Chrome client for the UC WebView with two jobs. When a page title arrives, it injects statistics
 * scripts. On API levels below 17, where no JavaScript interface is registered, it also receives
 * bridge calls from page scripts through JavaScript prompts. A prompt whose JSON message has tag
 * "snJsBridge" is dispatched by its "mothedName" field to the matching SNJavaScriptBridge method.
 * The bridge must first be supplied through setBridge; until then such prompts fall through to the
 * default handling.
 */
package com.mivaro.statistics.tools;

import android.os.Build;

import com.mivaro.statistics.beans.StatisticsEvent;
import com.uc.webview.export.JsPromptResult;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class JSUCWebChromeClient extends WebChromeClient {

    /**
     * Receiver for prompt-based calls. While it is null, every prompt is passed to super
     * unhandled.
     */
    private SNJavaScriptBridge bridge;

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        Logger.debug("onReceivedTitle time: " + StatisticsUtils.getCurrentTime());

        // The title still reaches super and is logged, but no script is loaded when collection is
        // not allowed.
        if (!StatisticsUtils.isCollectAllowed()){
            return;
        }
        // Below API 17, the interface-emulation script is loaded before imageload.js.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            view.loadUrl(StatisticsUtils.getJsCode(view.getContext(), "addJavascriptInterface.js"));
        }
        view.loadUrl(StatisticsUtils.getJsCode(view.getContext(), "imageload.js"));
    }


    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // 17以下通过prompt接收JS传来的数据
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                // A message that is not a JSON object throws JSONException, which is logged before
                // the prompt goes to super. getString also throws when a key is missing, so a
                // message without "tag" ends up the same way.
                JSONObject object = new JSONObject(message);
                if ("snJsBridge".equals(object.getString("tag"))) {
                    String methodName = object.getString("mothedName");
                    if (bridge != null) {
                        // Method names are compared with StatisticsEvent constant names. For
                        // example,
                        // {"tag":"snJsBridge","mothedName":"onSaveResult","webviewKey":"k"} calls
                        // bridge.onSaveResult("k").
                        if (StatisticsEvent.onPushPageData.name().equals(methodName)) {
                            String webviewKey = object.getString("webviewKey");
                            String pageUrl = object.getString("pageUrl");
                            String timingData = object.getString("timingData");
                            bridge.onPushPageData(webviewKey, pageUrl, timingData);
                        } else if (StatisticsEvent.onPushResData.name().equals(methodName)) {
                            String webviewKey = object.getString("webviewKey");
                            String pageUrl = object.getString("pageUrl");
                            String timingData = object.getString("timingData");
                            bridge.onPushResData(webviewKey, pageUrl, timingData);
                        } else if (StatisticsEvent.onSaveResult.name().equals(methodName)) {
                            String webviewKey = object.getString("webviewKey");
                            bridge.onSaveResult(webviewKey);
                        } else if (StatisticsEvent.onCollectJsError.name().equals(methodName)) {
                            // All seven error fields are required. Any missing key throws before
                            // the bridge is called, so a partial error report is dropped and
                            // logged.
                            String webviewKey = object.getString("webviewKey");
                            String filename = object.getString("filename");
                            String msg = object.getString("msg");
                            String lineno = object.getString("lineno");
                            String colno = object.getString("colno");
                            String href = object.getString("href");
                            String stacks = object.getString("stacks");
                            bridge.onCollectJsError(webviewKey, filename, msg, lineno, colno, href, stacks);
                        } else if (StatisticsEvent.logDebug.name().equals(methodName)) {
                            String debug = object.getString("debug");
                            bridge.logDebug(debug);
                        } else if (StatisticsEvent.onPushAjaxData.name().equals(methodName)) {
                            String webviewKey = object.getString("webviewKey");
                            String pageUrl = object.getString("pageUrl");
                            String timingData = object.getString("timingData");
                            // isSampling must be a JSON boolean or a value getBoolean accepts;
                            // otherwise the call is dropped with a logged JSONException.
                            boolean isSampling = object.getBoolean("isSampling");
                            bridge.onPushAjaxData(webviewKey, pageUrl, timingData, isSampling);
                        }
                        // The prompt is confirmed and reported as handled whenever the tag matched
                        // and a bridge exists, even if mothedName matched no branch. This keeps
                        // bridge messages away from the WebView's own prompt handling.
                        result.confirm();
                        return true;
                    }
                }
            } catch (JSONException jsonException) {
                Logger.error("JSUCWebChromeClient onJsPrompt:JSONException, " + jsonException.getMessage());
            } catch (Exception exception) {
                Logger.error("JSUCWebChromeClient onJsPrompt:Exception, " + exception.getMessage());
            }
        }
        // Reached on API 17 and above, for other tags, when no bridge is set, or after a caught
        // exception.
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    /**
     * Without this call the prompt path never dispatches. The bridge created by the view client's
     * init, exposed through its getBridge, is the one that fits here.
     */
    public void setBridge(SNJavaScriptBridge bridge) {
        this.bridge = bridge;
    }
}
