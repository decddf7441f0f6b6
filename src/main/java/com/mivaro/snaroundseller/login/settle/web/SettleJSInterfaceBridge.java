/*
 * Exposes methods that JavaScript in the settle web page can call, each doing native work through
 * the hosting SettleWebViewActivity. Some calls open screens: a new settle web page, the agreement
 * screen, or the sale-time editor started for a result. The editor call first stores the page's
 * callback script name on the activity. Other calls post events on EventBus so that registered
 * subscribers of those event types can react to the page closing or to a store refresh.
 */
package com.mivaro.snaroundseller.login.settle.web;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.login.config.ServerUrls;
import com.mivaro.snaroundseller.login.settle.ConfirmAgreementActivity;
import com.mivaro.snaroundseller.login.settle.StoreEditFillInStoreInfoActivity;
import com.mivaro.snaroundseller.login.settle.event.SettleServiceBridge;
import com.mivaro.snaroundseller.login.settle.event.SettleServiceAdapter;
import com.mivaro.snaroundseller.login.wrapper.SellerLoginWrapper;
import com.mivaro.snaroundseller.webview.WebViewJsBridge;

import org.json.JSONObject;

public class SettleJSInterfaceBridge extends WebViewJsBridge {

    /**
     * the reference of activity
     */
    private SettleWebViewActivity mActivity;

    /**
     * 构造方法
     */
    SettleJSInterfaceBridge(SettleWebViewActivity activity, SettleWebCallback handler) {
        super(activity, handler);
        mActivity = activity;
    }

    /**
     * 选择类目
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void openSelectCategory() {
        // Opens another SettleWebViewActivity, with a bundle carrying a fixed title and the
        // qualification URL taken from ServerUrls.
        Bundle bundle = new Bundle();
        bundle.putString("title", "开店申请-资质信息");
        bundle.putString("url", ServerUrls.addStoreQualUrl);
        mActivity.startPage(SettleWebViewActivity.class, bundle);
    }

    /**
     * 开店申请协议
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void openConfirmAgreement(String content) {
        Intent intent = new Intent(mActivity, ConfirmAgreementActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * 修改门店营业时间
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void openSelectSaleTimePage(String content) {
        toast("openSelectSaleTimePage", content);
        try {
            // content must be JSON with title, openDay, dayHours and callbackJs. getString throws
            // when a key is missing, so nothing opens and the error is logged.
            JSONObject obj = new JSONObject(content);
            String title = obj.getString("title");
            String openDay = obj.getString("openDay");
            String dayHours = obj.getString("dayHours");
            Intent i = new Intent(mActivity, StoreEditFillInStoreInfoActivity.class);
            i.putExtra("title", title);
            i.putExtra("openDay", openDay);
            i.putExtra("dayHours", dayHours);

            // The callback name is stored on the activity before the editor starts, so it is
            // already set whenever a result for request code 10005 arrives.
            mActivity.pickCallbackJs = obj.getString("callbackJs");
            mActivity.startActivityForResult(i, 10005);
        } catch (Exception e) {
            Log.e("SettleJSInterfaceBridge", "openSelectSaleTimePage failed", e);
        }
    }

    /**
     * 关闭当前的 webview
     */
    @Override
    @JavascriptInterface
    public void closeWebView(String params) {
        super.closeWebView(params);
        // The base class handles the close first, then a SettleServiceAdapter event is posted for
        // any subscriber of that type.
        EventBus.getDefault().post(new SettleServiceAdapter());
    }

    /**
     * 刷新门店信息
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void refreshStroeInfo() {
        // Two events are posted in this order: SellerLoginWrapper, which SettleWebViewActivity has
        // a finishing handler for, then SettleServiceBridge.
        EventBus.getDefault().post(new SellerLoginWrapper());
        EventBus.getDefault().post(new SettleServiceBridge());
    }
}
