/*
 * Without storage permission, clicking the first feedback tile must request only
 * WRITE_EXTERNAL_STORAGE. The test then grants it, passes the grant back through
 * onRequestPermissionsResult with the recorded code and array, and expects the screen to start an
 * ACTION_PICK intent for a result.
 */
package com.mivaro.snaroundseller.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.GridView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.module.setting.feedback.FeedbackActivity;
import com.mivaro.snaroundseller.orders.OrderStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Adding a feedback photo without storage permission asks the system first; once granted, the
 * gallery opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class PermissionRequestTest {

    @Test
    public void grantedStoragePermissionOpensTheGallery() {
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        GridView photos = screen.findViewById(R.id.mListView);
        // Storage was never granted in this test, so the click must ask for it rather than open
        // the gallery.
        photos.performItemClick(null, 0, 0);

        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // The array comparison fails if more permissions, or other ones, are requested.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        // The shadow application records the grant as well, so a permission check made while
        // handling the result sees it as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric does not deliver the result by itself. The recorded requestCode is passed
        // back so the screen can match it to its own request.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        // A started intent is expected only after the grant.
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
    }
}
