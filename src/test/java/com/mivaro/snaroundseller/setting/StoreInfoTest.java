/*
 * Two tests of the store detail screen. The first opens it with a store code and approveStatus "2"
 * and waits for the address to fill in. It checks the contact name, then switches to the second
 * tab and waits for the company name and licence number. The second replaces the finance-info
 * handler with one that throws and expects the network-failure tip. It puts the normal endpoints
 * back in a finally block.
 */
package com.mivaro.snaroundseller.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.goods.GoodsStandIn;
import com.mivaro.snaroundseller.module.storemanage.ui.StoreInfoActivity;
import com.mivaro.snaroundseller.orders.OrderStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import backend.SettingEndpoints;

/**
 * A store's detail page (opened from the store list) shows its basic data, and its second
 * tab the company and licence data; a failed request reaches the tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class StoreInfoTest {

    @Test
    public void basicAndBusinessTabsShowTheStore() {
        BackendServer.shared().reset();
        StoreInfoActivity screen = Robolectric.buildActivity(StoreInfoActivity.class, new Intent()
                .putExtra("storeCode", "ST0001").putExtra("approveStatus", "2")).setup().get();
        final TextView address = screen.findViewById(R.id.tv_store_info_address);
        // The address is filled in by a reply that comes after setup, so the test waits for
        // non-empty text.
        GoodsStandIn.until(() -> address.getText().length() > 0);
        assertEquals("示例省示例市示例区城南路8号", address.getText().toString());
        assertEquals("王店长", ((TextView) screen.findViewById(R.id.tv_store_info_contacts)).getText().toString());

        // This button switches the screen to its company and licence tab.
        screen.findViewById(R.id.btn_modify_examine).performClick();
        GoodsStandIn.until(() -> GoodsStandIn.shown(screen.findViewById(R.id.tab_content)).contains("示例商贸有限公司"));
        assertEquals("示例商贸有限公司", ((TextView) screen.findViewById(R.id.tv_business_company_name)).getText().toString());
        // The licence number is checked anywhere in the tab's shown text, not in one named view.
        assertTrue(GoodsStandIn.shown(screen.findViewById(R.id.tab_content)).contains("JY13200000000001"));
    }

    @Test
    public void failedRequestReachesTheTab() {
        BackendServer server = BackendServer.shared();
        server.reset();
        // the company data cannot be served (HTTP 500)
        server.handle("o2oweb/gateway/storeManage/queryStoreFinInfo/query", (call, data) -> {
            throw new IllegalStateException("down");
        });
        try {
            StoreInfoActivity screen = Robolectric.buildActivity(StoreInfoActivity.class, new Intent()
                    .putExtra("storeCode", "ST0001")).setup().get();
            screen.findViewById(R.id.btn_modify_examine).performClick();
            // The expected tip is the string resource app_coupon_goods_internet_fail, read from
            // the screen.
            final String tip = screen.getString(R.string.app_coupon_goods_internet_fail);
            GoodsStandIn.until(() -> tip.equals(GoodsStandIn.toast()));
            assertEquals(tip, GoodsStandIn.toast());
        } finally {
            // SettingEndpoints are registered again even when an assertion fails, so the throwing
            // handler does not remain for later tests.
            new SettingEndpoints().register(server);
        }
    }
}
