/*
 * WebView screen that lets the page set the toolbar's right-hand action from a JSON object through
 * setTitleBar. If a "searchButton" key is present, a search icon is shown or hidden. Otherwise a
 * text button with an optional color is shown. Tapping the icon or the text runs the page function
 * named by "callbackJs" with no arguments. Any error is printed and the toolbar is left as far as
 * it got.
 */
package com.mivaro.snaroundseller.module.storeoperation;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.webview.WebViewActivity;

import org.json.JSONObject;

public class StoreWebViewActivity extends WebViewActivity {

    @Override
    public final void setTitleBar(final JSONObject json) {
        // Posting to the decor view runs the toolbar changes on the main thread, 200 ms after the
        // call.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The presence of "searchButton" picks icon mode; its absence picks text mode.
                    if (json.has("searchButton")) {
                        if (json.getBoolean("searchButton")) {
                            getToolbar().showRightImage(R.drawable.icon_search_right);
                            getToolbar().setRightImageWord(R.string.app_header_search);
                            // This runs after the icon is shown. A missing "callbackJs" throws
                            // here, leaving a visible icon with no listener.
                            final String callbackJs = json.getString("callbackJs");
                            getToolbar().setRightImageListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // With callbackJs "doSearch" this loads javascript:doSearch().
                                    webView.loadUrl("javascript:" + callbackJs + "()");
                                }
                            });
                        } else if (!json.getBoolean("searchButton")) {
                            // Reached only when searchButton is false; the icon is hidden and its
                            // listener is kept.
                            getToolbar().hideRightImage();
                        }
                    } else {


                        // A missing "title" throws before anything is shown.
                        getToolbar().showRightText(json.getString("title"));
                        if (json.has("color")) {
                            // Color.parseColor takes values such as #0C8EE8 or #800C8EE8. An
                            // invalid value throws IllegalArgumentException after the text is
                            // already shown, so no listener gets set.
                            getToolbar().applyRightTextColor(Color.parseColor(json.getString("color")));
                        } else {
                            getToolbar().applyRightTextColor(ContextCompat.getColor(StoreWebViewActivity.this, R.color.app_color_0c8ee8));
                        }
                        final String callbackJs = json.getString("callbackJs");
                        getToolbar().setRightTextListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                webView.loadUrl("javascript:" + callbackJs + "()");
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 200);
    }
}
