package com.mivaro.snaroundseller.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.snaroundseller.login.settle.OpenShopEntranceActivity;
import com.mivaro.snaroundseller.login.settle.PreparationMaterialActivity;
import com.mivaro.snaroundseller.login.settle.RegisterAccountActivity;
import com.mivaro.snaroundseller.login.settle.RegisterSuccessActivity;
import com.mivaro.snaroundseller.login.settle.RegisterVerificationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import backend.Data;

/** Registration entrance, phone and code (with the risk captcha), account, success, then the login's routing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginStandIn.App.class)
public class RegistrationTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = LoginStandIn.server();
        server.reset();
    }

    /** Requests the code for the phone (solving the captcha when the stand-in asks), enters it, goes on. */
    private Intent verifyPhone(String phone, boolean captcha) throws Exception {
        RegisterVerificationActivity page = Robolectric.buildActivity(RegisterVerificationActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_register_phone)).setText(phone);
        // Asks for an SMS code; when captcha is true, solveCaptcha answers the captcha dialog with
        // the page's own token, since null keeps it.
        page.findViewById(R.id.btn_vcb).performClick();
        if (captcha) {
            LoginStandIn.solveCaptcha(null);
        }
        LoginStandIn.waitFor(() -> server.data.find("smsCodes", "phone", phone) != null);
        ((EditText) page.findViewById(R.id.et_verification_code)).setText(Data.text(server.data.find("smsCodes", "phone", phone), "code"));
        page.findViewById(R.id.btn_verification_register_next).performClick();
        // peekNextStartedActivity leaves the intent in place; getNextStartedActivity below takes
        // it, so each caller receives the started intent once.
        LoginStandIn.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void entranceOpensThePhoneStep() {
        OpenShopEntranceActivity page = Robolectric.buildActivity(OpenShopEntranceActivity.class).setup().get();
        // The entrance click starts the phone step at once, so the intent is read without any
        // waitFor.
        page.findViewById(R.id.btn_open_shop).performClick();

        assertEquals(RegisterVerificationActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void riskyPhoneSolvesTheCaptchaBeforeTheCode() throws Exception {
        // Passing true makes verifyPhone solve the captcha before the code is read.
        Intent next = verifyPhone("17000000000", true);

        assertEquals(RegisterAccountActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, server.calls("msopweb/contract/registerCheck/behaviorCheck").size());
    }

    @Test
    public void newShopRegistersAndItsLoginOpensTheSettleSteps() throws Exception {
        // No captcha for this phone; the returned intent must carry a uuid for the account step.
        Intent next = verifyPhone("13900000009", false);
        assertNotNull(next.getStringExtra("uuid"));

        // Built from the verification page's intent, so the account page receives its uuid extra.
        RegisterAccountActivity account = Robolectric.buildActivity(RegisterAccountActivity.class, next).setup().get();
        ((EditText) account.findViewById(R.id.et_register_user_name)).setText("newshop01");
        ((EditText) account.findViewById(R.id.et_register_set_pwd)).setText("shop2024_a");
        ((EditText) account.findViewById(R.id.et_register_check_pwd)).setText("shop2024_a");
        // Both password fields hold the same value before the click.
        account.findViewById(R.id.btn_register_next).performClick();
        LoginStandIn.waitFor(() -> shadowOf(account).peekNextStartedActivity() != null);
        Intent success = shadowOf(account).getNextStartedActivity();
        assertEquals(RegisterSuccessActivity.class.getName(), success.getComponent().getClassName());

        RegisterSuccessActivity done = Robolectric.buildActivity(RegisterSuccessActivity.class, success).setup().get();
        // The success page shows the account name just registered.
        assertEquals("newshop01", ((TextView) done.findViewById(R.id.tv_sbsn_account)).getText().toString());

        // Signs in with the new credentials; the new shop's login must route to the first settle
        // step, PreparationMaterialActivity.
        LoginFlowTest.Screen login = Robolectric.buildActivity(LoginFlowTest.Screen.class).setup().get();
        ((EditText) login.findViewById(R.id.et_loginUserName)).setText("newshop01");
        ((EditText) login.findViewById(R.id.userPwdView)).setText("shop2024_a");
        login.findViewById(R.id.btn_login).performClick();
        LoginStandIn.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(PreparationMaterialActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
