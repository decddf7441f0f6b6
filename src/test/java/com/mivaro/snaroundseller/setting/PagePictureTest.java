/*
 * A web page's getEnteringImage bridge call opens SelectPictureActivity. The test taps the add
 * slot, picks the second entry in the popup menu, writes a 40×30 PNG to the camera intent's output
 * URI and returns RESULT_OK. The upload runs asynchronously until MoreImagePicker lists a URL;
 * confirming then closes the picker and loads a javascript: call of the page's callback with that
 * URL. A second test opens the picker with more picture names than its max.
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
import android.view.View;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.MoreImagePicker;
import com.mivaro.snaroundseller.goods.GoodsStandIn;
import com.mivaro.snaroundseller.orders.OrderStandIn;
import com.mivaro.snaroundseller.webview.WebViewActivity;
import com.mivaro.snaroundseller.webview.WebViewJsBridge;
import com.mivaro.snaroundseller.webview.picture.SelectPictureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;
import java.io.OutputStream;

import backend.BackendServer;

/**
 * A page asks for pictures; the one taken is uploaded to the back-end and its URL comes back
 * to the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class PagePictureTest {

    @Test
    public void takenPictureIsUploadedAndHandedToThePage() throws Exception {
        // Camera and storage permissions are granted up front, so the camera intent starts without
        // a request step.
        BackendServer.shared().reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("title", "图片").putExtra("url", "http://127.0.0.1/pics.html")).setup().get();
        WebViewJsBridge bridge = (WebViewJsBridge) shadowOf(page.webView).getJavascriptInterface("snaroundseller");
        // callbackJs names the page function to call; commonParam is itself a JSON string (max 3,
        // empty pics), which is why its quotes are escaped twice.
        bridge.getEnteringImage("{\"callbackJs\":\"onPics\",\"commonParam\":\"{\\\"max\\\":3,\\\"pics\\\":\\\"\\\"}\"}");
        // The picker is built from the intent the bridge started, so it gets the page's
        // parameters.
        SelectPictureActivity picker = Robolectric.buildActivity(SelectPictureActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();

        // the add slot, then "拍照" in the menu
        MoreImagePicker slots = picker.findViewById(R.id.mip_upload_image);
        // Lays the picker out so the RecyclerView binds holders; findViewHolderForAdapterPosition
        // returns null for positions with no bound holder.
        layout(slots);
        // With no pictures yet, position 0 is the add slot.
        slots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_picker_photo).performClick();
        RecyclerView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_photo);
        // The popup menu is laid out the same way before its holder can be found.
        layout(menu);
        menu.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_item).performClick();

        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The picker chooses the output location. The test writes the photo there and returns null
        // data, so the picker must read the image from its own URI.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream photo = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
        }
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        // The upload is asynchronous; it waits until the slot list holds the returned URL, which
        // must contain "/img/IMG".
        GoodsStandIn.until(() -> !slots.getImageList().isEmpty());
        String url = slots.getImageList().get(0);
        assertTrue(url, url.contains("/img/IMG"));

        // Title-bar confirm; idle runs the posted work so that finishing and the script call
        // happen before the assertions.
        picker.findViewById(R.id.rigth_tv_title).performClick();
        OrderStandIn.idle();
        assertTrue(picker.isFinishing());
        // The URL is passed back as one double-quoted argument to onPics.
        assertEquals("javascript:onPics(\"" + url + "\")", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void pickerOpensWithMorePicturesThanSlots() {
        // max is 1 but imageArray holds two comma-separated names; the picker must still open and
        // show the first one.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SelectPictureActivity.class)
                .putExtra("max", 1).putExtra("imageArray", "a.jpg,b.jpg");
        SelectPictureActivity picker = Robolectric.buildActivity(SelectPictureActivity.class, open).setup().get();
        MoreImagePicker slots = picker.findViewById(R.id.mip_upload_image);
        assertEquals("a.jpg", slots.getImageList().get(0));
    }

    /**
     * Same layout step as above, so that views are measured and bound.
     */
    private static void layout(View view) {
        view.measure(0, 0);
        view.layout(0, 0, 480, 800);
    }
}
