/*
 * WebView with JavaScript and DOM storage enabled, no scrollbars, and page navigations handed to
 * other apps. On API 17 and later, JavaScript interfaces go straight to the platform. On older
 * devices they are kept in a map, and a script defines one window object per interface whose
 * methods call prompt("GtApp:"+JSON). onJsPrompt then parses that JSON, calls the stored object by
 * reflection, and returns the result through the prompt. The script is re-run from many page and
 * resource callbacks so the objects survive navigation. Load errors and SSL errors are reported
 * through SnWebViewListener.
 */
package com.mivaro.captcha;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SnWebView extends WebView {

    /**
     * Object method names that are neither exposed to the page nor invokable through a prompt.
     */
    private static final String[] excludedMethodNames = {
            "getClass", "hashCode", "notify", "notifyAll", "equals", "toString", "wait"
    };
    private Context context;
    /**
     * Filled only below API 17; it stays empty otherwise, so no script is built there.
     */
    private HashMap<String, Object> jsInterfaces = new HashMap<String, Object>();
    /**
     * Cached injection script; set back to null when an interface is removed so that it is
     * rebuilt.
     */
    private String injectScript = null;
    private SnWebViewListener listener;

    /**
     * When true, onPageFinished reports onLoadStateChanged(false); it defaults to false.
     */
    public boolean notifyOnFinish = false;

    public SnWebView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Maps a JSON argument to the parameter type used for the reflective lookup: Integer gives
     * int, Boolean gives boolean, and anything else (Double, Long, JSONObject, null markers) gives
     * String. For example, args [5, "x"] look up name(int, String).
     */
    private Class<?> getParamType(Object obj) {
        Class<?> cls = obj.getClass();
        if (cls == Integer.class) return int.class;
        if (cls == Boolean.class) return boolean.class;
        return String.class;
    }

    /**
     * onResume is called so the view starts in the resumed state; the platform's built-in
     * interfaces are then removed on old API levels.
     */
    private void init(Context context) {
        WebSettings s;
        this.context = context;
        s = getSettings();
        s.setJavaScriptEnabled(true);
        s.setLoadWithOverviewMode(true);
        s.setDomStorageEnabled(true);
        s.setDatabaseEnabled(true);
        s.setUseWideViewPort(true);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        onResume();
        super.setWebChromeClient(new WebChromeHandler());
        super.setWebViewClient(new WebViewHandler());
        removeLegacySearchBridge();
    }

    /**
     * Runs only for SnWebView instances and re-runs the injection on every page or resource event.
     */
    private void refreshJsInterfaces(WebView webView) {
        if (!(webView instanceof SnWebView)) return;
        reinjectInterfaces();
    }

    // Builds a JS object whose methods forward calls to Java through prompt("GtApp:...").
    private void appendInterfaceScript(String name, Object jsInterface, StringBuilder sb) {
        // Does nothing if window.<name> already exists, so the repeated injections never redefine
        // an object. getMethods also includes inherited public methods, which is why the Object
        // names are filtered out.
        if (TextUtils.isEmpty(name) || jsInterface == null || sb == null) {
            return;
        }
        Class<?> clazz = jsInterface.getClass();
        sb.append("if(typeof(window.").append(name).append(")!='undefined'){");
        sb.append("    console.log('window.").append(name).append("_js_interface_name is exist!!');");
        sb.append("}else {");
        sb.append("    window.").append(name).append("={");
        Method[] methods = clazz.getMethods();
        int length = methods.length;
        for (int index = 0; index < length; index++) {
            Method method = methods[index];
            String methodName = method.getName();
            if (isObjectMethod(methodName)) continue;
            sb.append("        ").append(methodName).append(":function(");
            int argCount = method.getParameterTypes().length;
            if (argCount > 0) {
                int last = argCount - 1;
                for (int i = 0; i < last; i++) {
                    sb.append("arg").append(i).append(",");
                }
                sb.append("arg").append(last);
            }
            sb.append(") {");
            // For captchaCallBack(String,String,String) this emits
            // captchaCallBack:function(arg0,arg1,arg2){
            // prompt('GtApp:'+JSON.stringify({obj:'JSInterface',func:'captchaCallBack',args:[arg0,arg1,arg2]}));
            // }. Non-void methods return what the prompt returns, which is always a string.
            sb.append(method.getReturnType() != void.class
                    ? "            return prompt('GtApp:'+"
                    : "            prompt('GtApp:'+");
            sb.append("JSON.stringify({");
            sb.append("obj:'").append(name).append("',");
            sb.append("func:'").append(methodName).append("',");
            sb.append("args:[");
            if (argCount > 0) {
                int last = argCount - 1;
                for (int i = 0; i < last; i++) {
                    sb.append("arg").append(i).append(",");
                }
                sb.append("arg").append(last);
            }
            sb.append("]})");
            sb.append(");");
            sb.append("        }, ");
        }
        sb.append("    };");
        sb.append("}");
    }

    /**
     * On API 11 to 16 it removes the named built-in interfaces and returns true; otherwise it
     * returns false.
     */
    private boolean removeLegacySearchBridge() {
        if (isHoneycombOrLater() && !isJellyBean42OrLater()) {
            super.removeJavascriptInterface("searchBoxJavaBridge_");
            super.removeJavascriptInterface("accessibility");
            super.removeJavascriptInterface("accessibilityTraversal");
            return true;
        }
        return false;
    }

    /**
     * An unknown interface name, a missing method, an Object-declared method or any thrown
     * exception cancels the prompt, so it returns null in JavaScript. On success, the return
     * value's toString, or "" for null, is confirmed and becomes the prompt's value.
     */
    private boolean invokeJsMethod(JsPromptResult result, String interfaceName, String methodName, Object[] args) {
        boolean invoked = true;
        Object target = jsInterfaces.get(interfaceName);
        if (target == null) {
            result.cancel();
            return false;
        }
        Method method = null;
        Class<?>[] paramTypes = null;
        int argCount = (args != null) ? args.length : 0;
        if (argCount > 0) {
            paramTypes = new Class<?>[argCount];
            for (int i = 0; i < argCount; i++) {
                paramTypes[i] = getParamType(args[i]);
            }
        }
        try {
            // With no arguments paramTypes stays null, which getMethod treats as no parameters.
            method = target.getClass().getMethod(methodName, paramTypes);
            if (method.getDeclaringClass() == Object.class || isObjectMethod(methodName)) {
                result.cancel();
                return false;
            }
            Object retVal = method.invoke(target, args);
            String ret = (retVal == null || retVal.getClass() == void.class) ? "" : retVal.toString();
            result.confirm(ret);
            return true;
        } catch (NoSuchMethodException e) {
            invoked = false;
            e.printStackTrace();
        } catch (Exception e) {
            invoked = false;
            e.printStackTrace();
        }
        result.cancel();
        return invoked;
    }

    /**
     * Messages without the "GtApp:" prefix return false, so the default prompt handling runs. Any
     * GtApp message is consumed, including malformed JSON, which is cancelled. The "args" key is
     * required because getJSONArray throws when it is missing, and an empty array means a call
     * with no arguments.
     */
    private boolean handlePrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        String prefix = "GtApp:";
        if (message == null) return false;
        if (!message.startsWith(prefix)) return false;

        String json = message.substring(prefix.length());
        try {
            JSONObject call = new JSONObject(json);
            String objName = call.getString("obj");
            String funcName = call.getString("func");
            JSONArray argsArray = call.getJSONArray("args");
            Object[] args = null;
            if (argsArray != null) {
                int len = argsArray.length();
                if (len > 0) {
                    args = new Object[len];
                    for (int i = 0; i < len; i++) {
                        args[i] = argsArray.get(i);
                    }
                }
            }
            invokeJsMethod(result, objName, funcName, args);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        result.cancel();
        return true;
    }

    private boolean isObjectMethod(String methodName) {
        for (String name : excludedMethodNames) {
            if (name.equals(methodName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reuses the cached script when there is one; otherwise it builds and caches a new one.
     */
    private void reinjectInterfaces() {
        if (!TextUtils.isEmpty(injectScript)) {
            runInjection();
            return;
        }
        injectScript = buildInjectionScript();
        runInjection();
    }

    /**
     * Wraps every stored interface in one immediately invoked function inside a javascript: URL.
     * An empty map gives null. An exception stops the remaining entries, but the wrapper is still
     * closed.
     */
    private String buildInjectionScript() {
        if (jsInterfaces.size() == 0) {
            injectScript = null;
            return injectScript;
        }
        Iterator<Map.Entry<String, Object>> iterator = jsInterfaces.entrySet().iterator();
        StringBuilder builder = new StringBuilder();
        builder.append("javascript:(function JsAddJavascriptInterface_(){");
        try {
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                appendInterfaceScript(entry.getKey(), entry.getValue(), builder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.append("})()");
        return builder.toString();
    }

    /**
     * Loading a javascript: URL runs the script in the current page; failures are ignored.
     */
    private void runInjection() {
        try {
            loadUrl(injectScript);
        } catch (Exception e) {

        }
    }

    private boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    private boolean isJellyBean42OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptInterface(Object object, String name) {
        if (TextUtils.isEmpty(name)) return;
        if (isJellyBean42OrLater()) {
            super.addJavascriptInterface(object, name);
        } else {
            jsInterfaces.put(name, object);
        }
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    @Override
    public void removeJavascriptInterface(String name) {
        if (isJellyBean42OrLater()) {
            super.removeJavascriptInterface(name);
        } else {
            jsInterfaces.remove(name);
            injectScript = null;
            reinjectInterfaces();
        }
    }

    public void setSnWebViewListener(SnWebViewListener listener) {
        this.listener = listener;
    }

    public interface SnWebViewListener {
        void onSslError();
        /**
         * In the code shown here it is only ever called with false: on load errors, and on page
         * finish when notifyOnFinish is set.
         */
        void onLoadStateChanged(Boolean loading);
    }

    private class WebChromeHandler extends WebChromeClient {
        @Override
        public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            if (view instanceof SnWebView &&
                    handlePrompt(view, url, message, defaultValue, result)) {
                return true;
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        @Override
        public final void onProgressChanged(WebView view, int newProgress) {
            refreshJsInterfaces(view);
            super.onProgressChanged(view, newProgress);
        }
        @Override
        public final void onReceivedTitle(WebView view, String title) {
            refreshJsInterfaces(view);
        }
    }

    private class WebViewHandler extends WebViewClient {
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            refreshJsInterfaces(view);
            super.doUpdateVisitedHistory(view, url, isReload);
        }
        @Override
        public void onLoadResource(WebView view, String url) {
            refreshJsInterfaces(view);
            super.onLoadResource(view, url);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            // Reports only when notifyOnFinish is set, and does so before re-injecting.
            if (notifyOnFinish && listener != null) {
                listener.onLoadStateChanged(false);
            }
            refreshJsInterfaces(view);
            super.onPageFinished(view, url);
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            refreshJsInterfaces(view);
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            if (listener != null) listener.onLoadStateChanged(false);
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (listener != null) listener.onLoadStateChanged(false);
            super.onReceivedError(view, request, error);
        }
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (listener != null) listener.onSslError();
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            try {
                context.startActivity(intent);
            } catch (Exception e) { }
            return true;
        }
    }
}
