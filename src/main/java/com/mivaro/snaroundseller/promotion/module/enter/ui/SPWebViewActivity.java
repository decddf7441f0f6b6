/*
 * Shows a web page through WebViewActivity. When the "noteId" extra equals "AGREEMENT", ignoring
 * case, it also appends an agree-and-sign-up bar that opens SPGoodsSelectActivity with the same
 * activityCode. The inherited header is hidden in every case, and both the back button and the
 * hardware back key close the page.
 */
package com.mivaro.snaroundseller.promotion.module.enter.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mivaro.snaroundseller.promotion.R;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;
import com.mivaro.snaroundseller.webview.WebViewActivity;
import com.mivaro.snaroundseller.webview.WebViewJsBridge;

/**
 * 活动协议
 */
public class SPWebViewActivity extends WebViewActivity {

    private String noteId2;
    private View backButton;
    private LinearLayout agreeSignupLayout;
    private String activityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        noteId2 = getIntent().getStringExtra("noteId");
        if ("AGREEMENT".equalsIgnoreCase(noteId2)) {//协议展示
            activityCode = getIntent().getStringExtra("activityCode");
            ViewGroup viewContent = (ViewGroup) findViewById(android.R.id.content);
            LayoutInflater inflater = LayoutInflater.from(this);
            View agreeSignup = inflater.inflate(R.layout.sp_activity_webview, null);
            // The bar is appended to the window's content root next to the page layout, which is
            // why the activity-wide findViewById can then reach ll_agree_signup.
            viewContent.addView(agreeSignup);
            agreeSignupLayout = (LinearLayout) findViewById(R.id.ll_agree_signup);
            agreeSignupLayout.setOnClickListener(new AgreeSignupListener());
        }
        getToolbar().headerView.setVisibility(View.GONE);
        // The agreement bar brings its own back button; the hidden header's comes first in the tree.
        backButton = agreeSignupLayout != null ? ((View) agreeSignupLayout.getParent()).findViewById(R.id.iv_back) : findViewById(R.id.iv_back);
        // When noteId is not AGREEMENT, agreeSignupLayout stays null and the back button is taken
        // from the activity's own view tree.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public final WebViewJsBridge createJsBridge() {
        return new SPProductJSInterfaceBridge(this, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes the activity and consumes the event; every other key returns false
        // without reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }

    /**
     * 同意报项事件
     */
    private final class AgreeSignupListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_agree_signup) {
                Bundle bundle = new Bundle();
                // activityCode is set only in the AGREEMENT branch, and this listener is attached
                // only there, so both exist together.
                bundle.putString("activityCode", StringUtils.nullToEmpty(activityCode));
                startPage(SPGoodsSelectActivity.class, bundle);
            }
        }
    }

}
