/*
 * Exposes a finish() method to page JavaScript that closes the hosting SPWebViewActivity and posts
 * a PictureEvent of type 100006, which SPGoodsSelectSearchActivity.onSuningEvent handles by
 * reloading its list.
 */
package com.mivaro.snaroundseller.promotion.module.enter.ui;

import android.webkit.JavascriptInterface;

import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.webview.PictureEvent;
import com.mivaro.snaroundseller.webview.WebViewJsBridge;
import com.mivaro.snaroundseller.webview.WebViewJsCallback;

public class SPProductJSInterfaceBridge extends WebViewJsBridge {
	private SPWebViewActivity webViewActivity;

	public SPProductJSInterfaceBridge(SPWebViewActivity activity, WebViewJsCallback callback) {
		super(activity, callback);
		this.webViewActivity = activity;
	}
	
	/**
	 * 页面finish js回调
	 */
	@JavascriptInterface
	public void finish() {
		// Any exception is printed and swallowed, so it never reaches the JavaScript caller; if
		// finish throws, no event is posted.
		try {
			webViewActivity.finish();
			// 通知列表页刷新
			PictureEvent event = new PictureEvent();
			event.type = 100006;
			EventBus.getDefault().post(event);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
