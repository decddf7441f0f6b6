/*
 * Exposes native methods to the H5 delivery settings page through the WebView JavaScript
 * interface. Most methods parse a JSON string from the page into a Bundle and open a native screen
 * through the owning activity's startPage. openNewWeb stores the page's callback function name on
 * the current activity and opens another instance of the same web activity. callBackToPreviousWeb
 * posts an event of type 100005 carrying the page's raw parameter and finishes the current
 * activity, so an instance that handles that event can run its stored JavaScript callback.
 */
package com.mivaro.snaroundseller.module.distribution.web;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.module.distribution.ui.ModifyAgingActivity;
import com.mivaro.snaroundseller.module.distribution.ui.ShipCostsActivity;
import com.mivaro.snaroundseller.tools.openplatform.tools.Logger;
import com.mivaro.snaroundseller.webview.PictureEvent;
import com.mivaro.snaroundseller.webview.WebViewJsBridge;

import org.json.JSONObject;

/**
 * 配送设置页面使用的js桥接类
 */

public class DistributionJSInterfaceBridge extends WebViewJsBridge {

    /**
     * Owning activity, used to open pages, to finish, and to hold pickCallbackJs for the later
     * callback.
     */
    private DistributionWebViewActivity mActivity;
    private DistributionWebCallback mCallback;

    public DistributionJSInterfaceBridge(DistributionWebViewActivity activity, DistributionWebCallback callback) {
        super(activity,callback);
        mCallback = callback;
        mActivity = activity;

    }

    /**
     * 接收H5传递的运费参数并打开运费设置页面
     */
    @JavascriptInterface
    public void openModifyShipCosts(String commonParam) {
        // 接收H5传递的数据
        Bundle bundle = new Bundle();
        // JSON errors are only printed: keys added before the failure stay in the bundle and the
        // page still opens, so JSON without freightFare gives a bundle holding only sendFare.
        try {
            JSONObject jsonObject = new JSONObject(commonParam);
            bundle.putString("sendFare", jsonObject.getString("sendFare"));
            bundle.putString("freightFare", jsonObject.getString("freightFare"));
            bundle.putString("freightFreeFare", jsonObject.getString("freightFreeFare"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mActivity.startPage(ShipCostsActivity.class,bundle);
    }

    /**
     * 接收H5传递的数据： 配货时间（prepareTime），送货时间（deliveryTime）
     */
    @JavascriptInterface
    public void openModifyAging(String commonParam) {
        Bundle bundle = new Bundle();
        // As above, a parse failure still opens the page, with whatever keys were read before the
        // error.
        try {
            JSONObject jsonObject = new JSONObject(commonParam);
            bundle.putString("prepareTime",jsonObject.getString("prepareTime"));
            bundle.putString("deliveryTime",jsonObject.getString("deliveryTime"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mActivity.startPage(ModifyAgingActivity.class,bundle);
    }

    @Override
    @JavascriptInterface
    public void openNewWeb(String commonParam) {
        // 记录回调方法名并打开新页面
        Bundle bundle = new Bundle();
        try {
            JSONObject jsonObject = new JSONObject(commonParam);
            // Stored on this activity before the other keys are read, so it is kept even if a
            // later key is missing and the new page's bundle comes out partial.
            mActivity.pickCallbackJs = jsonObject.getString("callbackJs");
            String param = jsonObject.getString("commonParam");
            String url = jsonObject.getString("url");
            bundle.putString("commonParam", param);
            bundle.putString("url", url);
            // The second callback name is handed to the new page rather than kept here.
            bundle.putString("callbackJs2",jsonObject.getString("callbackJs2"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mActivity.startPage(DistributionWebViewActivity.class,bundle);
    }

    @Override
    @JavascriptInterface
    public void callBackToPreviousWeb(String commonParam) {
        PictureEvent event = new PictureEvent();
        // Type 100005 is the case the delivery web activity turns into a call of its stored
        // pickCallbackJs.
        event.type = 100005;
        // 设置回调参数
        Bundle bundle = new Bundle();
        // Passed on unparsed: the receiving activity places it verbatim inside a javascript: URL
        // as the callback argument, so it must be a valid JavaScript expression, such as a JSON
        // object.
        bundle.putString("commonParam", commonParam);
        event.payload = bundle;
        EventBus.getDefault().post(event);
        mActivity.finish();
    }

    @JavascriptInterface
    public void log(String msg) {
        // The leading newline puts the page's message on its own line under the fixed tag.
        Logger.logError("==========JavaScript===========", "\n" + msg);
    }

    @JavascriptInterface
    public void show(String method, String param) {
        // Shows the called method name and its parameter as a long toast.
        Toast.makeText(mActivity, "==原生方法==" + method + "==传参==" + param, Toast.LENGTH_LONG).show();
    }

}
