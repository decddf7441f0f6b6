package com.mivaro.snaroundseller.module.distribution.web;

import com.mivaro.snaroundseller.webview.WebViewJsCallback;

/**
 * 配送级别设置Web订制回调类
 */
public interface DistributionWebCallback extends WebViewJsCallback {
}
