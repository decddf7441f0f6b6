/*
 * Actions the account-security page's script bridge asks its host to perform: go to login, show
 * the photo chooser, and pick and upload an image.
 */
package com.mivaro.snaroundseller.module.setting.accountsecur.web;

import com.mivaro.snaroundseller.webview.WebViewJsCallback;

/**
 * WEB事件回调
 *
 */
public interface SecurityBridgeCallback extends WebViewJsCallback {

    /**
     * 跳转到登录界面
     */
    void onLoginRequired();

    void showPhotoPopup(String callback, final String picId, String typeCode);

    void handlePictureResult(String callback, String picId, String typeCode,String action);
}
