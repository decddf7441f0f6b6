/*
 * Callback type for the store-management bridge; it adds nothing beyond WebViewJsCallback.
 */
package com.mivaro.snaroundseller.module.storemanage.web;

import com.mivaro.snaroundseller.webview.WebViewJsCallback;

public interface StoreManageWebCallback extends WebViewJsCallback {
}
