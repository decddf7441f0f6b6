/*
 * WebView screen for the H5 app that registers two bridge objects and a custom WebView client.
 * Each link the page follows marks the bridge for reload, resets its page to 1 and sets
 * reloadOnResume. tel: links are handed to an ACTION_VIEW intent, and other links load in the
 * WebView.
 */
package com.mivaro.snaroundseller.module.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.mivaro.snaroundseller.webview.WebViewActivity;
import com.mivaro.statistics.tools.JSWebViewClient;

/**
 * @类名 展示智选应用的Activity
 */
public class SnWisdomWebViewActivityForH5 extends WebViewActivity {

    private WisdomJsBridge wisdomJsBridge;
    private JSWebViewClient webClient = new JSWebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView webview, String url){
            wisdomJsBridge.markNeedReload();
            reloadOnResume = true;
            wisdomJsBridge.resetPage();
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }
            return false;
        }
    };

    private boolean reloadOnResume;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView.setWebViewClient(webClient);
        webView.addJavascriptInterface(new WisdomJsBridge(this), "CallPhone");
        wisdomJsBridge = new WisdomJsBridge(this);
        webView.addJavascriptInterface(wisdomJsBridge, "snwisdom");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so returning from a screen opened by a link
        // reloads the page only once.
        if(reloadOnResume){
            reloadOnResume = false;
            webView.reload();
        }
    }
}
