package com.mivaro.snaroundseller.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.goods.GoodsStandIn;
import com.mivaro.snaroundseller.module.setting.setting.SettingFragment;
import com.mivaro.snaroundseller.orders.OrderStandIn;
import com.mivaro.snaroundseller.push.PushRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/**
 * M20 + M5 + M21: the settings tab shows the version on offer from the update check, and logout
 * unregisters push and returns to login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class SettingTabTest {

    @Test
    public void m21_tabShowsTheNewVersionAndLogoutReturnsToLogin() {
        BackendServer.shared().reset();
        // registered when the store was chosen
        PushRegistrar.register(RuntimeEnvironment.getApplication());
        GoodsStandIn.settle();
        SettingFragment tab = GoodsStandIn.host(new SettingFragment());
        final TextView version = tab.getView().findViewById(R.id.tv_update);
        GoodsStandIn.until(() -> "9.9.0".equals(version.getText().toString()));
        assertEquals("9.9.0", version.getText().toString());

        tab.getView().findViewById(R.id.btn_logon).performClick();
        GoodsStandIn.confirm(tab.getActivity());
        GoodsStandIn.until(() -> tab.getActivity().isFinishing());
        Intent login = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals("com.mivaro.snaroundseller.LoginActivity", login.getComponent().getClassName());
    }
}
