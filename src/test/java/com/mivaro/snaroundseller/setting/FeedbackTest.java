/*
 * Drives the feedback screen. Submitting with no text shows the page's own tip right away; once
 * text and a contact are filled in, the back-end stores the text as the first feedbacks row. The
 * photo test grants storage, clicks the first grid tile to start a gallery pick, writes a real
 * PNG, points a RoboCursor at its path and returns RESULT_OK. It then builds tiles from the
 * adapter: the photo tile hides the add word and shows delete, while the next tile shows the add
 * word.
 */
package com.mivaro.snaroundseller.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.goods.GoodsStandIn;
import com.mivaro.snaroundseller.module.setting.feedback.FeedbackActivity;
import com.mivaro.snaroundseller.orders.OrderStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import backend.BackendServer;
import backend.Data;

/**
 * Feedback without text shows the page's own tip; with text it is stored by the back-end. The
 * photo grid's add tile carries the add word, a picked photo's tile the delete word instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class FeedbackTest {

    @Test
    public void emptyTextIsRefusedAndAFilledFormIsStored() {
        BackendServer server = BackendServer.shared();
        server.reset();
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The tv_ywzx option is chosen, then submit is pressed with the text still empty; the tip
        // is checked with no wait, so the refusal comes before any request.
        screen.findViewById(R.id.tv_ywzx).performClick();
        screen.findViewById(R.id.submitBtn).performClick();
        assertEquals(screen.getString(R.string.app_setting_feedback_not_content_text), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.expressionView)).setText("打印机偶尔断开");
        ((EditText) screen.findViewById(R.id.et_contact)).setText("13900000001");
        screen.findViewById(R.id.submitBtn).performClick();
        final String ok = screen.getString(R.string.app_setting_feedback_ok_text);
        // The filled submit is asynchronous; it waits for the ok toast before reading the stored
        // row.
        GoodsStandIn.until(() -> ok.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("打印机偶尔断开", Data.text(server.data.rows("feedbacks").get(0), "content"));
    }

    @Test
    public void theAddTileCarriesTheAddWordAndAPickedPhotoItsDeleteWord() throws IOException {
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Storage permission and mounted state are set before the tile click, so the screen starts
        // the gallery pick without asking; PermissionRequestTest covers the asking path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GridView photos = screen.findViewById(R.id.mListView);
        // With no photos yet, position 0 is the add tile.
        photos.performItemClick(null, 0, 0);
        File photo = new File(screen.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 8×8 PNG, so the file at the picked path can be decoded.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The shadow resolver answers queries with this cursor: one row whose DATA column holds
        // the photo's path.
        RoboCursor gallery = new RoboCursor();
        gallery.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        gallery.setResults(new Object[][]{{photo.getPath()}});
        shadowOf(screen.getContentResolver()).setCursor(gallery);
        // Answers the gallery request started by the tile click with RESULT_OK and the file URI.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));

        // Tiles are built straight from the adapter: position 0 is now the photo and position 1
        // the add tile.
        View photoTile = photos.getAdapter().getView(0, null, photos);
        assertEquals(View.GONE, photoTile.findViewById(R.id.tv_picker_add).getVisibility());
        assertEquals(View.VISIBLE, photoTile.findViewById(R.id.tv_feedback_del).getVisibility());
        TextView addWord = photos.getAdapter().getView(1, null, photos).findViewById(R.id.tv_picker_add);
        assertEquals(View.VISIBLE, addWord.getVisibility());
        assertEquals(screen.getString(R.string.picker_add_image), addWord.getText().toString());
    }
}
