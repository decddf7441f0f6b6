/*
 * Settle-flow web screen that applies the default toolbar style on creation and installs
 * SettleJSInterfaceBridge as its JavaScript bridge.
 */
package com.mivaro.snaroundseller.login.settle.web;

import android.os.Bundle;

import com.mivaro.snaroundseller.login.wrapper.SellerLoginWrapper;
import com.mivaro.snaroundseller.webview.WebViewActivity;
import com.mivaro.snaroundseller.webview.WebViewJsBridge;

/**
 * 商家入驻使用的 webview
 *
 */
public class SettleWebViewActivity extends WebViewActivity implements SettleWebCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().applyDefaultStyle();
    }

    @Override
    public final WebViewJsBridge createJsBridge() {
        // The activity is passed twice, as the host and as the SettleWebCallback. The method is
        // final, so subclasses cannot replace the bridge.
        return new SettleJSInterfaceBridge(this, this);
    }

    /**
     * 收到该事件后关闭页面
     */
    @SuppressWarnings("unused")
    public void onSuningEvent(SellerLoginWrapper wrapper) {
        finishActivity();
    }
}
