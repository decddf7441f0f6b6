/*
 * Exercises three entries of the settings tab. The tab is hosted anew before each test. open()
 * clicks an entry, checks which activity was started and builds it from the intent. The About test
 * checks the version text. The privacy test checks permission states and the camera row's H5 page.
 * The security test follows a picture request from the page's bridge through the photo popup and
 * camera intent to the page's JavaScript callback.
 */
package com.mivaro.snaroundseller.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.errors.ApiConstants;
import com.mivaro.snaroundseller.goods.GoodsStandIn;
import com.mivaro.snaroundseller.module.setting.SnWisdomWebViewActivityForH5;
import com.mivaro.snaroundseller.module.setting.about.AboutActivity;
import com.mivaro.snaroundseller.module.setting.accountsecur.web.SecurityJSInterfaceBridge;
import com.mivaro.snaroundseller.module.setting.accountsecur.web.SecurityWebViewActivity;
import com.mivaro.snaroundseller.module.setting.setting.PrivacySettingActivity;
import com.mivaro.snaroundseller.module.setting.setting.SettingFragment;
import com.mivaro.snaroundseller.orders.OrderStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import backend.BackendServer;

/**
 * The settings tab's about, privacy and account-security entries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class SettingEntriesTest {
    /**
     * This field is rebuilt by openTab before every test, so each test starts on a fresh fragment.
     */
    private SettingFragment tab;

    @Before
    public void openTab() {
        BackendServer.shared().reset();
        tab = GoodsStandIn.host(new SettingFragment());
    }

    /**
     * Clicks the entry in the tab's view, asserts that the next started intent targets screen,
     * then builds and sets up that activity from the intent. A mismatch fails on the assert before
     * anything is built.
     */
    private <T extends Activity> T open(int entry, Class<T> screen) {
        tab.getView().findViewById(entry).performClick();
        Intent intent = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutActivity about = open(R.id.btn_about, AboutActivity.class);
        // The version text is the app name followed directly by "v1.0.0", with no separator.
        assertEquals(about.getString(R.string.app_name) + "v1.0.0",
                ((TextView) about.findViewById(R.id.tv_version_code)).getText().toString());
    }

    @Test
    public void privacyShowsPermissionStatesAndOpensTheirPages() {
        // Only CAMERA is granted, so the camera row reads as open and the contacts row as closed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PrivacySettingActivity privacy = open(R.id.btn_privacy, PrivacySettingActivity.class);
        assertEquals(privacy.getString(R.string.privacy_status_has_open), ((TextView) privacy.findViewById(R.id.tv_camera)).getText().toString());
        assertEquals(privacy.getString(R.string.privacy_status_has_close), ((TextView) privacy.findViewById(R.id.tv_contact)).getText().toString());

        privacy.findViewById(R.id.rl_camera).performClick();
        Intent page = shadowOf(privacy).getNextStartedActivity();
        SnWisdomWebViewActivityForH5 h5 = Robolectric.buildActivity(SnWisdomWebViewActivityForH5.class, page).setup().get();
        assertEquals(ApiConstants.PRIVACY_CAMERA_URL, shadowOf(h5.webView).getLastLoadedUrl());
    }

    @Test
    public void securityPageGetsTheUploadedPhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SecurityWebViewActivity page = open(R.id.btn_security, SecurityWebViewActivity.class);
        assertEquals(ApiConstants.ACCOUNT_SECURITY_URL, shadowOf(page.webView).getLastLoadedUrl());
        // "CallPhone" is the name under which the security page registers this bridge.
        SecurityJSInterfaceBridge bridge = (SecurityJSInterfaceBridge) shadowOf(page.webView).getJavascriptInterface("CallPhone");

        // "cb" is the page function the result is sent to. "pic1" comes back inside that call, as
        // the last assertion checks.
        bridge.getPicture("cb", "pic1", "01");
        // The looper is idled so the photo-choice popup is shown before it is looked up.
        OrderStandIn.idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView choices = popup.getContentView().findViewById(R.id.rv_photo);
        // A RecyclerView binds holders only after layout, so without this pass
        // findViewHolderForAdapterPosition would return null. Row 1 is the choice that leads to
        // the image-capture intent.
        choices.measure(0, 0);
        choices.layout(0, 0, 480, 400);
        choices.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_item).performClick();

        // the camera writes its photo where the page asked
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        // Up to three more started intents are read, skipping any that are not the image capture.
        for (int i = 0; i < 3 && !MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction()); i++) {
            camera = shadowOf(page).getNextStartedActivityForResult().intent;
        }
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // (the provider shares the external cache as "external_cache")
        File shot = new File(page.getExternalCacheDir(), output.getPath().substring("/external_cache/".length()));
        try (OutputStream photo = new FileOutputStream(shot)) {
            // A 40x30 PNG is written. PNG is lossless, so the quality of 100 has no effect.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
        }
        // The result carries no data intent. The photo is found at the EXTRA_OUTPUT location the
        // page chose.
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        // String.valueOf turns a null last URL into "null", so polling before any load cannot
        // throw.
        GoodsStandIn.until(() -> String.valueOf(shadowOf(page.webView).getLastLoadedUrl()).startsWith("javascript:cb("));
        String js = shadowOf(page.webView).getLastLoadedUrl();
        // The callback must carry both the request's "pic1" and an image path containing
        // "/img/IMG".
        assertTrue(js, js.contains("pic1") && js.contains("/img/IMG"));
    }
}
