/*
 * WebView screen for store management that installs StoreManageJSInterfaceBridge and passes itself
 * as both host activity and callback. Results from native screens arrive as PictureEvent objects.
 * Each is matched on its numeric type and turned into a javascript: URL that calls a page function
 * with values read from a Bundle payload. A SellerLoginWrapper event closes the screen.
 */
package com.mivaro.snaroundseller.module.storemanage.web;

import android.os.Bundle;

import com.mivaro.snaroundseller.login.wrapper.SellerLoginWrapper;
import com.mivaro.snaroundseller.tools.openplatform.tools.Logger;
import com.mivaro.snaroundseller.webview.PictureEvent;
import com.mivaro.snaroundseller.webview.WebViewActivity;
import com.mivaro.snaroundseller.webview.WebViewJsBridge;

import org.json.JSONObject;

public class StoreManageWebViewActivity extends WebViewActivity implements StoreManageWebCallback {

    @Override
    protected final void initViews() {
        super.initViews();
        getToolbar().applyDefaultStyle();
    }

    @Override
    protected final void initData() {
        super.initData();
    }

    @Override
    public final WebViewJsBridge createJsBridge() {
        // The same instance serves as host for navigation and intent extras and as receiver of the
        // picture callback name.
        return new StoreManageJSInterfaceBridge(this, this);
    }

    /**
     * Holds the function name the page last sent through selectPicture; it is overwritten on each
     * call.
     */
    private String callbackName;

    @Override
    public final void onImageEntered(String name) {
        callbackName = name;
    }

    public void onSuningEvent(SellerLoginWrapper wrapper) {
        finishActivity();
    }

    @Override
    public void onSuningEvent(PictureEvent event) {
        // Every handled case casts the payload to Bundle, so a payload of another type throws
        // ClassCastException.
        switch (event.type) {
            case 100003:
                String imageList = ((Bundle) event.payload).getString("imageList");
                // JSONObject.quote turns the value into a JSON string literal with escaped quotes.
                // An imageList of [a] gives callbackSelectProductImage("[a]").
                String jsImageList = "javascript:callbackSelectProductImage(" + JSONObject.quote(imageList) + ")";
                webView.loadUrl(jsImageList);
                break;
            case 100001:
                Bundle brandBundle = (Bundle) event.payload;
                String jsBrandCode = "javascript:callbackSelectBrand(" + JSONObject.quote(brandBundle.getString("brandCode"))
                        + "," + JSONObject.quote(brandBundle.getString("brandName")) + ")";
                webView.loadUrl(jsBrandCode);
                break;
            case 100005:
                Bundle commonbundle = (Bundle) event.payload;
                // Unlike the other cases, commonParam is inserted unquoted, so the page gets it as
                // a script expression. The function name comes from pickCallbackJs rather than
                // being fixed.
                String jsCommonbCode = "javascript:" + pickCallbackJs + "(" + commonbundle.getString("commonParam") + ")";
                Logger.logError("==========JavaScript===========", "==" + jsCommonbCode);
                webView.loadUrl(jsCommonbCode);
                break;
            case 100002:
                Bundle categoryBundle = (Bundle) event.payload;
                // Four quoted arguments are passed in this order: first-level code and name, then
                // second-level code and name.
                String jsCategoryCode = "javascript:callbackSelectCategory(" + JSONObject.quote(categoryBundle.getString("categoryCode"))
                        + "," + JSONObject.quote(categoryBundle.getString("categoryName"))
                        + "," + JSONObject.quote(categoryBundle.getString("secondCategoryCode"))
                        + "," + JSONObject.quote(categoryBundle.getString("secondCategoryName")) + ")";
                webView.loadUrl(jsCategoryCode);
                break;
            case 100006:
                finish();
                break;
            case 100004:
                String value = ((Bundle) event.payload).getString("value");
                String js = "javascript:callbackQrResult(" + JSONObject.quote(value) + ")";
                webView.loadUrl(js);
                break;
            // Any other type reloads the page rather than calling a function.
            default:
                webView.reload();
                break;


        }
    }

}
