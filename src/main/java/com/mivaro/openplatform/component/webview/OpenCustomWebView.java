package com.mivaro.openplatform.component.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Encapsulates the specially webview to prevents security vulnerabilities between 3.X and 4.X
 * on {@link WebView#addJavascriptInterface}
 */
public class OpenCustomWebView extends WebView {

    /**
     * Interfaces registered below API 17, keyed by their JavaScript name. A second registration
     * under the same name replaces the first. On API 17 and later this map stays empty.
     */
    private HashMap<String, Object> javascriptInterfaces = new HashMap<>();
    private String pendingScript = null;

    public OpenCustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        removeLegacyJsBridge();
    }

    public OpenCustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        removeLegacyJsBridge();
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptInterface(Object object, String name) {
        // Null or empty names are ignored, so no property is ever created under an empty name.
        if (TextUtils.isEmpty(name)) {
            return;
        }

        // From API 17 the platform bridge is used. Below that the object is only stored, and the
        // page reaches it through the generated prompt script.
        if (supportsJellyBeanMr1()) {
            super.addJavascriptInterface(object, name);
        } else {
            javascriptInterfaces.put(name, object);
        }
    }

    @Override
    public void removeJavascriptInterface(String interfaceName) {
        if (supportsJellyBeanMr1()) {
            super.removeJavascriptInterface(interfaceName);
        } else {
            javascriptInterfaces.remove(interfaceName);

            pendingScript = null;
            if (!TextUtils.isEmpty(pendingScript)) {
                executePendingScript();
            } else {
                pendingScript = buildInjectionScript();
                executePendingScript();
            }
        }
    }

    /**
     * Remove searchBoxJavaBridge that should not exist for WebView is based on Honeycomb support(As long
     * as above 3.0) . for security reasons
     */
    private boolean removeLegacyJsBridge() {
        // Applies only to API 11 through 16; on other levels nothing is removed here.
        if (supportsHoneycomb() && !supportsJellyBeanMr1()) {
            super.removeJavascriptInterface("searchBoxJavaBridge_");
            super.removeJavascriptInterface("accessibility");
            super.removeJavascriptInterface("accessibilityTraversal");
            return true;
        }
        return false;
    }

    /**
     * Load the pending js plugin string
     */
    private void executePendingScript() {
        // The script is a javascript: URL, so loadUrl runs it in the current page instead of
        // navigating away.
        loadUrl(pendingScript);
    }

    /**
     * Build js plugin string for the registered interfaces
     *
     * @return javas script wrapped by a function which name
     * is JsAddJavascriptInterface_(), or null if no interface is registered
     **/
    private String buildInjectionScript() {
        // With no interfaces registered this returns null and clears the pending script.
        if (javascriptInterfaces.size() == 0) {
            pendingScript = null;
            return null;
        }

        Iterator<Map.Entry<String, Object>> it = javascriptInterfaces.entrySet().iterator();
        StringBuilder script = new StringBuilder();
        script.append("javascript:(function JsAddJavascriptInterface_(){");
        // An exception stops the remaining entries, but the closing "})()" is still appended.
        try {
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                appendInterfaceScript(entry.getKey(), entry.getValue(), script);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        script.append("})()");
        return script.toString();
    }

    /**
     * Build javascript script for the given interface's name and object,and append the script to the script builder.
     * <p/>
     * Build javascript's basic flow:
     * <p/>
     * 1.wrapper register interface's function to js's window.name,such as <code>window.objectName = {...};</code>
     * 2.create object inside name,then create function inside the object;
     * such as <code>window.objectName = {
     * functionName:function(args...){
     * },
     * }</code>
     * <p/>
     * 3.the function calls prompt, and returns its result if the java method is not void
     * 4.the prompt's message is 'MyApp:' followed by a json,which has register interface's name,function
     * name and args,such as {obj:...,func:...,args:[...]}
     */
    private static void appendInterfaceScript(String interfaceName, Object interfaceObject, StringBuilder script) {
        if (TextUtils.isEmpty(interfaceName) || interfaceObject == null) {
            return;
        }

        Class<?> interfaceClass = interfaceObject.getClass();

        // An existing window.<name> is left as it is (empty branch). Only an undefined name gets a
        // new object.
        script.append("if(typeof(window.");
        script.append(interfaceName);
        script.append(")!='undefined'){");

        script.append("}else {");

        script.append("    window.");
        script.append(interfaceName);
        script.append("={");

        // getMethods also returns public inherited methods, so the ones from Object are filtered
        // out by excludedMethods. Overloads share a name and produce repeated keys; in a
        // JavaScript object literal the last one wins.
        for (Method method : interfaceClass.getMethods()) {
            String methodName = method.getName();

            boolean isExcluded = false;
            for (String excludedName : excludedMethods) {
                if (excludedName.equals(methodName)) {
                    isExcluded = true;
                    break;
                }
            }

            if (!isExcluded) {
                script.append("        ");
                script.append(methodName);
                script.append(":");

                script.append("function(");

                // Parameters are named arg0 to argN-1 in order; 3 parameters give
                // "arg0,arg1,arg2". The same list is repeated in args below, so positions match
                // the Java signature.
                int methodParameterNumber = method.getParameterTypes().length;
                if (methodParameterNumber > 0) {
                    int i = 0;
                    for (; i < methodParameterNumber - 1; i++) {
                        script.append("arg");
                        script.append(i);
                        script.append(",");
                    }
                    script.append("arg");
                    script.append(i);
                }

                script.append(") {");
                // Non-void methods hand back prompt's return value to the page; for void methods
                // it is discarded.
                if (method.getReturnType() != void.class) {
                    script.append("            return prompt('MyApp:'+");
                } else {
                    script.append("            prompt('MyApp:'+");
                }

                script.append("JSON.stringify({");

                // The prompt text is 'MyApp:' followed by JSON such as
                // {obj:'name',func:'method',args:[...]}. Whatever handles the prompt sees exactly
                // this prefix and shape.
                script.append("obj:'");
                script.append(interfaceName);
                script.append("',");

                script.append("func:'");
                script.append(methodName);
                script.append("',");

                script.append("args:[");

                if (methodParameterNumber > 0) {
                    int i = 0;
                    for (; i < methodParameterNumber - 1; i++) {
                        script.append("arg");
                        script.append(i);
                        script.append(",");
                    }
                    script.append("arg");
                    script.append(i);
                }

                script.append("]})");
                script.append(");");
                script.append("        }, ");
            }
        }

        script.append("    };");
        script.append("}");
    }

    /**
     * Methods every object inherits from Object; they are never exposed to the page.
     */
    private final static String[] excludedMethods = {
            "getClass",
            "hashCode",
            "notify",
            "notifyAll",
            "equals",
            "toString",
            "wait",
    };

    private static boolean supportsHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * API 17 is the level from which the platform bridge is used instead of the prompt script.
     */
    private static boolean supportsJellyBeanMr1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}
