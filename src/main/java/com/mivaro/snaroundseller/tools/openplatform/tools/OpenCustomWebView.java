/*
 * A WebView that exposes Java objects to page script. On API 17 and later it passes them to the
 * platform's addJavascriptInterface. Below API 17 it stores them by name and builds a javascript:
 * URL that defines window objects whose methods send a "MyApp:"-prefixed JSON prompt. Injection
 * happens only when refreshInjection or removeJavascriptInterface runs. The host's prompt handling
 * must pass prompt text to handlePrompt, which finds the stored object and calls the named method
 * by reflection. It then confirms the prompt with the return value, which the page-side method
 * returns.
 */
package com.mivaro.snaroundseller.tools.openplatform.tools;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p/>
 * webview拓展类
 */

public class OpenCustomWebView extends WebView {
    /**
     * Object method names that are left out of the generated script and also refused at call time.
     */
    private static final String[] RESERVED_METHOD_NAMES = new String[]{"getClass", "hashCode", "notify", "notifyAll", "equals", "toString", "wait"};
    /**
     * Filled only below API 17, and holds name-to-object pairs for the prompt bridge.
     */
    private HashMap<String, Object> jsInterfaces = new HashMap();
    /**
     * Caches the injection URL. It is set to null whenever the stored interfaces change, so the
     * next injection rebuilds it.
     */
    private String pendingScript = null;

    @TargetApi(11)
    public OpenCustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // On API 11–16, removes the interface named searchBoxJavaBridge_ from this view.
        this.removeSearchBoxBridge();
    }

    public OpenCustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.removeSearchBoxBridge();
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        // An empty or null name is ignored on every API level.
        if (TextUtils.isEmpty(name)) {
            return;
        }

        if (isJellyBeanMr1OrLater()) {
            super.addJavascriptInterface(object, name);
        } else {
            // A second put under the same name replaces the object. The page does not see the
            // change until injection runs again.
            this.jsInterfaces.put(name, object);
            this.pendingScript = null;
        }

    }

    @Override
    public void removeJavascriptInterface(String name) {
        if (isJellyBeanMr1OrLater()) {
            super.removeJavascriptInterface(name);
        } else {
            this.jsInterfaces.remove(name);
            this.pendingScript = null;
            // The generated script skips names already defined on window, so a removed object
            // stays in the loaded page. Its calls then fail in invokeInterface, because the lookup
            // by name finds nothing.
            this.injectInterfaces();
        }

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private boolean removeSearchBoxBridge() {
        if (isHoneycombOrLater() && !isJellyBeanMr1OrLater()) {
            super.removeJavascriptInterface("searchBoxJavaBridge_");
            return true;
        } else {
            return false;
        }
    }

    private void injectInterfaces() {
        if (!TextUtils.isEmpty(this.pendingScript)) {
            this.executeScript();
        } else {
            // buildInjectionScript returns null when no interfaces are stored.
            this.pendingScript = this.buildInjectionScript();
            this.executeScript();
        }

    }


    /**
     * Does nothing unless the argument is an OpenCustomWebView, and then injects into this view,
     * not into the argument.
     */
    public final void refreshInjection(WebView view) {
        if (!(view instanceof OpenCustomWebView)) {
            return;
        }

        this.injectInterfaces();
    }

    private void executeScript() {
        // A javascript: URL runs in the page already loaded instead of navigating away.
        this.loadUrl(this.pendingScript);
    }

    private String buildInjectionScript() {
        int interfaceCount = this.jsInterfaces.size();
        if (interfaceCount == 0) {
            this.pendingScript = null;
            return null;
        } else {
            Iterator entries = this.jsInterfaces.entrySet().iterator();
            StringBuilder script = new StringBuilder();
            script.append("javascript:(");
            script.append("function JsAddJavascriptInterface_(){");
            try {
                while (entries.hasNext()) {
                    Map.Entry entry = (Map.Entry) entries.next();
                    appendInterfaceScript((String) entry.getKey(), entry.getValue(), script);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            script.append("})()");
            return script.toString();
        }
    }

    /**
     * For an object App with a public void show(String), this appends roughly
     * "if(typeof(window.App)!='undefined'){}else { window.App={ show:function(arg0) {
     * prompt('MyApp:'+JSON.stringify({obj:'App',func:'show',args:[arg0]})); }, };}".
     */
    private static void appendInterfaceScript(String nameSpace, Object interfaceObj, StringBuilder script) {

        if (TextUtils.isEmpty(nameSpace)) {
            return;
        } else if (interfaceObj == null) {
            return;
        }

        Class interfaceClass = interfaceObj.getClass();
        script.append("if(typeof(window.");
        script.append(nameSpace);
        // An existing window property with this name is left as it is.
        script.append(")!='undefined'){");
        script.append("}else {");
        script.append("    window.");
        script.append(nameSpace);
        script.append("={");
        // getMethods lists public methods, including inherited ones. Overloads give repeated keys
        // in the object literal, so the last one listed wins in the page.
        Method[] methods = interfaceClass.getMethods();
        int methodCount = methods.length;

        for (int methodIndex = 0; methodIndex < methodCount; ++methodIndex) {
            Method method = methods[methodIndex];
            String methodName = method.getName();
            String[] reservedNames = RESERVED_METHOD_NAMES;
            int reservedCount = reservedNames.length;
            boolean isReserved = false;

            for (int reservedIndex = 0; reservedIndex < reservedCount; ++reservedIndex) {
                if (reservedNames[reservedIndex].equals(methodName)) {
                    isReserved = true;
                    break;
                }
            }

            if (!isReserved) {

                script.append("        ");
                script.append(methodName);
                script.append(":function(");
                int prarmCount = method.getParameterTypes().length;
                int lastArgIndex;
                if (prarmCount > 0) {
                    lastArgIndex = prarmCount - 1;

                    for (int i = 0; i < lastArgIndex; ++i) {
                        script.append("arg");
                        script.append(i);
                        script.append(",");
                    }
                    script.append("arg");
                    script.append(lastArgIndex);
                }
                script.append(") {");
                // Methods with a non-void return hand back the string passed to result.confirm in
                // invokeInterface.
                if (method.getReturnType() != Void.TYPE) {
                    script.append("            return prompt('MyApp:'+");
                } else {
                    script.append("            prompt('MyApp:'+");
                }

                script.append("JSON.stringify({");
                script.append("obj:'");
                script.append(nameSpace);
                script.append("',");
                script.append("func:'");
                script.append(methodName);
                script.append("',");
                script.append("args:[");
                if (prarmCount > 0) {
                    lastArgIndex = prarmCount - 1;

                    for (int i = 0; i < lastArgIndex; ++i) {
                        script.append("arg");
                        script.append(i);
                        script.append(",");
                    }
                    script.append("arg");
                    script.append(lastArgIndex);
                }

                script.append("]})");
                script.append(");");
                script.append("        }, ");
            }
        }

        script.append("    };");
        script.append("}");
    }

    public final boolean handlePrompt(String promptStr, JsPromptResult result) {
        // Returns false without touching the result when the prefix is absent, so other prompts
        // can be handled elsewhere.
        if (!promptStr.startsWith("MyApp:")) {
            return false;
        }

        promptStr = promptStr.substring("MyApp:".length());

        try {
            JSONObject jsonObject = new JSONObject(promptStr);
            String obj = jsonObject.getString("obj");
            String func = jsonObject.getString("func");
            JSONArray argsArrayObj = jsonObject.getJSONArray("args");
            // An empty args array leaves args null, so the lookup finds the method with no
            // parameters.
            Object[] args = null;
            if (argsArrayObj != null) {
                int argsCount = argsArrayObj.length();
                if (argsCount > 0) {
                    args = new Object[argsCount];

                    for (int i = 0; i < argsCount; ++i) {
                        args[i] = argsArrayObj.get(i);
                    }
                }
            }

            if (invokeInterface(result, obj, func, args)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Parse errors and failed calls both cancel the prompt. invokeInterface may already have
        // cancelled it.
        result.cancel();
        return false;
    }

    private boolean invokeInterface(JsPromptResult result, String interfaceName, String methodName, Object[] args) {
        Object interfaceObj = this.jsInterfaces.get(interfaceName);
        // Unknown interface names and reserved method names are refused before any reflection.
        if (interfaceObj == null || isReservedMethodName(methodName)) {
            result.cancel();
            return false;
        } else {
            boolean invoked = false;
            int argsLength = args != null ? args.length : 0;
            Class[] parameterTypes = null;
            if (argsLength > 0) {
                parameterTypes = new Class[argsLength];

                for (int i = 0; i < argsLength; ++i) {
                    // Argument types are guessed from the JSON values: Integer maps to int,
                    // Boolean to boolean, and anything else to String. A JS value of 1.5 arrives
                    // as a Double and is looked up as a String parameter. invoke then gets a
                    // Double and throws, and the prompt is cancelled.
                    Class cls = args[i].getClass();
                    if (cls == Integer.class) {
                        cls = Integer.TYPE;
                    } else if (cls == Boolean.class) {
                        cls = Boolean.TYPE;
                    } else {
                        cls = String.class;
                    }

                    parameterTypes[i] = cls;
                }
            }

            try {
                Class interfaceClass = interfaceObj.getClass();
                Method method = interfaceClass.getMethod(methodName, parameterTypes);
                Object methodRetValue = method.invoke(interfaceObj, args);
                boolean methodRetValueIsNull;
                Class returnType = methodRetValue != null ? methodRetValue.getClass() : null;
                // A null return value confirms the prompt with "".
                methodRetValueIsNull = (returnType == null || returnType == Void.TYPE);

                result.confirm(methodRetValueIsNull ? "" : methodRetValue.toString());
                invoked = true;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!invoked) {
                result.cancel();
            }
            return invoked;
        }
    }

    private static boolean isReservedMethodName(String methodName) {
        for (String reservedName : RESERVED_METHOD_NAMES) {
            if (reservedName.equals(methodName)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * API 17 is where the platform bridge takes over and stored interfaces are no longer used.
     */
    private static boolean isJellyBeanMr1OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}
