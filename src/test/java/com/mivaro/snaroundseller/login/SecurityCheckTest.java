package com.mivaro.snaroundseller.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.mivaro.snaroundseller.login.security.ui.SecurityCheckActivity;
import com.mivaro.snaroundseller.login.security.ui.SecurityNotCheckActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Data;

/** SMS security check after a login answered PASS, and the not-checked notice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginStandIn.App.class)
public class SecurityCheckTest {

    /**
     * Used both as the phonenum extra and to look up the sent code in smsCodes, so the two must
     * match.
     */
    private static final String PHONE = "13800000003";
    private BackendServer server;

    @Before
    public void setUp() {
        server = LoginStandIn.server();
        server.reset();
    }

    private SecurityCheckActivity requestCode() throws Exception {
        Intent intent = new Intent().putExtra("custnum", "7010000003").putExtra("phonenum", PHONE)
                .putExtra("userName", "secure01").putExtra("pwd", "Seller#2024");
        SecurityCheckActivity page = Robolectric.buildActivity(SecurityCheckActivity.class, intent).setup().get();
        page.findViewById(R.id.btn_security_obtain_code).performClick();
        // Returns only once a code record for PHONE exists, so callers can read it.
        LoginStandIn.waitFor(() -> server.data.find("smsCodes", "phone", PHONE) != null);
        return page;
    }

    private void submit(SecurityCheckActivity page, String code) throws Exception {
        ((EditText) page.findViewById(R.id.et_security_code)).setText(code);
        page.findViewById(R.id.btn_security_submit).performClick();
        // Waits for exactly one newCheck call and a toast, so the reply is handled before the test
        // reads the toast or isFinishing.
        LoginStandIn.waitFor(() -> server.calls("router/suning.custom.verifyCode.newCheck").size() == 1 && ShadowToast.getLatestToast() != null);
    }

    @Test
    public void theSentCodeBindsThePhoneAndClosesThePage() throws Exception {
        SecurityCheckActivity page = requestCode();
        submit(page, Data.text(server.data.find("smsCodes", "phone", PHONE), "code"));

        assertEquals(page.getString(R.string.login_obtain_bind_sucesse_text), ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        // After a correct code, the checkLogin result stored for secure01 must read as empty.
        assertEquals("", Data.text(server.data.find("users", "userName", "secure01").getAsJsonObject("checkLogin"), "result"));
    }

    @Test
    public void aWrongCodeKeepsThePageOpen() throws Exception {
        SecurityCheckActivity page = requestCode();
        String sent = Data.text(server.data.find("smsCodes", "phone", PHONE), "code");
        // Picks a code that surely differs from the sent one: 111111 if the sent code is 000000,
        // otherwise 000000.
        submit(page, sent.equals("000000") ? "111111" : "000000");

        assertEquals(page.getString(R.string.login_error_txt), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void notCheckedNoticeShows() {
        SecurityNotCheckActivity page = Robolectric.buildActivity(SecurityNotCheckActivity.class).setup().get();

        // Only checks that the notice page stays open after setup; no server call is awaited.
        assertFalse(page.isFinishing());
    }
}
