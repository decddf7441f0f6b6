/*
 * Opens the capacity editor with the extras it is given, types a new amount and presses the first
 * action in the title bar. A whole number is sent to the shared BackendServer and the editor
 * closes. A decimal brings up the amount tip and leaves the screen open.
 */
package com.mivaro.snaroundseller.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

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
import backend.Data;

/**
 * Editing a service's capacity saves it at the back-end and closes the editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class AbilityEditTest {

    @Test
    public void savedCapacityReachesTheBackEnd() {
        // Resetting the shared server restores the abilities table, so edits made by earlier tests
        // can't change what this test reads.
        BackendServer server = BackendServer.shared();
        server.reset();
        UserStoreInfo store = new UserStoreInfo();
        store.setStoreCode("ST0001");
        // The store code goes into SellerPrefs before the activity is built. The decimal test
        // skips this step because it never reaches the back-end.
        SellerPrefs.saveStoreInfo(RuntimeEnvironment.getApplication(), store);
        Intent edit = new Intent().putExtra("storeName", "示例便利店").putExtra("fourthCateName", "挂机清洗")
                .putExtra("fourthCateCode", "C41").putExtra("startDate", "2024-05-20")
                .putExtra("endDate", "2024-05-26").putExtra("amount", "10");
        AppAbilityEditActivity screen = Robolectric.buildActivity(AppAbilityEditActivity.class, edit).setup().get();

        ((EditText) screen.findViewById(R.id.app_ability_list_people_days)).setText("20");
        ((ViewGroup) screen.findViewById(com.mivaro.snaroundseller.componentwiget.R.id.rigth_actions)).getChildAt(0).performClick();
        // The save finishes asynchronously. The success toast is the signal to stop waiting, and
        // only after it is the stored row read.
        final String saved = screen.getString(R.string.app_ability_save_success);
        GoodsStandIn.until(() -> saved.equals(GoodsStandIn.toast()));
        // Looks up the abilities row by category code C41; its amount must now read "20" in place
        // of the "10" passed in the intent.
        assertEquals("20", Data.text(server.data.find("abilities", "fourthCateCode", "C41"), "amount"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void decimalCapacityShowsTheTipAndStaysOpen() {
        // Only the category code and the amount are passed, and the server is not reset, because
        // the input "1.5" is refused before any request is made.
        Intent edit = new Intent().putExtra("fourthCateCode", "C41").putExtra("amount", "10");
        AppAbilityEditActivity screen = Robolectric.buildActivity(AppAbilityEditActivity.class, edit).setup().get();

        ((EditText) screen.findViewById(R.id.app_ability_list_people_days)).setText("1.5");
        ((ViewGroup) screen.findViewById(com.mivaro.snaroundseller.componentwiget.R.id.rigth_actions)).getChildAt(0).performClick();
        // Checked right after the click with no waiting, so the tip must be shown synchronously.
        assertEquals(screen.getString(R.string.app_ability_amount_num_error_txt), GoodsStandIn.toast());
        assertFalse(screen.isFinishing());
    }
}
