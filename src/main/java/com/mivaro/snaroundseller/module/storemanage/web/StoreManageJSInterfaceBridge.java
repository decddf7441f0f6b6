/*
 * Exposes native actions to the store-management web page through methods the page's script calls
 * by name. Two methods open the category-selection and agreement screens. selectPicture hands the
 * page's callback function name to the activity through the callback interface. getCommonParam
 * returns the "commonParam" intent extra of the hosting activity wrapped in a JSON object. log
 * lets the page write to the app log.
 */
package com.mivaro.snaroundseller.module.storemanage.web;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.mivaro.snaroundseller.login.settle.ConfirmAgreementActivity;
import com.mivaro.snaroundseller.login.settle.SelectCategoryActivity;
import com.mivaro.snaroundseller.tools.openplatform.tools.Logger;
import com.mivaro.snaroundseller.webview.WebViewJsBridge;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreManageJSInterfaceBridge extends WebViewJsBridge {

    /**
     * Used to start screens and read the launching intent; the callback below gets the picture
     * callback name instead.
     */
    private StoreManageWebViewActivity mActivity;
    private StoreManageWebCallback mCallback;

    StoreManageJSInterfaceBridge(StoreManageWebViewActivity activity, StoreManageWebCallback callback) {
        super(activity, callback);
        mCallback = callback;
        this.mActivity = activity;
    }

    /**
     * The json argument is not read; any call from the page just opens the screen.
     */
    @JavascriptInterface
    public void openSelectCategoryActivity(String json) {
        Intent intent = new Intent(mActivity, SelectCategoryActivity.class);
        mActivity.startActivity(intent);
    }

    @JavascriptInterface
    public void openConfirmAgreementActivity(String json) {
        Intent intent = new Intent(mActivity, ConfirmAgreementActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * For input {"callbackJs":"onPick"} the activity receives "onPick". Null or empty input does
     * nothing. Malformed JSON or a missing "callbackJs" key throws JSONException, which is
     * printed, and nothing is forwarded.
     */
    @JavascriptInterface
    public void selectPicture(final String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                mCallback.onImageEntered(jsonObject.getString("callbackJs"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The argument is ignored. With extra "abc" the page receives {"commonParam":"abc"}. If the
     * extra is absent, putting a null value leaves the key out, so the page receives {}.
     */
    @JavascriptInterface
    public String getCommonParam(String json) {

        String params = mActivity.getIntent().getStringExtra("commonParam");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("commonParam", params);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        log("getCommonParam= " + jsonObject.toString());
        return jsonObject.toString();
    }

    private void execuCallbackJs(final String js) {
        mActivity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                mActivity.webView.loadUrl("javascript:" + js);
            }
        }, 200);
    }


    /**
     * Also callable from the page; each message is logged at error level under a fixed tag,
     * preceded by a line break.
     */
    @JavascriptInterface
    public void log(String msg) {
        Logger.logError("==========JavaScript===========", "\n" + msg);

    }

}
