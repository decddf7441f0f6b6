/*
 * Checks the round trip from a web page's JavaScript bridge through the scanner and back to the
 * page. The bridge call starts the scanner for a result, and the scanner is built from that
 * intent. Instead of using a camera, the test posts a decode-success message straight into the
 * scanner's handler. Once the main looper is idle, the page's named callback has been loaded and
 * the bridge holds the decoded text.
 */
package com.mivaro.snaroundseller.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mivaro.snaroundseller.orders.OrderStandIn;
import com.mivaro.snaroundseller.scan.CaptureActivityHandler;
import com.mivaro.snaroundseller.webview.WebViewActivity;
import com.mivaro.snaroundseller.webview.WebViewJsBridge;
import com.mivaro.snaroundseller.webview.WebviewCaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A page starts the scanner through the bridge; the decoded code reaches the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class ScanToPageTest {

    @Test
    public void scanResultReachesThePageCallback() {
        // Camera and storage permissions are granted up front, so the flow needs no permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("title", "扫码").putExtra("url", "http://127.0.0.1/scan.html")).setup().get();
        // "snaroundseller" is the name the page registers its bridge under.
        WebViewJsBridge bridge = (WebViewJsBridge) shadowOf(page.webView).getJavascriptInterface("snaroundseller");

        // "onScan" is the page function to call. The assertion below shows that it is called with
        // no arguments, and the code itself is read back through getQRCodeMsg.
        bridge.startQRCode("onScan");
        Intent started = shadowOf(page).getNextStartedActivityForResult().intent;
        WebviewCaptureActivity scanner = Robolectric.buildActivity(WebviewCaptureActivity.class, started).setup().get();
        // Called by hand because no real surface is created in the test. The captureHandler used
        // next belongs to the scanner at this point.
        scanner.surfaceCreated(null);
        // An EAN-13 result with no raw bytes and no result points is enough to be handled as a
        // success.
        scanner.captureHandler.obtainMessage(CaptureActivityHandler.DECODE_SUCCEEDED,
                new Result("6901234567892", null, null, BarcodeFormat.EAN_13)).sendToTarget();
        // Running the queued work delivers the message and everything it posts, so the result
        // reaches the page before the asserts.
        OrderStandIn.idle();

        assertEquals("javascript:onScan()", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("6901234567892", bridge.getQRCodeMsg());
    }
}
