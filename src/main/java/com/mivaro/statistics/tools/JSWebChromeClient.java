/*
 * Chrome client for the platform android.webkit WebView, with the same behaviour as its UC
 * counterpart. A received title triggers loading imageload.js, preceded on API levels below 17 by
 * the interface-emulation script, but only when collection is allowed. Below API 17, JavaScript
 * prompts carrying JSON tagged "snJsBridge" are treated as bridge calls and routed by "mothedName"
 * to the SNJavaScriptBridge given through setBridge. All other prompts, and all prompts on newer
 * versions, go to the default handling.
 */
package com.mivaro.statistics.tools;

import android.os.Build;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mivaro.statistics.beans.StatisticsEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class JSWebChromeClient extends WebChromeClient {

    /**
     * Null until setBridge is called. While it is null, even correctly tagged prompts are left to
     * super.
     */
    private SNJavaScriptBridge bridge;

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        Logger.debug("onReceivedTitle time: " + StatisticsUtils.getCurrentTime());

        // The collection check comes after super and the log line, so only script injection
        // depends on it.
        if (!StatisticsUtils.isCollectAllowed()){
            return;
        }
        // On API 17 and above the view client registers the bridge directly, so the emulation
        // script is needed only on older versions.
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
                // A malformed message, or one missing "tag", throws JSONException. It is caught
                // and logged below, and the prompt then falls through to super.
                JSONObject object = new JSONObject(message);
                if ("snJsBridge".equals(object.getString("tag"))) {
                    String methodName = object.getString("mothedName");
                    if (bridge != null) {
                        // Each branch reads exactly the keys its bridge method needs. For example,
                        // {"tag":"snJsBridge","mothedName":"logDebug","debug":"x"} ends in
                        // bridge.logDebug("x").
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
                            // 通知存储任务
                            String webviewKey = object.getString("webviewKey");
                            bridge.onSaveResult(webviewKey);
                        } else if (StatisticsEvent.onCollectJsError.name().equals(methodName)) {
                            // 收集JS错误信息
                            String webviewKey = object.getString("webviewKey");
                            String filename = object.getString("filename");
                            String msg = object.getString("msg");
                            String lineno = object.getString("lineno");
                            String colno = object.getString("colno");
                            String href = object.getString("href");
                            String stacks = object.getString("stacks");
                            bridge.onCollectJsError(webviewKey, filename, msg, lineno, colno, href, stacks);
                        } else if (StatisticsEvent.logDebug.name().equals(methodName)) {
                            // 收集JS调试日志
                            String debug = object.getString("debug");
                            bridge.logDebug(debug);
                        } else if (StatisticsEvent.onPushAjaxData.name().equals(methodName)) {
                            //push ajax事件
                            String webviewKey = object.getString("webviewKey");
                            String pageUrl = object.getString("pageUrl");
                            String timingData = object.getString("timingData");
                            // A non-boolean "isSampling" makes getBoolean throw, so the ajax
                            // record is dropped and the error is logged.
                            boolean isSampling = object.getBoolean("isSampling");
                            bridge.onPushAjaxData(webviewKey, pageUrl, timingData, isSampling);
                        }
                        // Once the tag matches and a bridge exists, the prompt is confirmed and
                        // consumed, whether or not any branch ran.
                        result.confirm();
                        return true;
                    }
                }
            } catch (JSONException jsonException) {
                Logger.error("JSWebChromeClient onJsPrompt:JSONException, " + jsonException.getMessage());
            } catch (Exception exception) {
                Logger.error("JSWebChromeClient onJsPrompt:Exception, " + exception.getMessage());
            }
        }
        // The default prompt handling applies on API 17 and above, for untagged prompts, without a
        // bridge, or after an exception.
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    /**
     * Declared final so subclasses cannot change how the prompt path receives its bridge.
     */
    public final void setBridge(SNJavaScriptBridge bridge) {
        this.bridge = bridge;
    }
}
