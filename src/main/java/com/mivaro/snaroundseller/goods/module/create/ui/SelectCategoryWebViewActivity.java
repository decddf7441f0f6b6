/*
 * Hosts the product creation web page and feeds results from native screens back into it. Events
 * carrying a type code and a Bundle payload become javascript: URLs that call a matching callback
 * function in the loaded page with the bundle's values. Type 100006 closes the screen, and any
 * unlisted type reloads the page. Both the header back view and the hardware back key go through
 * createCaptureIntent, which asks for confirmation before leaving a page opened with noteId
 * GOODS_NEW. ProductJSInterfaceBridge supplies the JavaScript-to-native side, with this activity
 * as its callback.
 */
package com.mivaro.snaroundseller.goods.module.create.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.mivaro.snaroundseller.goods.R;
import com.mivaro.snaroundseller.webview.PictureEvent;
import com.mivaro.snaroundseller.webview.WebViewActivity;
import com.mivaro.snaroundseller.webview.WebViewJsBridge;
import com.mivaro.snaroundseller.webview.WebViewJsCallback;

public class SelectCategoryWebViewActivity extends WebViewActivity implements WebViewJsCallback {
    private View mBackView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置标题透明，覆盖webview页面
        getToolbar().setTransparent();

        mBackView = findViewById(R.id.iv_back);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createCaptureIntent();
            }
        });
    }

    //给WebView注册js方法
    @Override
    public final WebViewJsBridge createJsBridge() {
        return new ProductJSInterfaceBridge(this, this);
    }

    @Override
    public void onSuningEvent(PictureEvent event) {
        switch (event.type) {
            case 100001:
                Bundle bundleBrand = (Bundle) event.payload;
                // Each value is escaped before being wrapped in single quotes, so a quote or
                // backslash in a name still yields a valid call. A null value becomes the text
                // 'null' through string concatenation.
                String brandUrl = "javascript:callbackSelectBrand('" + escapeJs(bundleBrand.getString("brandCode")) + "','" + escapeJs(bundleBrand.getString("brandName")) + "')";
                webView.loadUrl(brandUrl);
                break;
            case 100002:
                Bundle bundle = (Bundle) event.payload;
                String url = "javascript:callbackSelectCategory('" + escapeJs(bundle.getString("categoryCode")) + "','" + escapeJs(bundle.getString("categoryName")) + "','" + escapeJs(bundle.getString("secondCategoryCode")) + "','" + escapeJs(bundle.getString("secondCategoryName")) + "')";
                webView.loadUrl(url);
                break;
            case 100003:
                Bundle bundleImag = (Bundle) event.payload;
                String urlImage = "javascript:callbackSelectProductImage('" + escapeJs(bundleImag.getString("imageList")) + "')";
                webView.loadUrl(urlImage);
                break;
            case 100004:
                Bundle bundleBC = (Bundle) event.payload;
                String urlBC = "javascript:callbackQrResult('" + escapeJs(bundleBC.getString("value")) + "')";
                webView.loadUrl(urlBC);
                break;
            case 100005:
                Bundle bundlePick = (Bundle) event.payload;
                String urlPick = "javascript:" + pickCallbackJs + "(" + bundlePick.getString("commonParam") + ")";
                webView.loadUrl(urlPick);
                break;
            case 100006:
                finish();
                break;
            default:
                // Any unlisted type reloads the current web page.
                webView.reload();
                break;
        }
    }

    // Escapes a value placed inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first, so the backslashes added later for quotes and line breaks
        // are not escaped again; for example, O'Neil becomes O\'Neil.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }


    //禁掉退出机制，直接返回上一step页面
    final void createCaptureIntent() {
        String noteId = getIntent().getStringExtra("noteId");
        // Without a noteId the page goes back or finishes at once, with no dialog.
        if (TextUtils.isEmpty(noteId)) {
            goBackOrFinish();
            return;
        }
        if (noteId.equalsIgnoreCase("GOODS_NEW")) {
            // Only the second listener acts, calling goBackOrFinish; the first does nothing,
            // leaving the user on the page.
            showDialog("当前内容未提交，确认返回？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBackOrFinish();
                }
            });
        } else {
            goBackOrFinish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, so the default back handling never runs; other keys are
        // reported as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            createCaptureIntent();
            return true;
        }
        return false;
    }



    public final void launchActivityByName(String packageName, String className, Bundle bundle) {
        // Builds an explicit intent from the package and class name, copies the bundle into its
        // extras and starts that activity.
        Intent intent = new Intent();
        ComponentName componentNameB = new ComponentName(packageName, className);
        intent.putExtras(bundle);
        intent.setComponent(componentNameB);
        startActivity(intent);
    }
}
