package com.mivaro.snaroundseller.login.settle.web;

import com.mivaro.snaroundseller.webview.WebViewJsCallback;

/**
 * 处理商家入驻的 JSSDK 请求回调
 *
 */
interface SettleWebCallback extends WebViewJsCallback {
}
