/*
 * Drives the store-management screen under Robolectric. It waits for the store list to load from
 * the shared back-end and checks that the first store shows as in operation. It then pauses that
 * store through its operate button and a confirmation, and checks both the reloaded row and the
 * back-end's own record of the store.
 */
package com.mivaro.snaroundseller.setting;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.goods.GoodsStandIn;
import com.mivaro.snaroundseller.module.storemanage.ui.StoreManageActivity;
import com.mivaro.snaroundseller.orders.OrderStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import backend.Data;

/**
 * The store list shows the stores with their state; pausing one closes it at the back-end and
 * the reloaded list offers to resume it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class StoreManageTest {

    @Test
    public void pauseAStoreFromTheList() {
        BackendServer server = BackendServer.shared();
        // The shared server is reset first, so changes that earlier tests made to the store rows
        // can't affect the ST0001 checks below.
        server.reset();
        StoreManageActivity screen = Robolectric.buildActivity(StoreManageActivity.class).setup().get();
        final View list = screen.findViewById(R.id.store_list);
        // ST0002 appearing marks the list as loaded, and only then is the ST0001 row read.
        GoodsStandIn.until(() -> GoodsStandIn.shown(list).contains("ST0002"));
        final String inOperation = screen.getString(R.string.app_store_in_operation);
        assertEquals(true, GoodsStandIn.shown(GoodsStandIn.row(list, "ST0001")).contains(inOperation));

        GoodsStandIn.row(list, "ST0001").findViewById(R.id.item_store_btn_operate).performClick();
        // confirm(screen) answers the dialog that the operate button opens; the row is watched
        // only after that.
        GoodsStandIn.confirm(screen);
        final String closed = screen.getString(R.string.app_store_closed_shop);
        // Waiting for the reloaded row to show the closed text means the server has answered
        // before its data is read.
        GoodsStandIn.until(() -> GoodsStandIn.shown(GoodsStandIn.row(list, "ST0001")).contains(closed));
        // The back-end row itself is checked: the pause must have left "3" in ST0001's
        // storeStatus.
        assertEquals("3", Data.text(server.data.find("manageStores", "storeCode", "ST0001"), "storeStatus"));
    }
}
