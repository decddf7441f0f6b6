/*
 * Runs the password login screen, through a BaseLoginActivity subclass, against the in-process
 * BackendServer. There is one account per case: a good password, a wrong one, an empty account
 * name, accounts that need a slider captcha, and one that forces an update. Outcomes are read from
 * the bundle Screen keeps on success, the latest toast, the server's recorded calls to the login
 * path, and the services and dialogs the screen started. setUp resets the server before each test,
 * and tests wait with LoginStandIn.waitFor because replies arrive asynchronously.
 */
package com.mivaro.snaroundseller.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mivaro.snaroundseller.login.login.model.CheckLogin;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.mivaro.snaroundseller.tools.openplatform.tools.service.UpdateApkService;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/** Password login and login captcha, through BaseLoginActivity against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginStandIn.App.class)
public class LoginFlowTest {

    /** The login screen's base with the login screen's answers; it keeps the bundle of a successful login. */
    public static class Screen extends BaseLoginActivity {
        /**
         * Stays null until onLoginSuccess runs; tests poll it on success and assert it is still
         * null on failure.
         */
        Bundle success;

        @Override
        public void onLoginSuccess(Bundle bundle) {
            success = bundle;
        }

        @Override
        public String getDetectData() {
            return "";
        }

        @Override
        public String getChannelCode() {
            return "YOUR_CHANNEL_CODE";
        }

        @Override
        public String getVerifyCode() {
            return "";
        }
    }

    private BackendServer server;

    @Before
    public void setUp() {
        server = LoginStandIn.server();
        server.reset();
    }

    /**
     * Fills both fields and taps login without waiting; each test waits for its own outcome.
     */
    private Screen login(String user, String password) {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_loginUserName)).setText(user);
        ((EditText) screen.findViewById(R.id.userPwdView)).setText(password);
        screen.findViewById(R.id.btn_login).performClick();
        return screen;
    }

    @Test
    public void rightPasswordSignsInWithTheRsaPasswordAndKeepsTheSession() throws Exception {
        Screen screen = login("seller01", "Seller#2024");
        LoginStandIn.waitFor(() -> screen.success != null);

        // The bundle's loginData parcel carries the server's user type, 2 for seller01.
        CheckLogin checkLogin = screen.success.getParcelable("loginData");
        assertEquals("2", checkLogin.getUserType());
        // The recorded request's sn_request JSON holds passWord2, the password field the login
        // sends.
        assertTrue(server.calls("msopweb/snasMBlogin.action").get(0).json("sn_request").has("passWord2"));
    }

    @Test
    public void wrongPasswordShowsTheStandInsError() throws Exception {
        Screen screen = login("seller01", "wrong-pass");
        // Waits for both the recorded login call and a toast, so the toast checked is the reply's
        // and not an earlier one.
        LoginStandIn.waitFor(() -> !server.calls("msopweb/snasMBlogin.action").isEmpty() && ShadowToast.getLatestToast() != null);

        // The expected text goes through ErrorMessageUtils the same way the screen's message is
        // mapped.
        assertEquals(ErrorMessageUtils.getErrorMessage(screen, "用户名或密码错误"), ShadowToast.getTextOfLatestToast());
        assertNull(screen.success);
    }

    @Test
    public void emptyAccountShowsTheTipWithoutARequest() {
        Screen screen = login("", "Seller#2024");

        // Checked right away: with an empty name the screen shows the hint toast without calling
        // the server.
        assertEquals(screen.getString(R.string.login_hint_user_name_text), ShadowToast.getTextOfLatestToast());
        assertTrue(server.calls("msopweb/snasMBlogin.action").isEmpty());
    }

    @Test
    public void solvedCaptchaLetsTheLoginThrough() throws Exception {
        Screen screen = login("captcha01", "Seller#2024");
        LoginStandIn.solveCaptcha(null);
        LoginStandIn.waitFor(() -> screen.success != null);

        // The login is sent twice, once before the captcha and once with the solved token.
        assertEquals(2, server.calls("msopweb/snasMBlogin.action").size());
    }

    @Test
    public void captchaOfANameWithAPlusLetsTheLoginThrough() throws Exception {
        // A copy of captcha01 under a name with a plus sign checks that the name still matches
        // when it is sent with the captcha; the test passes once success arrives.
        JsonObject user = server.data.find("users", "userName", "captcha01").deepCopy();
        user.addProperty("userName", "shop+01");
        server.data.insert("users", user);
        Screen screen = login("shop+01", "Seller#2024");
        LoginStandIn.solveCaptcha(null);
        LoginStandIn.waitFor(() -> screen.success != null);
    }

    @Test
    public void wrongCaptchaTokenIsRefused() throws Exception {
        Screen screen = login("captcha01", "Seller#2024");
        LoginStandIn.solveCaptcha("forged");
        // The second call carries the token "forged", and the screen then toasts the server's
        // refusal.
        LoginStandIn.waitFor(() -> server.calls("msopweb/snasMBlogin.action").size() == 2 && ShadowToast.getLatestToast() != null);

        assertEquals(ErrorMessageUtils.getErrorMessage(screen, "滑块验证未通过"), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.success != null);
    }

    @Test
    public void forcedUpdateStartsTheDownloadAndClosesTheApp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screen screen = login("update01", "Seller#2024");
        // Waits until the forced-update dialog with its right button is showing, then taps it.
        LoginStandIn.waitFor(() -> updateButton() != null);
        updateButton().performClick();

        Intent download = shadowOf(screen).getNextStartedService();
        assertEquals(UpdateApkService.class.getName(), download.getComponent().getClassName());
        assertTrue(download.getStringExtra("url").endsWith("/o2oweb/download/seller.apk"));
        // A second null read shows the tap started exactly one service.
        assertNull(shadowOf(screen).getNextStartedService());
        // The forced update closes the screen instead of completing the login.
        assertTrue(screen.isFinishing());
        assertNull(screen.success);
    }

    @Test
    public void updateServiceRestartedWithoutIntentDoesNotCrash() {
        UpdateApkService service = Robolectric.buildService(UpdateApkService.class).create().get();
        // A null intent is what a restarted service receives; the test passes if this and the
        // posted work run for one second of looper time without throwing.
        service.onStartCommand(null, 0, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The update button of the dialog the forced update shows (the loading dialog has none). */
    private static View updateButton() {
        // Robolectric's shown-dialog list can still hold dismissed dialogs, so each one is checked
        // with isShowing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View button = dialog.findViewById(com.mivaro.snaroundseller.componentwiget.R.id.btn_rigth);
            if (dialog.isShowing() && button != null) {
                return button;
            }
        }
        return null;
    }
}
