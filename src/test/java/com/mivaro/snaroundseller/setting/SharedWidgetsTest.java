/*
 * Builds the ability edit screen with a store code saved in SellerPrefs and extras for category,
 * start and end dates and amount. It checks that the shared title bar shows the edit title, then
 * clears the people-days field and clicks the first title-bar action. A fixed message text must
 * then be toasted while the screen stays open.
 */
package com.mivaro.snaroundseller.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.goods.GoodsStandIn;
import com.mivaro.snaroundseller.module.ability.ui.AppAbilityEditActivity;
import com.mivaro.snaroundseller.orders.OrderStandIn;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.service.service.user.UserStoreInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/**
 * The shared title bar carries a screen's title and action, and a refused request shows the
 * back-end's own message (ErrorMessageUtils) while the screen stays open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class SharedWidgetsTest {

    @Test
    public void titleBarActionAndServerMessage() {
        BackendServer.shared().reset();
        // The store info is saved before the activity is built, so it is already in place when
        // setup() runs.
        UserStoreInfo store = new UserStoreInfo();
        store.setStoreCode("ST0001");
        SellerPrefs.saveStoreInfo(RuntimeEnvironment.getApplication(), store);
        // All four extras are given as strings, including the amount "10".
        AppAbilityEditActivity screen = Robolectric.buildActivity(AppAbilityEditActivity.class, new Intent()
                .putExtra("fourthCateCode", "C41").putExtra("startDate", "2024-05-20")
                .putExtra("endDate", "2024-05-26").putExtra("amount", "10")).setup().get();
        assertEquals(screen.getString(R.string.app_ability_modify_title),
                ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());

        ((EditText) screen.findViewById(R.id.app_ability_list_people_days)).setText("");
        ((ViewGroup) screen.findViewById(R.id.rigth_actions)).getChildAt(0).performClick();
        GoodsStandIn.until(() -> "服务能力须为整数".equals(GoodsStandIn.toast()));
        assertEquals("服务能力须为整数", GoodsStandIn.toast());
        // A failed save leaves the screen open.
        assertFalse(screen.isFinishing());
    }
}
