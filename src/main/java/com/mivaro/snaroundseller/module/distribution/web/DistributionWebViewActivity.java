/*
 * WebView screen for delivery settings that installs DistributionJSInterfaceBridge as its bridge
 * and hides the toolbar's right-side actions. A posted event of type 100005 runs the stored
 * pickCallbackJs function in this page, 100006 closes the screen, and any other type reloads the
 * page.
 */
package com.mivaro.snaroundseller.module.distribution.web;

import android.os.Bundle;
import android.view.View;

import com.mivaro.snaroundseller.login.wrapper.SellerLoginWrapper;
import com.mivaro.snaroundseller.webview.PictureEvent;
import com.mivaro.snaroundseller.webview.WebViewActivity;
import com.mivaro.snaroundseller.webview.WebViewJsBridge;

/**
 * 配送设置的WebView页面
 */

public class DistributionWebViewActivity extends WebViewActivity implements DistributionWebCallback {



    @Override
    protected final void initData() {
        super.initData();

        getToolbar().rightActions.setVisibility(View.GONE);
    }

    @Override
    public final WebViewJsBridge createJsBridge() {
        return new DistributionJSInterfaceBridge(this,this);
    }

    /**
     * A posted login wrapper event closes this screen.
     */
    public void onSuningEvent(SellerLoginWrapper event) {
        finishActivity();
    }

    @Override
    public void onSuningEvent(PictureEvent event) {
        switch (event.type) {

            // 调用上一页的js回调方法
            case 100005:
                Bundle bundle = (Bundle) event.payload;
                // With pickCallbackJs "onPick" and commonParam {"a":1}, the URL is
                // javascript:onPick({"a":1}).
                final String pickJs = "javascript:" + pickCallbackJs + "(" + bundle.getString("commonParam") + ")";
                webView.loadUrl(pickJs);
                break;
            case 100006:
                finish();
                break;
            default:
                webView.reload();
                break;
        }
    }
}
