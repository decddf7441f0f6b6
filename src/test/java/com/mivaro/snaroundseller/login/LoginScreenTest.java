package com.mivaro.snaroundseller.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import com.mivaro.snaroundseller.LoginActivity;
import com.mivaro.snaroundseller.module.storeoperation.module.classify.StoreOperationClassifyActivity;
import com.mivaro.snaroundseller.module.storemanage.ui.ChooseStoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Password login through the login screen itself, with the app's own Application: right password opens
 * store choice; a ZS seller's login brings the classify page's display setting.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    private static LoginActivity login(String user) {
        LoginStandIn.server().reset();
        // Frames at their real cadence, as StartRoutes.run: the statistics SDK's frame monitor re-posts its callback every frame.
        ShadowChoreographer.setPaused(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_loginUserName)).setText(user);
        ((EditText) login.findViewById(R.id.userPwdView)).setText("Seller#2024");
        ((CheckBox) login.findViewById(R.id.cb_ys)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void rightPasswordOpensChooseStore() throws Exception {
        LoginActivity login = login("seller01");
        LoginStandIn.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(ChooseStoreActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void zsSellerSeesTheClassifyDisplaySetting() throws Exception {
        LoginActivity login = login("zs01");
        LoginStandIn.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        StoreOperationClassifyActivity classify = Robolectric.buildActivity(StoreOperationClassifyActivity.class).setup().get();
        assertTrue(classify.findViewById(R.id.layout_classify_setting).isShown());
    }
}
