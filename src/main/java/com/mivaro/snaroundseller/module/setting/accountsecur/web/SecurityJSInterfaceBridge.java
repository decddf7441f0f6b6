/*
 * Exposes methods that page scripts can call. Each forwards to the SecurityBridgeCallback and does
 * nothing when it is null. getPicture is overloaded by argument count: three arguments open the
 * native album/camera popup, and four go straight to picking with the given action.
 */
package com.mivaro.snaroundseller.module.setting.accountsecur.web;

import android.webkit.JavascriptInterface;

import com.mivaro.snaroundseller.webview.WebViewJsBridge;

/**
 * Touch 与 WEB端双向交互通信定制接口
 */
public class SecurityJSInterfaceBridge extends WebViewJsBridge {

    private SecurityWebViewActivity activity;
    private SecurityBridgeCallback callback;


    public SecurityJSInterfaceBridge(SecurityWebViewActivity activity, SecurityBridgeCallback callback) {
        super(activity, callback);
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 跳转登录
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void jumpLogin() {
        if (callback != null) {
            callback.onLoginRequired();
        }
    }

    /**
     * 拍照和上传图片
     * 图片上传分两步，第一步是弹前端提供的对话框分别点击调用相册和拍照
     * 具体实现上面用 actionType 区分1，代表调用相册，2，代表调用拍照
     * 上传成功后将最终的 url 返回给底层，在底层给H5页面，通知授权侧显示用户上传的照片
     *
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void getPicture(String callback, String picId, String typeCode, String actionType) {
        // The callback parameter hides the field: this.callback is the host, while callback is the
        // script function name passed along.
        if (this.callback != null) {
            this.callback.handlePictureResult(callback, picId, typeCode,actionType);
        }
    }

    /**
     * @param callback JS回调
     * @param picId    上传图片控件Id
     * @param typeCode 图片标识
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void getPicture(String callback, String picId, String typeCode) {
        if (this.callback != null) {
            this.callback.showPhotoPopup(callback, picId, typeCode);
        }
    }

}
