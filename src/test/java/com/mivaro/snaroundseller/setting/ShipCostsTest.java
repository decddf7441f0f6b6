/*
 * Opens the delivery fee screen with the three fee extras the delivery page passes, and checks
 * that the freight field is prefilled with "5". The field is changed to "6" and saved through the
 * title bar action. After the success toast, the back end's storeDelivery object must hold the new
 * freight fare.
 */
package com.mivaro.snaroundseller.setting;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.goods.GoodsStandIn;
import com.mivaro.snaroundseller.module.distribution.ui.ShipCostsActivity;
import com.mivaro.snaroundseller.orders.OrderStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import backend.Data;

/**
 * The fees the delivery page hands over are edited and saved; a "Y" reply ends in the
 * success tip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class ShipCostsTest {

    @Test
    public void savedFeesReachTheBackEnd() {
        BackendServer server = BackendServer.shared();
        server.reset();
        ShipCostsActivity screen = Robolectric.buildActivity(ShipCostsActivity.class, new Intent()
                .putExtra("sendFare", "20").putExtra("freightFare", "5").putExtra("freightFreeFare", "59")).setup().get();
        EditText freight = screen.findViewById(R.id.et_ship_amount);
        assertEquals("5", freight.getText().toString());

        freight.setText("6");
        ((ViewGroup) screen.findViewById(com.mivaro.snaroundseller.componentwiget.R.id.rigth_actions)).getChildAt(0).performClick();
        final String saved = screen.getString(R.string.app_dm_save_success);
        // The save reply arrives later, so the test polls the latest toast for the success text.
        GoodsStandIn.until(() -> saved.equals(GoodsStandIn.toast()));
        assertEquals(saved, GoodsStandIn.toast());
        // The fare is stored as the string "6", not as a number.
        assertEquals("6", Data.text(server.data.object("storeDelivery"), "freightFare"));
    }
}
