/*
 * Exposes native actions to JavaScript running in the WebView of SelectCategoryWebViewActivity.
 * Each interface method takes one string from the page, usually JSON. Some read extras from the
 * activity's launching Intent and reply by running a script that calls a page-named callback
 * function, through execuCallbackJs. Others open native screens with a Bundle of parameters and
 * return true if the launch did not throw.
 */
package com.mivaro.snaroundseller.goods.module.create.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.JsonObject;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.Logger;
import com.mivaro.snaroundseller.webview.WebViewJsBridge;
import com.mivaro.snaroundseller.webview.WebViewJsCallback;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

// js交互接口类
public class ProductJSInterfaceBridge extends WebViewJsBridge {

    /**
     * The activity this bridge serves; its Intent extras supply the values sent to the page, and
     * it launches each native screen these methods open.
     */
    private SelectCategoryWebViewActivity webViewActivity;

    public ProductJSInterfaceBridge(SelectCategoryWebViewActivity context, WebViewJsCallback handler) {
        super(context, handler);
        this.webViewActivity = context;
    }

    /**
     * Ignores its argument and closes the hosting activity; any exception from finish is printed
     * and swallowed.
     */
    @JavascriptInterface
    public void updateCategory(String arg) {
        try {
            webViewActivity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /****
     * 返回分类信息相关参数 categoryJson
     */
    @JavascriptInterface
    public void getSelectCategory(String arg) {
        String categoryJson = webViewActivity.getIntent().getStringExtra("categoryJson");
        try {
            StringBuffer sb = new StringBuffer();
            // A missing extra makes String.valueOf yield the text null, and quote wraps the value
            // as a JavaScript string literal so quotes inside the JSON cannot break the script.
            sb.append("var returnObj = " + JSONObject.quote(String.valueOf(categoryJson)) + ";");
            JSONObject paramObj = new JSONObject(arg);
            // getString throws if callbackJs is missing, so nothing is sent back and the page's
            // callback never runs.
            String callbackJs = paramObj.getString("callbackJs");
            // With callbackJs set to onCat, the final script reads var returnObj =
            // "…";onCat(returnObj).
            sb.append(callbackJs + "(returnObj)");

            execuCallbackJs(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /****
     * 初始化商品信息接口
     */
    @JavascriptInterface
    public void getProductInit(String arg) {
        try {
            JsonObject resultObj = new JsonObject();
            resultObj.addProperty("applyCode", webViewActivity.getIntent().getStringExtra("applyCode"));
            resultObj.addProperty("productCode", webViewActivity.getIntent().getStringExtra("productCode"));
            resultObj.addProperty("shopCode",
                    SellerPrefs.getInstance().getStoreCode(webViewActivity));
            // 回调脚本
            JSONObject paramObj = new JSONObject(arg);
            String callbackJs = paramObj.getString("callbackJs");
            StringBuffer sb = new StringBuffer();
            // initInfo holds the whole object as one quoted JSON string, not a nested object, so
            // the page must parse it itself.
            sb.append("var returnObj = {initInfo:" + JSONObject.quote(resultObj.toString()) + "};");
            sb.append(callbackJs + "(returnObj)");

            execuCallbackJs(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 导航到选择品牌窗口，传递参数:brandCode;
     */
    @JavascriptInterface
    public boolean selectBrand(String arg) {
        try {
            // An empty or null argument becomes an empty brand code, so the launched screen always
            // receives the key.
            String brandCode = "";
            if (!TextUtils.isEmpty(arg)) {
                brandCode = arg;
            }
            Bundle bundle = new Bundle();
            bundle.putString("brandCode", brandCode);
            // The target is named by string, so renaming or moving the search activity breaks this
            // call without a compile error.
            String packageName = "com.mivaro.snaroundseller";
            String activityName = "com.mivaro.snaroundseller.goods.module.create.ui.SasgSearchBrandActivity";
            webViewActivity.launchActivityByName(packageName, activityName, bundle);
        } catch (Exception e) {
            return false;
        }
        return true;
    }


    /**
     * 店内分类
     */
    @JavascriptInterface
    public boolean selectShopCategory(String arg) {
        try {
            String shopCategory = "";
            if (!TextUtils.isEmpty(arg)) {
                shopCategory = arg;
            }
            Bundle bundle = new Bundle();
            bundle.putString("categoryCode", shopCategory);
            String packageName = "com.mivaro.snaroundseller";
            String activityName = "com.mivaro.snaroundseller.goods.module.shopcategory.ui.SasgSelectShopCategoryActivity";
            webViewActivity.launchActivityByName(packageName, activityName, bundle);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /***
     * 导航到图片编辑界面
     */
    @JavascriptInterface
    public boolean getProductImage(String arg) {
        try {
            // If arg is not valid JSON or lacks picture, the inner catch leaves imageArray empty
            // and the image screen still opens.
            String imageArray = "";
            if (!TextUtils.isEmpty(arg)) {
                try {
                    JSONObject paramObj = new JSONObject(arg);
                    imageArray = paramObj.getString("picture");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            Bundle bundle = new Bundle();
            bundle.putString("imageArray", imageArray);
            webViewActivity.startPage(SasgGoodsImageSettingActivity.class, bundle);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /***
     * 根据图片路径跳转展示图片界面
     */
    @JavascriptInterface
    public boolean showPictures(String arg) {
        toast("showPictures ", arg);
        try {
            String imageArray = "";
            String title = "";
            if (!TextUtils.isEmpty(arg)) {
                try {
                    JSONObject paramObj = new JSONObject(arg);
                    imageArray = paramObj.getString("picture");
                    // picture is read first, so if only title is missing, imageArray keeps its
                    // value while title stays empty.
                    title = paramObj.getString("title");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Bundle bundle = new Bundle();
            bundle.putString("imageArray", imageArray);
            bundle.putString("title", title);
            webViewActivity.startPage(SasgShowGoodsImageActivity.class, bundle);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @JavascriptInterface
    public String getCommonParam(String arg) {
        toast("getCommonParam ", arg);
        String commonParam = webViewActivity.getIntent().getStringExtra("commonParam");
        JSONObject res = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a missing extra yields the
            // empty object {}.
            res.put("commonParam", commonParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res.toString();
    }

    /***
     * js中调取，将h5保存的草稿结果传递填充回原生页面
     */
    @JavascriptInterface
    public void gotoSaveResult(String arg) {
        toast("gotoSaveResult ", arg);
        Bundle param = new Bundle();
        param.putString("resultJson", arg);
        webViewActivity.launchActivityByName("com.mivaro.snaroundseller", "com.mivaro.snaroundseller.goods.module.create.ui.SasgProductPublishActivity", param);
    }

    @Override
    @JavascriptInterface
    public void openNewWeb(String arg) {
        toast("openNewWeb ", arg);
        Bundle bundle = new Bundle();
        try {
            // noteId is set before the loop, so a noteId key in the page's JSON overwrites it.
            bundle.putString("noteId", "GOODS_NEW");
            JSONObject paramObj = new JSONObject(arg);
            for (Iterator<String> iterator = paramObj.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                // getString converts non-string values such as numbers to text, so every entry
                // lands in the Bundle as a string.
                String value = paramObj.getString(key);
                bundle.putString(key, value);
                if ("callbackJs".equals(key)) {
                    webViewActivity.pickCallbackJs = paramObj.getString(key);
                }
            }
        } catch (JSONException e) {
            // A JSON error stops copying partway, but the new page is still opened with whatever
            // keys were already copied, including noteId; request code 10005 marks its result.
            e.printStackTrace();
        }
        // 在app内部再次加载新的网页
        webViewActivity.startPageForResult(webViewActivity.getClass(), bundle, 10005);
    }

    private JSONObject parseArg(String arg) {
        try {
            return new JSONObject(arg);
        } catch (Exception e) {
            return null;
        }
    }

    // 延迟200毫秒后执行回调脚本
    private void execuCallbackJs(final String callbackJs) {
        // WebView calls interface methods on a background thread, so posting through the decor
        // view moves loadUrl onto the main thread that WebView requires.
        webViewActivity.getWindow()
                .getDecorView()
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The javascript: prefix makes loadUrl evaluate the built script in the
                        // current page instead of navigating.
                        webViewActivity.webView.loadUrl("javascript:" + callbackJs);
                    }
                }, 200);
    }

    @JavascriptInterface
    public void log(String arg) {
        // Every message from the page is logged at error level under a fixed tag, after a leading
        // newline.
        Logger.logError("==========JavaScript===========", "\n" + arg);
    }
}
