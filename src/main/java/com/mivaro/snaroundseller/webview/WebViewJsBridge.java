/*
 * Methods marked @JavascriptInterface that page JavaScript can call, each turning a page request
 * into an action on the hosting WebViewActivity or the WebViewJsCallback. Phone calls and QR scans
 * are gated behind the activity's permission requests. Page navigation goes through the activity's
 * startPageForResult and finishWithResult. Menus and image results go to the callback. A QR scan
 * is split across three calls that share captureMsg: startQRCode clears it and launches the
 * scanner, setCaptureMsg stores the result, and the page polls getQRCodeMsg. Several methods first
 * show a debug toast of their input when Logger.logEnabled is on.
 */
package com.mivaro.snaroundseller.webview;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.snaroundseller.permission.PermissionCallback;
import com.mivaro.snaroundseller.tools.openplatform.tools.DensityUtils;
import com.mivaro.snaroundseller.tools.openplatform.tools.Logger;
import com.mivaro.snaroundseller.webview.bean.Menu;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category JS调用方法
 */
public class WebViewJsBridge {

    /**
     * Literal text that openBrowser treats as "no URL"; the match is case-sensitive.
     */
    private final static String NULL = "NULL";

    /**
     * Is null before any scan, and is the empty string from startQRCode until setCaptureMsg stores
     * a result.
     */
    private String captureMsg;
    private WebViewActivity mActivity;
    private WebViewJsCallback mCallBack;

    public WebViewJsBridge(WebViewActivity activity, WebViewJsCallback callback) {
        mActivity = activity;
        mCallBack = callback;
    }

    /**
     * js调用 拨打电话
     */
    @JavascriptInterface
    public void callPhone(final String phone) {
        // The dial is placed inside the PermissionCallback, so DensityUtils.callPhone runs only
        // when requestCallPermission invokes run.
        mActivity.requestCallPermission(new PermissionCallback() {
            @Override
            public void run() {
                DensityUtils.callPhone(mActivity, phone);
            }
        });
    }

    /**
     * 复制文本信息到剪切板
     *
     * @param msg 复制到剪切板的文本信息
     */
    @JavascriptInterface
    public void copy(String msg) {
        ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // If the clipboard service is unavailable, nothing is copied and no success tip is shown.
        if (null != cmb) {
            cmb.setPrimaryClip(ClipData.newPlainText("msg", msg));
            mActivity.showTip(R.string.webview_copy_success);
        }
    }

    /**
     * js打开手机浏览器
     *
     * @param url 打开的网页连接地址
     */
    @JavascriptInterface
    public void openBrowser(String url) {
        // Empty input or the "NULL" marker is ignored without feedback.
        if (!TextUtils.isEmpty(url) && !url.equals(NULL)) {
            Uri uri = Uri.parse(url);
            if (!isWebScheme(uri)) {
                return;
            }
            Intent refresh = new Intent();
            refresh.setAction("android.intent.action.VIEW");
            refresh.setData(uri);
            mActivity.startActivity(refresh);
        }
    }

    private static boolean isWebScheme(Uri uri) {
        String scheme = uri.getScheme();
        // equalsIgnoreCase on a null scheme is false, so URIs without a scheme are rejected.
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * H5 打开系统菜单选择feed
     *
     * @param menusJson H5传递的菜单集合的json字符串
     */
    @JavascriptInterface
    public void menu(String menusJson) {
        if (!TextUtils.isEmpty(menusJson)) {
            try {
                Gson gson = new Gson();
                // The TypeToken passes Gson the generic ArrayList<Menu> type; malformed JSON
                // throws, is printed, and no menu is shown.
                List<Menu> menuList = gson.fromJson(menusJson, new TypeToken<ArrayList<Menu>>() {
                }.getType());
                mCallBack.showMenus(menuList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 扫描二维码
     *
     * @param js 需要返回H5的callback js
     */
    @JavascriptInterface
    public void startQRCode(final String js) {
        // Cleared first so that a poll during the new scan does not return the previous scan's
        // text.
        captureMsg = "";
        mActivity.requestCameraPermission(new PermissionCallback() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClass(mActivity, WebviewCaptureActivity.class);
                Bundle bundle = new Bundle();
                // The page's callback script travels to the capture screen under "js"; the scan
                // result returns through the activity's onActivityResult with request code 4352.
                bundle.putString("js", js);
                intent.putExtras(bundle);
                mActivity.startActivityForResult(intent, 4352);
            }
        }, R.string.webview_permissions_tip_sdcard);
    }

    /**
     * js调用二维码信息
     *
     * @return 二维码识别信息
     */
    @JavascriptInterface
    public String getQRCodeMsg() {
        return captureMsg;
    }

    /**
     * Package-private; this is the only way a scan result reaches getQRCodeMsg.
     */
    void setCaptureMsg(String captureMsg) {
        this.captureMsg = captureMsg;
    }

    /**
     * H5 设置标题右上角按钮及相关事件
     *
     * @param jsonStr H5传入需要展示的按钮json数据
     */
    @JavascriptInterface
    public void setInitRightTopButton(String jsonStr) {
        // The toast comes before parsing, so invalid JSON is still shown; the parse error is then
        // swallowed and the title bar stays unchanged.
        toast("setInitRightTopButton", jsonStr);
        try {
            final JSONObject rigthTopButton = new JSONObject(jsonStr);
            mActivity.setTitleBar(rigthTopButton);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * H5关闭当前页面
     *
     * @param jsonStr H5传递的信息
     */
    @JavascriptInterface
    public void closeWebView(String jsonStr) {
        // The JSON is only echoed in the debug toast; the page closes regardless of its content.
        toast("closeWebView", jsonStr);
        mActivity.finish();
    }

    /**
     * H5 打开新页面
     *
     * @param jsonStr H5 传递的新页面数据
     */
    @JavascriptInterface
    public void openNewWeb(String jsonStr) {
        toast("openNewWeb", jsonStr);
        Bundle bundle = new Bundle();
        try {
            // Each top-level value is copied as a string under its own key, and "callbackJs" is
            // also kept on the activity. For example, {"url":"a","callbackJs":"f()"} gives two
            // extras. If parsing fails, the keys already copied remain and the new page still
            // opens.
            JSONObject json = new JSONObject(jsonStr);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                bundle.putString(key, json.getString(key));
                if ("callbackJs".equals(key)) {
                    mActivity.pickCallbackJs = json.getString(key);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Opens another instance of the same activity class, with request code 10005.
        mActivity.startPageForResult(mActivity.getClass(), bundle, 10005);
    }

    /**
     * H5 回调上一个页面
     *
     * @param jsonStr H5 回调的信息
     */
    @JavascriptInterface
    public void callBackToPreviousWeb(String jsonStr) {
        toast("callBackToPreviousWeb", jsonStr);
        Bundle bundle = new Bundle();
        // The raw JSON is returned unparsed under "commonParam" with RESULT_OK.
        bundle.putString("commonParam", jsonStr);
        mActivity.finishWithResult(bundle, Activity.RESULT_OK);
    }

    /**
     * H5 获取上传图片
     *
     * @param jsonStr H5 回调的信息
     */
    @JavascriptInterface
    public void getEnteringImage(String jsonStr) {
        toast("getEnteringImage", jsonStr);
        // Empty or null input is dropped, so the callback only ever receives text.
        if (!TextUtils.isEmpty(jsonStr)) {

            mCallBack.onImageEntered(jsonStr);
        }
    }

    /**
     * toast 显示日志
     *
     * @param methodName 方法名
     * @param jsonStr    参数
     */
    protected void toast(String methodName, String jsonStr) {
        // Debug-only: shows a long toast of "[method] json" when logging is enabled.
        if (Logger.logEnabled) {
            Toast.makeText(mActivity, "[" + methodName + "] " + jsonStr, Toast.LENGTH_LONG).show();
        }
    }

}
