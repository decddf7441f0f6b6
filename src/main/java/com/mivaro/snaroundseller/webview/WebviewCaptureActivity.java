/*
 * Handles a decoded scan by posting a type 100004 event whose bundle holds the scanned text and
 * the callback name from the "js" extra, then closes; WebViewActivity's event handler consumes it.
 */
package com.mivaro.snaroundseller.webview;

import android.os.Bundle;

import com.google.zxing.Result;
import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.scan.activity.AbsCaptureActivity;

public class WebviewCaptureActivity extends AbsCaptureActivity {

    @Override
    public void onDecoded(Result result) {
        PictureEvent event = new PictureEvent();
        // scan result event type
        event.type = 100004;
        Bundle payload = new Bundle();
        payload.putString("value", result.getText());
        payload.putString("js", getIntent().getStringExtra("js"));
        event.payload = payload;
        EventBus.getDefault().post(event);
        finish();

    }

    public String getHintText() {

        // Returning null shows no hint text.
        return null;
    }
}
