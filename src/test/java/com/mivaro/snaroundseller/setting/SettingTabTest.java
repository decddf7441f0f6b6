package com.mivaro.snaroundseller.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.goods.GoodsStandIn;
import com.mivaro.snaroundseller.start.StartRoutes;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the app's start (login, first store choice, main screen), the settings tab
 * shows the version on offer from the update check, and its logout row unregisters push and
 * returns to login.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTabTest {

    @BeforeClass
    public static void standIns() throws Exception {
        StartRoutes.startStandIns();
    }

    @AfterClass
    public static void stopStandIns() {
        StartRoutes.stopStandIns();
    }

    @Test
    public void tabShowsTheNewVersionAndLogoutReturnsToLogin() throws Exception {
        Activity main = new StartRoutes("main").run();
        main.findViewById(R.id.main_tab_setting).performClick();
        GoodsStandIn.until(() -> {
            TextView version = main.findViewById(R.id.tv_update);
            return version != null && version.isShown() && "9.9.0".equals(version.getText().toString());
        });

        main.findViewById(R.id.btn_logon).performClick();
        GoodsStandIn.confirm(main);
        GoodsStandIn.until(main::isFinishing);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals("com.mivaro.snaroundseller.LoginActivity", login.getComponent().getClassName());
    }
}
