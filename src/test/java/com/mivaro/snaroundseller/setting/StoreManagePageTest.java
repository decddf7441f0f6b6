/*
 * Builds the store-manage web page directly, with a URL made from ServerUrls.updateStoreInfoUrl
 * and the store code, and a commonParam extra. It then calls the page's bridge methods itself.
 * getCommonParam returns the extra as JSON, and openSelectCategoryActivity starts
 * SelectCategoryActivity. A PictureEvent posted on EventBus with type 100004 and a "value" string
 * makes the page load callbackQrResult with that value.
 */
package com.mivaro.snaroundseller.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.login.config.ServerUrls;
import com.mivaro.snaroundseller.login.settle.SelectCategoryActivity;
import com.mivaro.snaroundseller.module.storemanage.web.StoreManageJSInterfaceBridge;
import com.mivaro.snaroundseller.module.storemanage.web.StoreManageWebViewActivity;
import com.mivaro.snaroundseller.orders.OrderStandIn;
import com.mivaro.snaroundseller.webview.PictureEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Not reached from any screen: the store-manage page reads its parameters through the
 * bridge, opens the category picker, and gets a scanned code back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class StoreManagePageTest {

    @Test
    public void pageTalksToTheAppThroughItsBridge() {
        // The format fills the URL template with the store code.
        String url = String.format(ServerUrls.updateStoreInfoUrl, "ST0001");
        StoreManageWebViewActivity page = Robolectric.buildActivity(StoreManageWebViewActivity.class, new Intent()
                .putExtra("url", url).putExtra("commonParam", "ST0001")).setup().get();
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
        StoreManageJSInterfaceBridge bridge = (StoreManageJSInterfaceBridge) shadowOf(page.webView).getJavascriptInterface("snaroundseller");
        // Called with an empty string, getCommonParam returns the extra wrapped as a one-key JSON
        // object.
        assertEquals("{\"commonParam\":\"ST0001\"}", bridge.getCommonParam(""));

        // An empty JSON object is passed as the parameters.
        bridge.openSelectCategoryActivity("{}");
        assertEquals(SelectCategoryActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        PictureEvent scanned = new PictureEvent();
        scanned.type = 100004;
        Bundle value = new Bundle();
        value.putString("value", "6901234567892");
        // The page reads the code from the bundle's "value" key.
        scanned.payload = value;
        EventBus.getDefault().post(scanned);
        // The looper is idled after posting, so the page's handling has run before the assertion.
        OrderStandIn.idle();
        // The value reaches the page function as a quoted JavaScript string argument.
        assertEquals("javascript:callbackQrResult(\"6901234567892\")", shadowOf(page.webView).getLastLoadedUrl());
    }
}
