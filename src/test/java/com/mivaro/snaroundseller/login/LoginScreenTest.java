package com.mivaro.snaroundseller.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import com.mivaro.snaroundseller.LoginActivity;
import com.mivaro.snaroundseller.module.storemanage.ui.ChooseStoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** L1 through the login screen itself, with the app's own Application: right password opens store choice. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    @Test
    public void rightPasswordOpensChooseStore() throws Exception {
        LoginStandIn.server().reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_loginUserName)).setText("seller01");
        ((EditText) login.findViewById(R.id.userPwdView)).setText("Seller#2024");
        ((CheckBox) login.findViewById(R.id.cb_ys)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        LoginStandIn.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(ChooseStoreActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
