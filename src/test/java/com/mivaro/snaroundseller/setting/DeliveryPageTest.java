/*
 * Opens the delivery web page with a URL formatted from ApiConstants.DISTRIBUTION_URL, checks that
 * exactly that URL was loaded, and takes the JavaScript interface registered as "snaroundseller".
 * The tests call bridge methods directly with JSON strings, as a page script would, and read the
 * native editor intents that result. The prep-time test runs that editor, saves, and expects the
 * storeDelivery object at the back-end to be updated and the web view to be reloaded once.
 */
package com.mivaro.snaroundseller.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.errors.ApiConstants;
import com.mivaro.snaroundseller.goods.GoodsStandIn;
import com.mivaro.snaroundseller.module.distribution.ui.ModifyAgingActivity;
import com.mivaro.snaroundseller.module.distribution.ui.ShipCostsActivity;
import com.mivaro.snaroundseller.module.distribution.web.DistributionJSInterfaceBridge;
import com.mivaro.snaroundseller.module.distribution.web.DistributionWebViewActivity;
import com.mivaro.snaroundseller.orders.OrderStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import backend.Data;

/**
 * The delivery settings page opens the native editors with the values it shows; saved
 * prep and delivery times reach the back-end and the page reloads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class DeliveryPageTest {
    /**
     * Both fields are set again for each test in openPage; bridge is the object the web view
     * exposes to scripts.
     */
    private DistributionWebViewActivity page;
    private DistributionJSInterfaceBridge bridge;

    @Before
    public void openPage() {
        BackendServer.shared().reset();
        // as the store tab's delivery tile builds it
        String url = String.format(ApiConstants.DISTRIBUTION_URL, "1", "ST0001", "025", "示例便利店");
        page = Robolectric.buildActivity(DistributionWebViewActivity.class,
                new Intent().putExtra("url", url).putExtra("title", "示例便利店")).setup().get();
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
        // The cast fails if a different bridge type is registered under that name.
        bridge = (DistributionJSInterfaceBridge) shadowOf(page.webView).getJavascriptInterface("snaroundseller");
    }

    @Test
    public void pageOpensTheFeeEditorWithItsValues() {
        // The JSON fields reach the editor as string extras; freightFreeFare "59" must arrive
        // unchanged.
        bridge.openModifyShipCosts("{\"sendFare\":\"20\",\"freightFare\":\"5\",\"freightFreeFare\":\"59\"}");
        Intent editor = shadowOf(page).getNextStartedActivity();
        assertEquals(ShipCostsActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("59", editor.getStringExtra("freightFreeFare"));
    }

    @Test
    public void savedPrepTimeReachesTheBackEndAndThePageReloads() {
        bridge.openModifyAging("{\"prepareTime\":\"15\",\"deliveryTime\":\"30\"}");
        Intent opened = shadowOf(page).getNextStartedActivity();
        // The intent the bridge started is used to build a real editor, so it sees the same
        // extras; prepareTime 15 fills the field.
        ModifyAgingActivity editor = Robolectric.buildActivity(ModifyAgingActivity.class, opened).setup().get();
        EditText prepare = editor.findViewById(R.id.et_business_stock_time);
        assertEquals("15", prepare.getText().toString());

        prepare.setText("20");
        ((ViewGroup) editor.findViewById(com.mivaro.snaroundseller.componentwiget.R.id.rigth_actions)).getChildAt(0).performClick();
        final String saved = editor.getString(R.string.app_dm_save_success);
        // Waits for the save toast; only then is storeDelivery read and the reload count checked.
        GoodsStandIn.until(() -> saved.equals(GoodsStandIn.toast()));
        assertEquals("20", Data.text(BackendServer.shared().data.object("storeDelivery"), "prepareTime"));
        assertTrue(editor.isFinishing());
        // Exactly one reload: the page reloads after the editor saves.
        assertEquals(1, shadowOf(page.webView).getReloadInvocations());
    }
}
